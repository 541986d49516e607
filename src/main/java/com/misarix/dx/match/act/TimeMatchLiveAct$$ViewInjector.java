/*
 * Binds the live-ranking screen's four views onto the activity's fields by id, and clears those
 * fields again. inject looks each id up in source through the finder and casts the view to its
 * field's type. The description string names the field in the error the finder raises when an id
 * is missing. reset nulls the same four fields so the activity no longer holds its views.
 */
package com.misarix.dx.match.act;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class TimeMatchLiveAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.match.act.TimeMatchLiveAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matchLiveLl, "field 'matchLiveLl'");
    target.matchLiveLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.timeMatchLiveRv, "field 'timeMatchLiveRv'");
    target.timeMatchLiveRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.timeMatchLiveSrl, "field 'timeMatchLiveSrl'");
    target.timeMatchLiveSrl = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.vNoData = (RelativeLayout) view;
  }

  public static void reset(com.misarix.dx.match.act.TimeMatchLiveAct target) {
    target.matchLiveLl = null;
    target.timeMatchLiveRv = null;
    target.timeMatchLiveSrl = null;
    target.vNoData = null;
  }
}
