/*
 * Binds the list, its pull-to-refresh wrapper and the frame holding them from an inflated layout
 * into LeagueFragment's fields by resource id, and reset nulls the same three fields.
 */
package com.brilevia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class LeagueFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brilevia.fragments.LeagueFragment target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids stops binding with an error
    // that names the field.
    view = finder.findRequiredView(source, R.id.teamRecyclerView, "field 'teamRecyclerView'");
    target.teamRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.teamRefresh, "field 'teamRefresh'");
    target.teamRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.teamContain, "field 'teamContain'");
    target.teamContain = (FrameLayout) view;
  }

  public static void reset(com.brilevia.fragments.LeagueFragment target) {
    target.teamRecyclerView = null;
    target.teamRefresh = null;
    target.teamContain = null;
  }
}
