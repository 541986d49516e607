/*
 * Binds CreateCompleteAct's toolbar, title text, layout and button to its fields. Clicks from
 * clubSuccessTv, activityOrder and activityBack all go to one onClick, which switches on the view
 * id. reset nulls only the four fields.
 */
package com.misarix.dx.club.league.acts;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class CreateCompleteAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.league.acts.CreateCompleteAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
    view = finder.findRequiredView(source, R.id.successTv, "field 'successTv'");
    target.successTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.activitySuccessll, "field 'activitySuccessll'");
    target.activitySuccessll = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.clubSuccessTv, "field 'clubSuccessTv' and method 'onClick'");
    target.clubSuccessTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // activityOrder and activityBack have no field; they are looked up only to attach the click
    // listener, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activityOrder, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activityBack, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.misarix.dx.club.league.acts.CreateCompleteAct target) {
    target.toolBar = null;
    target.successTv = null;
    target.activitySuccessll = null;
    target.clubSuccessTv = null;
  }
}
