/*
 * Binds the views of a HomeFragment to its fields and wires its click handling, using
 * ButterKnife's Finder to look each view up by resource id in source. inject casts each found view
 * to the field's declared type and installs a listener on three views, while reset nulls the same
 * twelve fields so the fragment drops its view references. inject must run after the layout is
 * inflated and before any of these fields is read, and reset once the view is torn down.
 */
package com.misarix.dx.dx.liu.home;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class HomeFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so every
   * id here must exist in the inflated layout. Each cast fails if the layout holds a view of a
   * different class.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.liu.home.HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeCoverFlow, "field 'homeCoverFlow'");
    target.homeCoverFlow = (com.misarix.dx.dx.liu.home.views.FancyCoverFlow) view;
    view = finder.findRequiredView(source, R.id.homeTopBanner, "field 'mTopBanner'");
    target.mTopBanner = (com.misarix.dx.dx.liu.views.CycleViewPager) view;
    view = finder.findRequiredView(source, R.id.homeBottomList, "field 'mBottomList'");
    target.mBottomList = (com.misarix.dx.dx.liu.views.SpreadListView) view;
    view = finder.findRequiredView(source, R.id.homeCityName, "field 'homeCityName'");
    target.homeCityName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.homeCityArr0w, "field 'homeCityArr0w'");
    target.homeCityArr0w = (android.widget.ImageView) view;
    // cityLayout, homeSearch and homeErWeima get a listener. Each anonymous listener keeps the
    // final target and hands the clicked view to target.onClick, so the fragment must tell them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.cityLayout, "field 'mCityLayout' and method 'onClick'");
    target.mCityLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeSearch, "field 'mSearch' and method 'onClick'");
    target.mSearch = (android.widget.FrameLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeErWeima, "field 'mErWeima' and method 'onClick'");
    target.mErWeima = (android.widget.LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hometopBar, "field 'hometopBar'");
    target.hometopBar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.homeTopLayout, "field 'homeTopLayout'");
    target.homeTopLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.homeHuodongList, "field 'homeHuodongList'");
    target.homeHuodongList = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.homeScroll, "field 'homeScroll'");
    target.homeScroll = (android.widget.ScrollView) view;
  }

  /**
   * Nulls every field that inject set, in the same order. The listeners installed by inject stay
   * on the views themselves.
   */
  public static void reset(com.misarix.dx.dx.liu.home.HomeFragment target) {
    target.homeCoverFlow = null;
    target.mTopBanner = null;
    target.mBottomList = null;
    target.homeCityName = null;
    target.homeCityArr0w = null;
    target.mCityLayout = null;
    target.mSearch = null;
    target.mErWeima = null;
    target.hometopBar = null;
    target.homeTopLayout = null;
    target.homeHuodongList = null;
    target.homeScroll = null;
  }
}
