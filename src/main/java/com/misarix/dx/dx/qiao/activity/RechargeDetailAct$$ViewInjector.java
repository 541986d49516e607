/*
 * Binds the recharge-detail screen's views onto a RechargeDetailAct and clears them again. inject
 * looks up each view in the given source by its resource id through the ButterKnife finder, casts
 * it to the field's type and stores it on the target. reset nulls the same ten fields so the
 * activity no longer holds the views once it is unbound.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class RechargeDetailAct$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the description string names the
   * field, or field and method, being bound so that the failure says what was expected.
   */
  public static void inject(ButterKnife.Finder finder, final RechargeDetailAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.venueNameTv, "field 'venueNameTv'");
    target.venueNameTv = (TextView) view;
    // llTop is the only view here that also gets a click handler; a click on it ignores the
    // clicked view and calls target.onClick() with no arguments.
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop' and method 'onClick'");
    target.llTop = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.orderNameTv, "field 'orderNameTv'");
    target.orderNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNoTv, "field 'orderNoTv'");
    target.orderNoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.createTimeTv, "field 'createTimeTv'");
    target.createTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.paymentTypeTv, "field 'paymentTypeTv'");
    target.paymentTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderAmountTv, "field 'orderAmountTv'");
    target.orderAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.payStatusTv, "field 'payStatusTv'");
    target.payStatusTv = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned; it does not detach the listener set on llTop.
   */
  public static void reset(RechargeDetailAct target) {
    target.ivHead = null;
    target.venueNameTv = null;
    target.llTop = null;
    target.orderNameTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.paymentTypeTv = null;
    target.orderAmountTv = null;
    target.orderStatusTv = null;
    target.payStatusTv = null;
  }
}
