/*
 * Binds SettingAct's top bar and its two setting rows, and sends clicks on both rows to the
 * activity's single onClick, which tells them apart by view id. Each view is fetched through the
 * Finder's required-view lookup and cast to its field type. reset sets the three fields to null
 * but leaves the click listeners on the views.
 */
package com.misarix.dx.ring.Act;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.ring.view.TopBar;

public class SettingAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vTopBar, "field 'vTopBar'");
    target.vTopBar = (TopBar) view;
    view = finder.findRequiredView(source, R.id.ring_setting_remind, "field 'ringRemind' and method 'onClick'");
    target.ringRemind = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ring_setting_about, "field 'ringAbout' and method 'onClick'");
    target.ringAbout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SettingAct target) {
    target.vTopBar = null;
    target.ringRemind = null;
    target.ringAbout = null;
  }
}
