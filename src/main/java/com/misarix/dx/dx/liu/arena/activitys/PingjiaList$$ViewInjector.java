/*
 * Binds the PingjiaList activity's comment list, pull-to-refresh layout and top-left back area to
 * its fields by view id, and sends clicks on that back area to the activity's onClick. reset sets
 * the same three fields back to null.
 */
package com.misarix.dx.dx.liu.arena.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class PingjiaList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.liu.arena.activitys.PingjiaList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinglunList, "field 'pinglunList'");
    target.pinglunList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pinglunRefreshLayout, "field 'pinglunRefreshLayout'");
    target.pinglunRefreshLayout = (SwipeRefreshLayout) view;
    // The quoted text is the description ButterKnife puts in the error it raises when the view id
    // is missing from the source.
    view = finder.findRequiredView(source, R.id.topLeft, "field 'topLeft' and method 'onClick'");
    target.topLeft = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.misarix.dx.dx.liu.arena.activitys.PingjiaList target) {
    target.pinglunList = null;
    target.pinglunRefreshLayout = null;
    target.topLeft = null;
  }
}
