/*
 * Binds ArenaPinglun's four views by resource id into its fields and sends clicks on both
 * LinearLayouts to the activity's onClick. reset clears those fields again.
 */
package com.misarix.dx.dx.liu.arena.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.SpreadGridView;

public class ArenaPinglun$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.liu.arena.activitys.ArenaPinglun target, Object source) {
    View view;
    // The description string names the field and method, so a missing view can be reported by
    // name. Both layouts share one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.pinglunLeft, "field 'pinglunLeft' and method 'onClick'");
    target.pinglunLeft = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinglunRight, "field 'pinglunRight' and method 'onClick'");
    target.pinglunRight = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinglunText, "field 'pinglunText'");
    target.pinglunText = (EditText) view;
    view = finder.findRequiredView(source, R.id.pinglunGridView, "field 'pinglunGridView'");
    target.pinglunGridView = (SpreadGridView) view;
  }

  /**
   * Sets every bound field to null so the activity no longer holds the views.
   */
  public static void reset(com.misarix.dx.dx.liu.arena.activitys.ArenaPinglun target) {
    target.pinglunLeft = null;
    target.pinglunRight = null;
    target.pinglunText = null;
    target.pinglunGridView = null;
  }
}
