/*
 * Binds the rl_bg view of LightDamageAct. inject finds the required view through the ButterKnife
 * finder and stores it in rlBg; reset sets the field back to null.
 */
package com.misarix.dx.venue.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class LightDamageAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LightDamageAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = (RelativeLayout) view;
  }

  public static void reset(LightDamageAct target) {
    target.rlBg = null;
  }
}
