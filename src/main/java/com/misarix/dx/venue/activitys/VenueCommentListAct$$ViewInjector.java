/*
 * Binds three views of a VenueCommentListAct to its fields by looking each up by id in the given
 * source, and routes the back button's clicks to the activity's onClick. reset nulls the same
 * three fields, so the activity no longer holds the views.
 */
package com.misarix.dx.venue.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class VenueCommentListAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VenueCommentListAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinglunList, "field 'pinglunList'");
    target.pinglunList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pinglunRefreshLayout, "field 'pinglunRefreshLayout'");
    target.pinglunRefreshLayout = (SwipeRefreshLayout) view;
    // This view is both a field and a click source, so the description passed to findRequiredView
    // names both.
    view = finder.findRequiredView(source, R.id.topLeft, "field 'topLeft' and method 'onClick'");
    target.topLeft = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(VenueCommentListAct target) {
    target.pinglunList = null;
    target.pinglunRefreshLayout = null;
    target.topLeft = null;
  }
}
