/*
 * Binds the views of MatchTeamConfirmAct: inject looks up the confirm text, the add-team layout
 * and the list by id. It routes clicks on the first two to the target's onClick, and reset nulls
 * all three fields.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MatchTeamConfirmAct$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MatchTeamConfirmAct target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = (TextView)view;
    // Both listeners forward the clicked view itself, so target.onClick can tell the two sources
    // apart by id.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.addTeamLayout, "field 'addTeamLayout' and method 'onClick'");
    target.addTeamLayout = (LinearLayout)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The list is bound without a click listener, because only confirmTv and addTeamLayout take
    // clicks here.
    target.lvList = (ListView)finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
  }

  public static void reset(MatchTeamConfirmAct target)
  {
    target.confirmTv = null;
    target.addTeamLayout = null;
    target.lvList = null;
  }
}
