/*
 * Binds the three views MatchOfMineListAct declares with @InjectView. inject looks up each id in
 * source through the finder and casts it into the matching field, and reset nulls the same fields.
 * The quoted strings only name the field in the finder's error when a required view is missing.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.refactoring.view.RefreshLayout;

public class MatchOfMineListAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MatchOfMineListAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = (ListView) view;
    view = finder.findRequiredView(source, R.id.match_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.vNoData = (RelativeLayout) view;
  }

  public static void reset(MatchOfMineListAct target) {
    target.lvList = null;
    target.mRefreshLayout = null;
    target.vNoData = null;
  }
}
