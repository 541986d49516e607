/*
 * Binds the rl_bg view of LightContralMaintainAct. inject looks the view up through the
 * ButterKnife finder, which fails if it is missing, and stores it in rlBg. reset clears that
 * field.
 */
package com.misarix.dx.venue.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class LightContralMaintainAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LightContralMaintainAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = (RelativeLayout) view;
  }

  public static void reset(LightContralMaintainAct target) {
    target.rlBg = null;
  }
}
