/*
 * Binds the coach order detail views from a source into CoachOrderDetailActivity's fields, from
 * the coach avatar and name through order number, times, amounts and statuses. Two of them, the
 * verify-code text and the top layout, also get click listeners that pass the clicked view to the
 * target's onClick(View), where the activity tells them apart by id. reset nulls every field bound
 * here.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class CoachOrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CoachOrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.venueNameTv, "field 'venueNameTv'");
    target.venueNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNameTv, "field 'orderNameTv'");
    target.orderNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNoTv, "field 'orderNoTv'");
    target.orderNoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.createTimeTv, "field 'createTimeTv'");
    target.createTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.paymentTypeTv, "field 'paymentTypeTv'");
    target.paymentTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderNum, "field 'orderNum'");
    target.orderNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderAmountTv, "field 'orderAmountTv'");
    target.orderAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) view;
    // findRequiredView rejects a missing id, so the layout must contain each view bound here; the
    // description string names the field and method for that failure.
    view = finder.findRequiredView(source, R.id.verfiyCodeTv, "field 'verfiyCodeTv' and method 'onClick'");
    target.verfiyCodeTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.payStatusTv, "field 'payStatusTv'");
    target.payStatusTv = (TextView) view;
    // Tapping the top layout goes to the same onClick as the verify-code text; the target's switch
    // on getId sends it to the coach detail screen.
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop' and method 'onClick'");
    target.llTop = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderPayAmountTv, "field 'orderPayAmountTv'");
    target.orderPayAmountTv = (TextView) view;
  }

  /**
   * Clears the same thirteen fields inject assigned, so the activity no longer references the
   * views.
   */
  public static void reset(CoachOrderDetailActivity target) {
    target.ivHead = null;
    target.venueNameTv = null;
    target.orderNameTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.paymentTypeTv = null;
    target.orderNum = null;
    target.orderAmountTv = null;
    target.orderStatusTv = null;
    target.verfiyCodeTv = null;
    target.payStatusTv = null;
    target.llTop = null;
    target.orderPayAmountTv = null;
  }
}
