/*
 * Binds LeagueFragment's recycler view, swipe-refresh layout and container frame to its fields by
 * id once the layout is inflated. reset sets all three fields back to null.
 */
package com.misarix.dx.club.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class LeagueFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.fragments.LeagueFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.teamRecyclerView, "field 'teamRecyclerView'");
        target.teamRecyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.teamRefresh, "field 'teamRefresh'");
        target.teamRefresh = (SwipeRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.teamContain, "field 'teamContain'");
        target.teamContain = (FrameLayout) view;
    }

    /**
     * Only the fields are cleared; nothing set on the views themselves is undone here.
     */
    public static void reset(com.misarix.dx.club.fragments.LeagueFragment target)
    {
        target.teamRecyclerView = null;
        target.teamRefresh = null;
        target.teamContain = null;
    }
}
