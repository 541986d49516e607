/*
 * Binds the order list screen's views into OrderListAct. inject looks up each id in source through
 * the Butter Knife finder, casts the view to the field's type and stores it on the target. It also
 * attaches click listeners to the four tab layouts, and these forward to target.onClick. reset
 * sets every bound field back to null so the target stops holding the views. inject must run after
 * the layout is in place, because every lookup is required.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

// Generated code from Butter Knife. Do not modify!
public class OrderListAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.qiao.activity.OrderListAct target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.orderAllText, "field 'orderAllText'");
    target.orderAllText = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderAllLine, "field 'orderAllLine'");
    // The underline indicators are stored as plain View with no cast, to match their View-typed
    // fields.
    target.orderAllLine = view;
    view = finder.findRequiredView(source, R.id.orderAllLayout, "field 'orderAllLayout' and method 'onClick'");
    target.orderAllLayout = (LinearLayout) view;
    // Each tab layout forwards its click, along with the clicked view, to the one shared onClick,
    // which tells the tabs apart by view id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderNoPayText, "field 'orderNoPayText'");
    target.orderNoPayText = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNoPayLine, "field 'orderNoPayLine'");
    target.orderNoPayLine = view;
    view = finder.findRequiredView(source, R.id.orderNoPayLayout, "field 'orderNoPayLayout' and method 'onClick'");
    target.orderNoPayLayout = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderNoUseText, "field 'orderNoUseText'");
    target.orderNoUseText = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNoUseLine, "field 'orderNoUseLine'");
    target.orderNoUseLine = view;
    view = finder.findRequiredView(source, R.id.orderNoUseLayout, "field 'orderNoUseLayout' and method 'onClick'");
    target.orderNoUseLayout = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderBackText, "field 'orderBackText'");
    target.orderBackText = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderBackLine, "field 'orderBackLine'");
    target.orderBackLine = view;
    view = finder.findRequiredView(source, R.id.orderBackLayout, "field 'orderBackLayout' and method 'onClick'");
    target.orderBackLayout = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Container is the parent that tab fragments are added into; its id is read each time a
    // fragment is first added.
    view = finder.findRequiredView(source, R.id.Container, "field 'Container'");
    target.Container = (LinearLayout) view;
  }

  /**
   * Nulls the same fourteen fields that inject sets; the click listeners stay attached to the
   * views.
   */
  public static void reset(com.misarix.dx.dx.qiao.activity.OrderListAct target) {
    target.toolBar = null;
    target.orderAllText = null;
    target.orderAllLine = null;
    target.orderAllLayout = null;
    target.orderNoPayText = null;
    target.orderNoPayLine = null;
    target.orderNoPayLayout = null;
    target.orderNoUseText = null;
    target.orderNoUseLine = null;
    target.orderNoUseLayout = null;
    target.orderBackText = null;
    target.orderBackLine = null;
    target.orderBackLayout = null;
    target.Container = null;
  }
}
