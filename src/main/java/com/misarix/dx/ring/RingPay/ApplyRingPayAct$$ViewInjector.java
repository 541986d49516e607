/*
 * Binds ApplyRingPayAct's three views by id and routes clicks on both the apply button and the
 * agreement link to the activity's onClick(View), while reset nulls the same three fields.
 */
package com.misarix.dx.ring.RingPay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.ring.view.TopBar;

public class ApplyRingPayAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.ring.RingPay.ApplyRingPayAct target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so the layout ids and these bindings must change together.
    view = finder.findRequiredView(source, R.id.vTopBar, "field 'vTopBar'");
    target.vTopBar = (TopBar) view;
    view = finder.findRequiredView(source, R.id.ringPayBtnApply, "field 'ringPayBtnApply' and method 'onClick'");
    target.ringPayBtnApply = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ringPayAgree, "field 'ringPayAgree' and method 'onClick'");
    target.ringPayAgree = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field references. The click listeners set in inject stay on the views.
   */
  public static void reset(com.misarix.dx.ring.RingPay.ApplyRingPayAct target) {
    target.vTopBar = null;
    target.ringPayBtnApply = null;
    target.ringPayAgree = null;
  }
}
