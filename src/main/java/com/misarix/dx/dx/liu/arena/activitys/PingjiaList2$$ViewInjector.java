/*
 * Copies three views out of the given source into a PingjiaList2 instance's fields, casting each
 * to its widget type, and gives the top-left layout a click listener that passes the clicked view
 * to the target's onClick. reset sets the same three fields back to null, so the target's view
 * fields are usable only between inject and reset.
 */
package com.misarix.dx.dx.liu.arena.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class PingjiaList2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PingjiaList2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinglunList, "field 'pinglunList'");
    target.pinglunList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pinglunRefreshLayout, "field 'pinglunRefreshLayout'");
    target.pinglunRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.topLeft, "field 'topLeft' and method 'onClick'");
    target.topLeft = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PingjiaList2 target) {
    target.pinglunList = null;
    target.pinglunRefreshLayout = null;
    target.topLeft = null;
  }
}
