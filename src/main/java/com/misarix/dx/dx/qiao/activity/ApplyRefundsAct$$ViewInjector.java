/*
 * Binds the refund screen's message text, reason input and apply button from the given source into
 * an ApplyRefundsAct, with findRequiredView rejecting any missing id, and forwards clicks on the
 * apply button to the target's no-argument onClick. reset nulls the same three fields so the
 * activity stops holding the views.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ApplyRefundsAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ApplyRefundsAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refundTvMessage, "field 'refundTvMessage'");
    target.refundTvMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.refundTvReason, "field 'refundTvReason'");
    target.refundTvReason = (EditText) view;
    view = finder.findRequiredView(source, R.id.refundBtApply, "field 'refundBtApply' and method 'onClick'");
    target.refundBtApply = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(ApplyRefundsAct target) {
    target.refundTvMessage = null;
    target.refundTvReason = null;
    target.refundBtApply = null;
  }
}
