/*
 * Binds the four views of ActivityCreateDetail from the source by id and sends clicks on the two
 * LinearLayouts to the activity's single onClick handler. reset clears the same references. inject
 * must run after the layout exists, because every lookup is required.
 */
package com.brilevia.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.SpreadGridView;

public class ActivityCreateDetail$$ViewInjector {
  /**
   * Both layouts share one click target, so the activity's onClick tells them apart by view id.
   * The text field and the grid get no listener.
   */
  public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.ActivityCreateDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinglunLeft, "field 'pinglunLeft' and method 'onClick'");
    target.pinglunLeft = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinglunRight, "field 'pinglunRight' and method 'onClick'");
    target.pinglunRight = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.pinglunText = (EditText) finder.findRequiredView(source, R.id.pinglunText, "field 'pinglunText'");
    view = finder.findRequiredView(source, R.id.pinglunGridView, "field 'pinglunGridView'");
    target.pinglunGridView = (SpreadGridView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, so the activity stops holding these views.
   */
  public static void reset(com.brilevia.activitys.ActivityCreateDetail target) {
    target.pinglunLeft = null;
    target.pinglunRight = null;
    target.pinglunText = null;
    target.pinglunGridView = null;
  }
}
