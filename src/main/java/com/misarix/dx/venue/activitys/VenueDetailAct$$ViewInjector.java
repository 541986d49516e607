/*
 * Binds VenueDetailAct's widgets and click handlers to its loaded layout. inject looks up each
 * view by resource id through ButterKnife's Finder, casts it to the type of the matching activity
 * field, and stores it there. Some views also get listeners that forward every click or long press
 * to the activity's single onClick or onLongClick, which then switch on the view id. inject needs
 * the layout to be set first; VenueDetailAct.onCreate calls ButterKnife.inject right after
 * setContentView. reset nulls every field that inject assigned.
 */
package com.misarix.dx.venue.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.CycleViewPager;
import com.misarix.dx.other.base.widget.views.MyScrollView;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.base.widget.views.SpreadListView;

public class VenueDetailAct$$ViewInjector {
  /**
   * source is the object the Finder searches for views, and target receives the fields and handles
   * the callbacks. The one local view is reused for each lookup, so every listener is attached to
   * the view fetched just before it. The cast after each lookup fails with a ClassCastException if
   * the layout puts a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.venue.activitys.VenueDetailAct target, Object source) {
    View view;
    // findRequiredView fails at this point when the id is absent from the layout, and the quoted
    // field name appears in the error. Every lookup here is required, so removing any of these ids
    // from activity_venue_detail breaks the screen as soon as it opens.
    view = finder.findRequiredView(source, R.id.rv_course_menu, "field 'movementTypeRv'");
    target.movementTypeRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.list_support_item, "field 'mSupportCourseList'");
    target.mSupportCourseList = (SpreadListView) view;
    view = finder.findRequiredView(source, R.id.rv_support_course, "field 'mCourseList'");
    target.mCourseList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_course, "field 'llCourse'");
    target.llCourse = (LinearLayout) view;
    // This view is bound both as a field and as a click source, so the same TextView object is
    // stored and also has a listener attached.
    view = finder.findRequiredView(source, R.id.tv_vip_card, "field 'tvVipCard' and method 'onClick'");
    target.tvVipCard = (TextView) view;
    // The anonymous listener keeps the final target and passes the clicked view on unchanged.
    // VenueDetailAct.onClick then picks its action by view id, so a new clickable id needs both a
    // binding here and a case in that switch.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_venue_name, "field 'mDetailName'");
    target.mDetailName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_venue_describe, "field 'mDetailDetail'");
    target.mDetailDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll' and method 'onClick'");
    target.tvShowAll = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNum'");
    target.tvCommentNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_comment, "field 'mCommentListRv'");
    target.mCommentListRv = (SpreadListView) view;
    view = finder.findRequiredView(source, R.id.rv_support_item, "field 'supportFacilitiesRv'");
    target.supportFacilitiesRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_comment_replace, "field 'ivCommentReplace'");
    target.ivCommentReplace = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rv_coach, "field 'coachRecycler'");
    target.coachRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_coach, "field 'coachLayout'");
    target.coachLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_detail_img, "field 'mDetailImg'");
    target.mDetailImg = (CycleViewPager) view;
    view = finder.findRequiredView(source, R.id.view_toolbar, "field 'viewToolbar'");
    target.viewToolbar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.ll_panorama, "field 'llPanorama' and method 'onClick'");
    target.llPanorama = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_direct_seeding, "field 'rvDirectSeeding'");
    target.rvDirectSeeding = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_direct_seeding, "field 'llDirectSeeding'");
    target.llDirectSeeding = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_direct_more, "field 'tvDirectMore' and method 'onClick'");
    target.tvDirectMore = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_detail, "field 'svVenueDetail'");
    target.svVenueDetail = (MyScrollView) view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_temperature_value, "field 'tvTemperatureValue'");
    target.tvTemperatureValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_humidity_value, "field 'tvHumidityValue'");
    target.tvHumidityValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pm_value, "field 'tvPmValue'");
    target.tvPmValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ch2o_value, "field 'tvCh2oValue'");
    target.tvCh2oValue = (TextView) view;
    // ll_aerial_detection is the only view that gets both a click listener and a long-click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_aerial_detection, "field 'llAerialDetection', method 'onClick', and method 'onLongClick'");
    target.llAerialDetection = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override
        public boolean onLongClick(
          android.view.View p0
        ) {
          // The activity's onLongClick always returns true, so Android treats the long press as
          // consumed and sends no click afterwards.
          return target.onLongClick(p0);
        }
      });
    // Views bound only by method have no field, so this lookup attaches a listener and stores
    // nothing on the target.
    view = finder.findRequiredView(source, R.id.ll_navigation, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_do_comment, "method 'onClick'");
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
   * Only the fields are cleared. Listeners already set on the views stay in place and still hold
   * the target.
   */
  public static void reset(com.misarix.dx.venue.activitys.VenueDetailAct target) {
    target.movementTypeRv = null;
    target.mSupportCourseList = null;
    target.mCourseList = null;
    target.llCourse = null;
    target.tvVipCard = null;
    target.mDetailName = null;
    target.mDetailDetail = null;
    target.tvShowAll = null;
    target.tvCommentNum = null;
    target.mCommentListRv = null;
    target.supportFacilitiesRv = null;
    target.ivCommentReplace = null;
    target.coachRecycler = null;
    target.coachLayout = null;
    target.mDetailImg = null;
    target.viewToolbar = null;
    target.llPanorama = null;
    target.rvDirectSeeding = null;
    target.llDirectSeeding = null;
    target.tvDirectMore = null;
    target.svVenueDetail = null;
    target.rlTop = null;
    target.tvTemperatureValue = null;
    target.tvHumidityValue = null;
    target.tvPmValue = null;
    target.tvCh2oValue = null;
    target.llAerialDetection = null;
  }
}
