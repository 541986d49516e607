/*
 * Binds the member list screen's toolbar, RecyclerView and SwipeRefreshLayout to its fields by id.
 * reset nulls the same three fields.
 */
package com.misarix.dx.club.activitys.acts;

import com.misarix.dx.R;

public class ActivityMemberAct$$ViewInjector {
    public static void inject(butterknife.ButterKnife.Finder finder, final com.misarix.dx.club.activitys.acts.ActivityMemberAct target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.memberToolBar, "field 'memberToolBar'");
        target.memberToolBar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
        view = finder.findRequiredView(source, R.id.memBerRecycler, "field 'memBerRecycler'");
        target.memBerRecycler = (android.support.v7.widget.RecyclerView) view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    }

    public static void reset(com.misarix.dx.club.activitys.acts.ActivityMemberAct target) {
        target.memberToolBar = null;
        target.memBerRecycler = null;
        target.refreshLayout = null;
    }
}
