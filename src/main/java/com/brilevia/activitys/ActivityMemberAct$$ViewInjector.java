/*
 * Binds the three required views of ActivityMemberAct's layout to its fields by resource id and
 * casts each one to its field's type. reset sets the same three fields back to null. inject can
 * only find the views once the layout is in place, so it must run after setContentView, which is
 * the order ActivityMemberAct.onCreate uses.
 */
package com.brilevia.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;

public class ActivityMemberAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityMemberAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.memberToolBar, "field 'memberToolBar'");
    target.memberToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.memBerRecycler, "field 'memBerRecycler'");
    target.memBerRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(ActivityMemberAct target) {
    target.memberToolBar = null;
    target.memBerRecycler = null;
    target.refreshLayout = null;
  }
}
