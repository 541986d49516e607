/*
 * Binds CoachDetailActivity's view fields to the views in its layout, and clears them again.
 * inject looks up each id through the ButterKnife finder, casts the result to the field's type and
 * stores it on the target. Four of the views also get a click listener that forwards to
 * target.onViewClicked, so one method handles clicks on the header image, the auth row, the
 * show-all text and the phone row. reset sets the same twenty fields back to null. inject must run
 * after the activity's layout is set, because every lookup is required.
 */
package com.misarix.dx.coach.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.view.CircularImage;

public class CoachDetailActivity$$ViewInjector  {
  /**
   * Each findRequiredView call fails with its description string (for example "field 'tvName'")
   * when the id is missing from source, so a layout lacking any of these ids stops injection at
   * that point. The cast that follows fails if the view found has a different class.
   */
  public static void inject(ButterKnife.Finder finder, final CoachDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_tool_bar, "field 'vToolBar'");
    target.vToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = (CircularImage) view;
    // The anonymous listener captures the final target, so onViewClicked receives only the clicked
    // view and must switch on its id to tell the four bound views apart.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_num, "field 'tvCourseNum'");
    target.tvCourseNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_student_num, "field 'tvStudentNum'");
    target.tvStudentNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_sport_type, "field 'rvSportType'");
    target.rvSportType = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_watch_num, "field 'tvWatchNum'");
    target.tvWatchNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_id_auth_icon, "field 'ivIdAuthIcon'");
    target.ivIdAuthIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_qualification_auth_icon, "field 'ivQualificationAuthIcon'");
    target.ivQualificationAuthIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_auth, "field 'llAuth' and method 'onViewClicked'");
    target.llAuth = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_lesson, "field 'rvLesson'");
    target.rvLesson = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_lesson, "field 'llLesson'");
    target.llLesson = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llPhoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll' and method 'onViewClicked'");
    target.tvShowAll = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tel, "field 'llTel' and method 'onViewClicked'");
    target.llTel = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_experience, "field 'llExperience'");
    target.llExperience = (LinearLayout) view;
    // llContainer wraps the page content; the activity makes it visible once detail data arrives.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
  }

  /**
   * Only nulls the fields; the click listeners set in inject stay attached to their views and keep
   * a reference to the target.
   */
  public static void reset(CoachDetailActivity target) {
    target.vToolBar = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvCourseNum = null;
    target.tvStudentNum = null;
    target.tvLevel = null;
    target.rvSportType = null;
    target.tvWatchNum = null;
    target.ivIdAuthIcon = null;
    target.ivQualificationAuthIcon = null;
    target.llAuth = null;
    target.rvLesson = null;
    target.llLesson = null;
    target.rvPhoto = null;
    target.llPhoto = null;
    target.tvDescribe = null;
    target.tvShowAll = null;
    target.llTel = null;
    target.llExperience = null;
    target.llContainer = null;
  }
}
