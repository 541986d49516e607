/*
 * Binds RingAct's four views by id and wires the apply button's click to the activity's
 * no-argument onClick, while reset nulls the same four fields.
 */
package com.misarix.dx.ring.RingPay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.ring.view.TopBar;

public class RingAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.ring.RingPay.RingAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ring_line, "field 'ringLine'");
    target.ringLine = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vTopBar, "field 'vTopBar'");
    target.vTopBar = (TopBar) view;
    view = finder.findRequiredView(source, R.id.ring_name, "field 'ringName'");
    target.ringName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ringPayBtnApply, "field 'ringPayBtnApply' and method 'onClick'");
    target.ringPayBtnApply = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The target method takes no parameter, so the clicked view p0 is not passed on.
          target.onClick();
        }
      });
  }

  /**
   * Clears only the field references. The click listener set in inject stays on the button.
   */
  public static void reset(com.misarix.dx.ring.RingPay.RingAct target) {
    target.ringLine = null;
    target.vTopBar = null;
    target.ringName = null;
    target.ringPayBtnApply = null;
  }
}
