/*
 * Binds the views of a ClubAuthChooseAct. inject stores the toolbar and two option layouts on the
 * target. It gives each layout a listener that forwards the clicked view to target.onClick. reset
 * nulls the three fields and leaves the listeners in place.
 */
package com.misarix.dx.club.league.acts;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ClubAuthChooseAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubAuthChooseAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.personAuthLayout, "field 'personAuthLayout' and method 'onClick'");
    target.personAuthLayout = (LinearLayout) view;
    // Both layouts forward the clicked view itself, so one onClick can tell them apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same wiring as above, for the business option.
    view = finder.findRequiredView(source, R.id.businessAuthLayout, "field 'businessAuthLayout' and method 'onClick'");
    target.businessAuthLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ClubAuthChooseAct target) {
    target.toolBar = null;
    target.personAuthLayout = null;
    target.businessAuthLayout = null;
  }
}
