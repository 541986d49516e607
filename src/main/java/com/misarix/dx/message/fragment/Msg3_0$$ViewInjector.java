/*
 * Binds the five view fields of a Msg3_0 fragment to views found by id in the given source, and
 * clears them again. inject has to run before the fragment reads those fields, and reset sets each
 * field back to null.
 */
package com.misarix.dx.message.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class Msg3_0$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.message.fragment.Msg3_0 target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing, so
    // a layout without one of these ids breaks at bind time.
    view = finder.findRequiredView(source, R.id.ll_space, "field 'llSpace'");
    target.llSpace = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vTopBar, "field 'vTopBar'");
    target.vTopBar = (com.misarix.dx.view.TopBar) view;
    view = finder.findRequiredView(source, R.id.rv_msg, "field 'rvMsg'");
    target.rvMsg = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_Refresh, "field 'srlRefresh'");
    target.srlRefresh = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (android.widget.FrameLayout) view;
  }

  public static void reset(com.misarix.dx.message.fragment.Msg3_0 target) {
    target.llSpace = null;
    target.vTopBar = null;
    target.rvMsg = null;
    target.srlRefresh = null;
    target.flContainer = null;
  }
}
