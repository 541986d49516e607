/*
 * Binds each view field of VenueListAct from the given source and wires its click handlers, and
 * reset clears those same fields again. inject looks up each id with Finder.findRequiredView,
 * casts the view to the field's type and stores it on target. For the five clickable containers it
 * also installs a listener that forwards the clicked view to target.onClick, which branches on the
 * view id. reset sets all sixteen fields back to null.
 */
package com.misarix.dx.venue.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class VenueListAct$$ViewInjector {
  /**
   * The description string given to findRequiredView names the field and, where one is bound, the
   * method. ButterKnife puts that string into the error it throws when the id is not in source. So
   * a layout without any of these ids fails at inject time rather than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.venue.activitys.VenueListAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arena_kemu_text, "field 'mKemuText'");
    target.mKemuText = (TextView) view;
    view = finder.findRequiredView(source, R.id.arena_city_text, "field 'mCityText'");
    target.mCityText = (TextView) view;
    view = finder.findRequiredView(source, R.id.arena_shaixuan_text, "field 'mShaixuanText'");
    target.mShaixuanText = (TextView) view;
    view = finder.findRequiredView(source, R.id.arena_recycleView, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.arena_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    // Each clickable container gets its own anonymous listener, but all of them call the single
    // target.onClick. Making another id clickable therefore also needs a matching case in that
    // switch.
    view = finder.findRequiredView(source, R.id.arena_kemu, "field 'mKemu' and method 'onClick'");
    target.mKemu = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arena_city, "field 'mCity' and method 'onClick'");
    target.mCity = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arena_shaixuan, "field 'mShaixuan' and method 'onClick'");
    target.mShaixuan = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aren_topbar, "field 'mTopbar' and method 'onClick'");
    target.mTopbar = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The casts must match the view types in the layout; a mismatch throws ClassCastException here
    // during inject.
    view = finder.findRequiredView(source, R.id.arena_kemuimg, "field 'mKemuimg'");
    target.mKemuimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.arena_cityimg, "field 'mCityimg'");
    target.mCityimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.arena_shaixuanimg, "field 'mShaixuanimg'");
    target.mShaixuanimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.arena_refreshLayout2, "field 'arenaRefreshLayout2'");
    target.arenaRefreshLayout2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.arena_search, "field 'arenaSearch' and method 'onClick'");
    target.arenaSearch = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arena_searchLayout, "field 'arenaSearchLayout'");
    target.arenaSearchLayout = (LinearLayout) view;
  }

  /**
   * Only the fields are nulled; the listeners already set on the views stay in place and still
   * refer to target.
   */
  public static void reset(com.misarix.dx.venue.activitys.VenueListAct target) {
    target.mKemuText = null;
    target.mCityText = null;
    target.mShaixuanText = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mKemu = null;
    target.mCity = null;
    target.mShaixuan = null;
    target.mTopbar = null;
    target.mKemuimg = null;
    target.mCityimg = null;
    target.mShaixuanimg = null;
    target.mTitle = null;
    target.arenaRefreshLayout2 = null;
    target.arenaSearch = null;
    target.arenaSearchLayout = null;
  }
}
