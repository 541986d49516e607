/*
 * Binds the comment list, its pull-to-refresh layout and the top-left back area of a
 * CourseCommentList. Clicks on that back area are routed to the activity's onClick. reset sets the
 * three view fields back to null.
 */
package com.misarix.dx.course.acts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class CourseCommentList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseCommentList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinglunList, "field 'pinglunList'");
    target.pinglunList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pinglunRefreshLayout, "field 'pinglunRefreshLayout'");
    target.pinglunRefreshLayout = (SwipeRefreshLayout) view;
    // The text names both the field and the handler, because this one view fills topLeft and also
    // gets the click listener.
    view = finder.findRequiredView(source, R.id.topLeft, "field 'topLeft' and method 'onClick'");
    target.topLeft = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is passed on, so CourseCommentList.onClick can switch on its id.
          target.onClick(p0);
        }
      });
  }

  public static void reset(CourseCommentList target) {
    target.pinglunList = null;
    target.pinglunRefreshLayout = null;
    target.topLeft = null;
  }
}
