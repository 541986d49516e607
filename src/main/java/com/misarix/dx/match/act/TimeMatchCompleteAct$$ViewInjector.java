/*
 * Binds the four views that TimeMatchCompleteAct declares with @InjectView, and clears them again.
 * inject looks up each id through the ButterKnife finder, which fails and names the quoted field
 * if the view is absent, then casts the view to the field's type. reset nulls the same fields so
 * the activity stops holding the views.
 */
package com.misarix.dx.match.act;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class TimeMatchCompleteAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimeMatchCompleteAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matchCompleteLl, "field 'matchCompleteLl'");
    target.matchCompleteLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.vNoData = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.timeMatchCompleteRv, "field 'timeMatchCompleteRv'");
    target.timeMatchCompleteRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.timeMatchCompleteSrl, "field 'timeMatchCompleteSrl'");
    target.timeMatchCompleteSrl = (SwipeRefreshLayout) view;
  }

  public static void reset(TimeMatchCompleteAct target) {
    target.matchCompleteLl = null;
    target.vNoData = null;
    target.timeMatchCompleteRv = null;
    target.timeMatchCompleteSrl = null;
  }
}
