/*
 * Binds the quick-pay detail screen's ten views into QuickPayDetailAct. inject finds each required
 * id in source through the Butter Knife finder, casts the view and stores it on the target, and
 * reset sets the same ten fields back to null. No click listeners are attached here; the detail
 * activity sets the llTop listener itself once data arrives.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

// Generated code from Butter Knife. Do not modify!
public class QuickPayDetailAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.qiao.activity.QuickPayDetailAct target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so each of these ids
    // must exist in the layout the target uses.
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.venueNameTv, "field 'venueNameTv'");
    target.venueNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = (LinearLayout) view;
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
   * Only drops the target's references; the views themselves are left unchanged.
   */
  public static void reset(com.misarix.dx.dx.qiao.activity.QuickPayDetailAct target) {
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
