/*
 * Binds the views of MatchScoreAct: inject looks up five required views by id in the given source
 * and casts each into its matching field on the target, and reset sets those same fields back to
 * null.
 */
package com.misarix.dx.match.act;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MatchScoreAct$$ViewInjector
{
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here with the
   * quoted field name. A view of the wrong widget type fails at the cast, before the target ever
   * uses it.
   */
  public static void inject(ButterKnife.Finder finder, MatchScoreAct target, Object source)
  {
    View scoreLlView = finder.findRequiredView(source, R.id.matchScoreLl, "field 'matchScoreLl'");
    target.matchScoreLl = ((LinearLayout)scoreLlView);
    View noDataView = finder.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.vNoData = ((RelativeLayout)noDataView);
    View scoreRvView = finder.findRequiredView(source, R.id.matchScoreRv, "field 'matchScoreRv'");
    target.matchScoreRv = ((RecyclerView)scoreRvView);
    View scoreSrlView = finder.findRequiredView(source, R.id.matchScoreSrl, "field 'matchScoreSrl'");
    target.matchScoreSrl = ((SwipeRefreshLayout)scoreSrlView);
    View scoreTopRlView = finder.findRequiredView(source, R.id.matchScoreTopRl, "field 'matchScoreTopRl'");
    target.matchScoreTopRl = ((RelativeLayout)scoreTopRlView);
  }

  /**
   * Clears exactly the five fields that inject fills, so the target keeps no references to the old
   * views.
   */
  public static void reset(MatchScoreAct target)
  {
    target.matchScoreLl = null;
    target.vNoData = null;
    target.matchScoreRv = null;
    target.matchScoreSrl = null;
    target.matchScoreTopRl = null;
  }
}
