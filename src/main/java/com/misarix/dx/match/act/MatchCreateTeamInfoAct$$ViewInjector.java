/*
 * Binds MatchCreateTeamInfoAct's view fields to the views of its layout through ButterKnife's
 * Finder and wires click handling, while reset drops those references again. inject looks each
 * view up by id and casts it to the field's type. For the six clickable views it also installs a
 * listener that hands the clicked view to the activity's single onClick, which dispatches on the
 * view id. reset belongs after inject, once the views are no longer needed.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class MatchCreateTeamInfoAct$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MatchCreateTeamInfoAct target, Object source)
  {
    // findRequiredView fails with the given description if the id is absent from source, so every
    // listed id must exist in the layout; the description text is only used in that failure
    // message.
    View view = finder.findRequiredView(source, R.id.ll_hide_softinput, "field 'hideSoftInput' and method 'onClick'");
    target.hideSoftInput = ((LinearLayout)view);
    // Each anonymous listener captures target, which is why the parameter is final; all six
    // forward to the same onClick rather than to separate handlers.
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.vPage, "field 'vPage' and method 'onClick'");
    target.vPage = ((LinearLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // Views without a click binding are cast and assigned directly, without keeping the View in
    // the local.
    target.headerIv = ((CircularImage)finder.findRequiredView(source, R.id.iv_header, "field 'headerIv'"));
    target.headerTv = ((TextView)finder.findRequiredView(source, R.id.tv_header, "field 'headerTv'"));
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onClick'");
    target.llHeader = ((LinearLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'copyTv' and method 'onClick'");
    target.copyTv = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.teamCodeTv = ((TextView)finder.findRequiredView(source, R.id.tv_team_code, "field 'teamCodeTv'"));
    target.unitNameEt = ((EditText)finder.findRequiredView(source, R.id.et_unit_name, "field 'unitNameEt'"));
    target.leaderNameEt = ((EditText)finder.findRequiredView(source, R.id.et_leader_name, "field 'leaderNameEt'"));
    target.telEt = ((EditText)finder.findRequiredView(source, R.id.et_tel, "field 'telEt'"));
    view = finder.findRequiredView(source, R.id.tv_select_team, "field 'selectTeamTv' and method 'onClick'");
    target.selectTeamTv = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comfire, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * Nulls all twelve fields that inject assigned, so the activity no longer holds references to
   * its views.
   */
  public static void reset(MatchCreateTeamInfoAct target)
  {
    target.hideSoftInput = null;
    target.vPage = null;
    target.headerIv = null;
    target.headerTv = null;
    target.llHeader = null;
    target.copyTv = null;
    target.teamCodeTv = null;
    target.unitNameEt = null;
    target.leaderNameEt = null;
    target.telEt = null;
    target.selectTeamTv = null;
    target.confirmTv = null;
  }
}
