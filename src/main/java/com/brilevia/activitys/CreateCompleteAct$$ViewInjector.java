/*
 * Binds CreateCompleteAct's views by layout id: four are stored in fields, and clubSuccessTv,
 * activityOrder and activityBack get click listeners that all call the activity's onClick with the
 * clicked view. The activity tells the three apart by that view's id.
 */
package com.brilevia.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;

public class CreateCompleteAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.CreateCompleteAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.successTv, "field 'successTv'");
    target.successTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitySuccessll, "field 'activitySuccessll'");
    target.activitySuccessll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.clubSuccessTv, "field 'clubSuccessTv' and method 'onClick'");
    target.clubSuccessTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // activityOrder and activityBack are looked up only for their listeners and are kept in no
    // field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activityOrder, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activityBack, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears just the four stored fields; the three click listeners stay on their views.
   */
  public static void reset(com.brilevia.activitys.CreateCompleteAct target) {
    target.toolBar = null;
    target.successTv = null;
    target.activitySuccessll = null;
    target.clubSuccessTv = null;
  }
}
