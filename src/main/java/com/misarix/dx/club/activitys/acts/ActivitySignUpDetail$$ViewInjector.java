/*
 * Looks up each view ActivitySignUpDetail needs by resource id in the given source and casts it
 * into the matching field of the target. It also wires the submit button and the member-add row to
 * the target's onClick. inject must run before the activity touches any of these fields, and reset
 * clears them again.
 */
package com.misarix.dx.club.activitys.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ActivitySignUpDetail$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, so the layout set
   * before injection must contain every id listed here. The quoted text names the field or method
   * for that error.
   */
  public static void inject(ButterKnife.Finder finder, final ActivitySignUpDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.activityImg, "field 'activityImg'");
    target.activityImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activityName, "field 'activityName'");
    target.activityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityTime, "field 'activityTime'");
    target.activityTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityAddress, "field 'activityAddress'");
    target.activityAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.activityPrice, "field 'activityPrice'");
    target.activityPrice = (TextView) view;
    // Both clickable views forward to the single target.onClick, which tells them apart by view
    // id. The listener is attached to the same view just stored in the field.
    view = finder.findRequiredView(source, R.id.activitySignUpCommit, "field 'activitySignUpCommit' and method 'onClick'");
    target.activitySignUpCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.memberAddLayout, "field 'memberAddLayout' and method 'onClick'");
    target.memberAddLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.memberAddList, "field 'memberAddList'");
    target.memberAddList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = (EditText) view;
    view = finder.findRequiredView(source, R.id.activityTotlePrice, "field 'activityTotlePrice'");
    target.activityTotlePrice = (TextView) view;
  }

  /**
   * Sets every bound field back to null so the activity no longer holds the views. The click
   * listeners stay on their views.
   */
  public static void reset(ActivitySignUpDetail target) {
    target.toolBar = null;
    target.activityImg = null;
    target.activityName = null;
    target.activityTime = null;
    target.activityAddress = null;
    target.activityPrice = null;
    target.activitySignUpCommit = null;
    target.memberAddLayout = null;
    target.memberAddList = null;
    target.remark = null;
    target.activityTotlePrice = null;
  }
}
