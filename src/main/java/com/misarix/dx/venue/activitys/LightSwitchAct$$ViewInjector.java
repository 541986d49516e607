/*
 * Binds LightSwitchAct's three view fields. inject looks each one up by id in source through the
 * finder, passing a field description for its error message, and casts it to that field's type.
 * reset sets the same three fields back to null.
 */
package com.misarix.dx.venue.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class LightSwitchAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LightSwitchAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
    target.ivSwitch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_switch_hint, "field 'tvSwitchHint'");
    target.tvSwitchHint = (TextView) view;
  }

  public static void reset(LightSwitchAct target) {
    target.rlBg = null;
    target.ivSwitch = null;
    target.tvSwitchHint = null;
  }
}
