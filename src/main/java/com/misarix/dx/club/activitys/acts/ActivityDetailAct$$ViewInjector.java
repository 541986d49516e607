/*
 * Wires the activity-detail screen's views into an ActivityDetailAct and sends taps on seven of
 * them to its single onClick(View). inject looks up each id in source through the Finder, casts
 * the view to the field's type and stores it. reset later nulls the same 23 fields. inject has to
 * run after the screen's layout is set, because every lookup is a required one: a missing id or a
 * view of another class fails at once rather than leaving a null field.
 */
package com.misarix.dx.club.activitys.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.view.CircularImage;

public class ActivityDetailAct$$ViewInjector {
  /**
   * source is whatever the Finder searches, here the activity itself when ActivityDetailAct calls
   * ButterKnife.inject(this). The quoted text names the binding, so a failed lookup reports which
   * field or method needed that id.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityDetailAct target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to the view found
    // just before it, so a lookup and its setOnClickListener must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.detailImg, "field 'detailImg'");
    target.detailImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.detailTitle, "field 'detailTitle'");
    target.detailTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailTime, "field 'detailTime'");
    target.detailTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailAddress, "field 'detailAddress'");
    target.detailAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailPrice, "field 'detailPrice'");
    target.detailPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailJoinNum, "field 'detailJoinNum'");
    target.detailJoinNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailJoinRecycler, "field 'detailJoinRecycler'");
    target.detailJoinRecycler = (RecyclerView) view;
    // The description names both a field and a method because this one view carries a field
    // binding and a click binding.
    view = finder.findRequiredView(source, R.id.detailJoinShowAll, "field 'detailJoinShowAll' and method 'onClick'");
    target.detailJoinShowAll = (ImageView) view;
    // All click bindings share this shape: the listener passes the tapped view through, and the
    // target tells the sources apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.detailLegueImg, "field 'detailLegueImg'");
    target.detailLegueImg = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.detailLeagueName, "field 'detailLeagueName'");
    target.detailLeagueName = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailLeagueContent, "field 'detailLeagueContent'");
    target.detailLeagueContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailLeagueCommit, "field 'detailLeagueCommit' and method 'onClick'");
    target.detailLeagueCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.detailIntro, "field 'detailIntro'");
    target.detailIntro = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailPic, "field 'detailPic'");
    target.detailPic = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailPicGrid, "field 'detailPicGrid'");
    target.detailPicGrid = (SpreadGridView) view;
    view = finder.findRequiredView(source, R.id.topLeft, "field 'topLeft' and method 'onClick'");
    target.topLeft = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.topTitle, "field 'topTitle'");
    target.topTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.detailRight, "field 'detailRight' and method 'onClick'");
    target.detailRight = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detailEnroolCommit, "field 'detailEnroolCommit' and method 'onClick'");
    target.detailEnroolCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.detailTel, "field 'detailTel' and method 'onClick'");
    target.detailTel = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.detailNotice, "field 'detailNotice'");
    target.detailNotice = (TextView) view;
    // This view is bound only for clicks and has no field, which is why reset has no entry for it.
    view = finder.findRequiredView(source, R.id.detailLeaguell, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0
          );
        }
      });
  }

  /**
   * Nulls every field inject assigned, so the target stops holding the views. The click listeners
   * stay on the views, since nothing here removes them, and any later read of these fields in the
   * target gets null.
   */
  public static void reset(ActivityDetailAct target) {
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
    target.detailNotice = null;
  }
}
