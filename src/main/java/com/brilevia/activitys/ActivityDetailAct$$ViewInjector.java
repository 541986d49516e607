/*
 * Connects the detail screen's fields to views found by id in a source, and routes taps on chosen
 * views to the screen's single onClick method. inject runs one lookup per id, in a fixed order.
 * Each lookup either fills a target field, sets a click listener, or does both. reset later clears
 * the same fields. Click listeners set during inject are not removed by reset, so they stay on the
 * views.
 */
package com.brilevia.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ActivityDetailAct$$ViewInjector {
  /**
   * Each step reuses the local view variable, so a step's listener setup applies only to the view
   * found just before it. All listeners call target.onClick with the tapped view, and the target
   * tells the views apart by id. Each cast must match the view type declared in the layout, or a
   * ClassCastException is thrown at that step and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.ActivityDetailAct target, Object source) {
    View view;
    // A required lookup throws if the id is not found in the source. The description string names
    // the field so the error message shows which binding failed.
    view = finder.findRequiredView(source, R.id.detailImg, "field 'detailImg'");
    target.detailImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.detailTitle, "field 'detailTitle'");
    target.detailTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailTime, "field 'detailTime'");
    target.detailTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailAddress, "field 'detailAddress'");
    target.detailAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailPrice, "field 'detailPrice'");
    target.detailPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailJoinNum, "field 'detailJoinNum'");
    target.detailJoinNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailJoinRecycler, "field 'detailJoinRecycler'");
    target.detailJoinRecycler = (android.support.v7.widget.RecyclerView) view;
    // The description says "method 'onClick'" because this view both fills a field and gets a
    // listener. The anonymous listener holds the final target, so taps keep reaching that object
    // for as long as the view exists.
    view = finder.findRequiredView(source, R.id.detailJoinShowAll, "field 'detailJoinShowAll' and method 'onClick'");
    target.detailJoinShowAll = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.detailLegueImg, "field 'detailLegueImg'");
    target.detailLegueImg = (com.misarix.dx.view.CircularImage) view;
    view = finder.findRequiredView(source, R.id.detailLeagueName, "field 'detailLeagueName'");
    target.detailLeagueName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailLeagueContent, "field 'detailLeagueContent'");
    target.detailLeagueContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailLeagueCommit, "field 'detailLeagueCommit' and method 'onClick'");
    target.detailLeagueCommit = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.detailIntro, "field 'detailIntro'");
    target.detailIntro = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailPic, "field 'detailPic'");
    target.detailPic = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailPicGrid, "field 'detailPicGrid'");
    target.detailPicGrid = (com.misarix.dx.dx.liu.views.SpreadGridView) view;
    view = finder.findRequiredView(source, R.id.topLeft, "field 'topLeft' and method 'onClick'");
    target.topLeft = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topTitle, "field 'topTitle'");
    target.topTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailRight, "field 'detailRight' and method 'onClick'");
    target.detailRight = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detailEnroolCommit, "field 'detailEnroolCommit' and method 'onClick'");
    target.detailEnroolCommit = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.detailTel, "field 'detailTel' and method 'onClick'");
    target.detailTel = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id has a click listener but no field, so reset below has nothing to clear for it. A tap
    // on it still reaches onClick under the detailLeaguell case.
    view = finder.findRequiredView(source, R.id.detailLeaguell, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Nulls every field that inject assigned, in the same order, so the target keeps no view
   * references after teardown. Listeners attached to the views are left as they are.
   */
  public static void reset(com.brilevia.activitys.ActivityDetailAct target) {
    target.detailImg = null;
    target.detailTitle = null;
    target.detailTime = null;
    target.detailAddress = null;
    target.detailPrice = null;
    target.detailJoinNum = null;
    target.detailJoinRecycler = null;
    target.detailJoinShowAll = null;
    target.detailLegueImg = null;
    target.detailLeagueName = null;
    target.detailLeagueContent = null;
    target.detailLeagueCommit = null;
    target.detailIntro = null;
    target.detailPic = null;
    target.detailPicGrid = null;
    target.topLeft = null;
    target.topTitle = null;
    target.detailRight = null;
    target.topLayout = null;
    target.detailEnroolCommit = null;
    target.scroll = null;
    target.detailTel = null;
  }
}
