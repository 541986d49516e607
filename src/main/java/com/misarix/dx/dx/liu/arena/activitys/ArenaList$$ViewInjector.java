/*
 * Binds the views of an ArenaList screen to its fields and routes their clicks back to it. inject
 * looks up each required view by id from the source through the ButterKnife Finder, casts it to
 * the field's declared type and stores it on the target. The five clickable LinearLayouts also get
 * listeners that pass the clicked view to ArenaList.onClick, which switches on the view id. reset
 * undoes the field half of inject by nulling each of the sixteen fields it set, so the fields hold
 * views only between inject and reset.
 */
package com.misarix.dx.dx.liu.arena.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ArenaList$$ViewInjector {
  /**
   * Must run after the layout containing these ids is in place. findRequiredView fails when an id
   * is absent, using the quoted field description in its message. Each cast fails if the layout
   * puts a different view class at that id, so renaming or retyping a view in the layout must also
   * be reflected here and in ArenaList.
   */
  public static void inject(ButterKnife.Finder finder, final ArenaList target, Object source) {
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
    view = finder.findRequiredView(source, R.id.arena_kemu, "field 'mKemu' and method 'onClick'");
    target.mKemu = (LinearLayout) view;
    // Each listener captures target, so clicks from this and the other forwarded layouts all reach
    // ArenaList.onClick, which tells them apart only by view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arena_city, "field 'mCity' and method 'onClick'");
    target.mCity = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arena_shaixuan, "field 'mShaixuan' and method 'onClick'");
    target.mShaixuan = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aren_topbar, "field 'mTopbar' and method 'onClick'");
    target.mTopbar = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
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
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arena_searchLayout, "field 'arenaSearchLayout'");
    target.arenaSearchLayout = (LinearLayout) view;
  }

  /**
   * Clears only the field references; the click listeners attached in inject stay on the views and
   * still point at the target until the views themselves are released.
   */
  public static void reset(ArenaList target) {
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
