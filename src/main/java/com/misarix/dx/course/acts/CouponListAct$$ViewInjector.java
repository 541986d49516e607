/*
 * Binds the three views of a CouponListAct. inject looks each id up in source with
 * findRequiredView and casts the result into the matching field. reset sets the same three fields
 * back to null.
 */
package com.misarix.dx.course.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class CouponListAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CouponListAct target, Object source) {
    View view;
    // The text names the field in the error that findRequiredView raises when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(CouponListAct target) {
    target.toolBar = null;
    target.recyclerView = null;
    target.container = null;
  }
}
