/*
 * Binds the three views of CourseMemberAct by resource id into its toolbar, recycler and
 * refresh-layout fields, and reset sets them back to null. ButterKnife.inject(this) in the
 * activity's onCreate reaches inject, so the fields can be used only after setContentView has run.
 */
package com.misarix.dx.course.acts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class CourseMemberAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.course.acts.CourseMemberAct target, Object source) {
    View view;
    // The quoted description is what ButterKnife puts in the error it throws when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.memberToolBar, "field 'memberToolBar'");
    target.memberToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.memBerRecycler, "field 'memBerRecycler'");
    target.memBerRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(com.misarix.dx.course.acts.CourseMemberAct target) {
    target.memberToolBar = null;
    target.memBerRecycler = null;
    target.refreshLayout = null;
  }
}
