/*
 * Binds the nine required views of ActivitySignUpDetail's layout to its fields by resource id and
 * casts each one to its field's type. It also connects the commit button's click to the activity.
 * reset sets the same nine fields back to null. The layout must already be set, which is the order
 * ActivitySignUpDetail.onCreate uses before calling ButterKnife.inject.
 */
package com.brilevia.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;

public class ActivitySignUpDetail$$ViewInjector {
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
    view = finder.findRequiredView(source, R.id.orderName, "field 'orderName'");
    target.orderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderTel, "field 'orderTel'");
    target.orderTel = (TextView) view;
    // The lookup message names both the field and the onClick method, because this view also gets
    // a click listener.
    view = finder.findRequiredView(source, R.id.activitySignUpCommit, "field 'activitySignUpCommit' and method 'onClick'");
    target.activitySignUpCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is not passed on, because the target's onClick takes no arguments and
          // only starts the sign-up request.
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the view.
   */
  public static void reset(ActivitySignUpDetail target) {
    target.toolBar = null;
    target.activityImg = null;
    target.activityName = null;
    target.activityTime = null;
    target.activityAddress = null;
    target.activityPrice = null;
    target.orderName = null;
    target.orderTel = null;
    target.activitySignUpCommit = null;
  }
}
