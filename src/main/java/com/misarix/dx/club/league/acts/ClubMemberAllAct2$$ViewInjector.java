/*
 * Binds ClubMemberAllAct2's toolbar, member list and pull-to-refresh layout to its fields by id
 * through the ButterKnife Finder, casting each view to its field's type. reset clears all three
 * fields again. No click handlers are attached here.
 */
package com.misarix.dx.club.league.acts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ClubMemberAllAct2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubMemberAllAct2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.memberToolBar, "field 'memberToolBar'");
    target.memberToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.memBerRecycler, "field 'memBerRecycler'");
    target.memBerRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
  }

  /**
   * Only the activity's references are dropped; the views themselves are left as they are.
   */
  public static void reset(ClubMemberAllAct2 target) {
    target.memberToolBar = null;
    target.memBerRecycler = null;
    target.refreshLayout = null;
  }
}
