/*
 * Binds VenueServiceFragment's views from an inflated source. inject looks up the two
 * RecyclerViews and the refresh layout by id, stores them in the fragment's fields, and routes
 * clicks on ll_more_venue to the fragment's onClick. reset clears those fields. findRequiredView
 * fails with the given description string when an id is missing from the layout.
 */
package com.misarix.dx.venue.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.MyRefreshLayout;

public class VenueServiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.venue.fragments.VenueServiceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_hot_venue, "field 'rvRecommendVenue'");
    target.rvRecommendVenue = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rv_venues, "field 'rvVenues'");
    target.rvVenues = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = (MyRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.ll_more_venue, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * This only nulls the three view fields; the click listener set in inject stays attached to its
   * view.
   */
  public static void reset(com.misarix.dx.venue.fragments.VenueServiceFragment target) {
    target.rvRecommendVenue = null;
    target.rvVenues = null;
    target.srlRefresh = null;
  }
}
