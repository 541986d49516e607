/*
 * Binds the views of CourseDetailAct's layout to its fields and wires up click handling. inject
 * looks up each view by id through the ButterKnife Finder, casts it to the field's declared type
 * and stores it on the target. For four of the views it also installs a listener that forwards
 * every click to target.onClick. reset nulls the same twenty fields. inject has to run after the
 * layout is set, because every lookup here is a required one.
 */
package com.misarix.dx.course.acts;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class CourseDetailAct$$ViewInjector {
  /**
   * ButterKnife.inject(activity) reaches this method with the activity as both target and source.
   * findRequiredView fails with an error naming the quoted field when the id is not in the
   * inflated layout. So a layout that lacks any one of these ids stops the screen from opening.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.course.acts.CourseDetailAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.courseBackLayout, "field 'courseBackLayout' and method 'onClick'");
    target.courseBackLayout = (android.widget.LinearLayout) view;
    // The listener passes the clicked view straight through, so CourseDetailAct.onClick has to
    // tell the four clickable views apart by their ids.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.courseName, "field 'courseName'");
    target.courseName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.venueImg, "field 'venueImg'");
    // Each cast must match the field's declared type; a layout element of another class makes the
    // cast throw ClassCastException at this point.
    target.venueImg = (com.misarix.dx.view.CircularImage) view;
    view = finder.findRequiredView(source, R.id.venueName, "field 'venueName'");
    target.venueName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.venueTime, "field 'venueTime'");
    target.venueTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.courseTime, "field 'courseTime'");
    target.courseTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.courseAddress, "field 'courseAddress'");
    target.courseAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.courseContent, "field 'courseContent'");
    target.courseContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailJoinNum, "field 'detailJoinNum'");
    target.detailJoinNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailJoinRecycler, "field 'detailJoinRecycler'");
    // The element for detailJoinRecycler must be the support-library RecyclerView, since that is
    // the class the field is declared with.
    target.detailJoinRecycler = (android.support.v7.widget.RecyclerView) view;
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
    view = finder.findRequiredView(source, R.id.courseNum, "field 'courseNum'");
    target.courseNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailPinglunList, "field 'detailPinglunList'");
    target.detailPinglunList = (com.misarix.dx.other.base.widget.views.SpreadListView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.courseCommit, "field 'courseCommit' and method 'onClick'");
    target.courseCommit = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.venueLayout, "field 'venueLayout' and method 'onClick'");
    target.venueLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pingjiaZhanweitu, "field 'pingjiaZhanweitu'");
    target.pingjiaZhanweitu = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.coursePrice, "field 'coursePrice'");
    target.coursePrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.courseOldPrice, "field 'courseOldPrice'");
    target.courseOldPrice = (android.widget.TextView) view;
  }

  /**
   * Clears every field that inject set, including the four clickable views; the listeners stay
   * attached to the views themselves.
   */
  public static void reset(com.misarix.dx.course.acts.CourseDetailAct target) {
    target.courseBackLayout = null;
    target.courseName = null;
    target.venueImg = null;
    target.venueName = null;
    target.venueTime = null;
    target.courseTime = null;
    target.courseAddress = null;
    target.courseContent = null;
    target.detailJoinNum = null;
    target.detailJoinRecycler = null;
    target.detailJoinShowAll = null;
    target.courseNum = null;
    target.detailPinglunList = null;
    target.scroll = null;
    target.container = null;
    target.courseCommit = null;
    target.venueLayout = null;
    target.pingjiaZhanweitu = null;
    target.coursePrice = null;
    target.courseOldPrice = null;
  }
}
