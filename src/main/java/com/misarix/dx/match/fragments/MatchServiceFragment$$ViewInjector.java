/*
 * Binds MatchServiceFragment's two view fields from an inflated layout and clears them again.
 * inject looks up rv_match and srl_refresh and casts them to RecyclerView and SwipeRefreshLayout,
 * and reset sets both fields back to null.
 */
package com.misarix.dx.match.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

// Generated code from Butter Knife. Do not modify!
public class MatchServiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.match.fragments.MatchServiceFragment target, Object source) {
    View view;
    // Butter Knife reports this field description if the required view is missing from source.
    view = finder.findRequiredView(source, R.id.rv_match, "field 'rvMatch'");
    target.rvMatch = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = (SwipeRefreshLayout) view;
  }

  public static void reset(com.misarix.dx.match.fragments.MatchServiceFragment target) {
    target.rvMatch = null;
    target.srlRefresh = null;
  }
}
