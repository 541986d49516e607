/*
 * Looks up the three views of ClubMemberAllAct2 by layout id, casts each to its field's type and
 * stores it on the activity; reset sets the same three fields back to null.
 */
package com.brilevia.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;

public class ClubMemberAllAct2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.ClubMemberAllAct2 target, Object source) {
    View view;
    // Each lookup fails if the id is absent, with the quoted text naming the field in the error.
    view = finder.findRequiredView(source, R.id.memberToolBar, "field 'memberToolBar'");
    target.memberToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.memBerRecycler, "field 'memBerRecycler'");
    target.memBerRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(com.brilevia.activitys.ClubMemberAllAct2 target) {
    target.memberToolBar = null;
    target.memBerRecycler = null;
    target.refreshLayout = null;
  }
}
