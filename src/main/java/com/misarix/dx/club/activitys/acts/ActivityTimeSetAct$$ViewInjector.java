/*
 * Binds the three time text fields and the toolbar of ActivityTimeSetAct by resource id. It routes
 * clicks from the three fields and their three enclosing rows to the target's single onClick.
 * inject must run after the layout is set and before the fields are used; reset nulls the four
 * stored fields.
 */
package com.misarix.dx.club.activitys.acts;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ActivityTimeSetAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityTimeSetAct target, Object source) {
    View view;
    // findRequiredView fails if an id is absent, so the layout must hold all seven ids; the quoted
    // text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.clostTimeEt, "field 'clostTimeEt' and method 'onClick'");
    target.clostTimeEt = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.startTimeEt, "field 'startTimeEt' and method 'onClick'");
    target.startTimeEt = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.endTimeEt, "field 'endTimeEt' and method 'onClick'");
    target.endTimeEt = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    // The row views get only a click listener and are stored nowhere, so reset has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.closeTimell, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.startTimell, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.endTimell, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four stored fields are cleared; the listeners stay on their views.
   */
  public static void reset(ActivityTimeSetAct target) {
    target.clostTimeEt = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.toolBar = null;
  }
}
