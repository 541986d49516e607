/*
 * Binds the ten views of the monthly card order detail screen to the activity's fields. Each view
 * is looked up by resource ID and cast to its field's type. No click listeners are wired here.
 * reset nulls the same fields again.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class MonthsCardRechargeDetailAct$$ViewInjector {
  /**
   * Requires every listed ID to exist in the current layout, so inject must be called after
   * setContentView.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.qiao.activity.MonthsCardRechargeDetailAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.venueNameTv, "field 'venueNameTv'");
    target.venueNameTv = (TextView) view;
    // Only the field is bound here. The activity attaches this header's listener itself once the
    // card ID has loaded.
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
    view = finder.findRequiredView(source, R.id.cardRechargeTv, "field 'cardRechargeTv'");
    target.cardRechargeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardTimeTv, "field 'cardTimeTv'");
    target.cardTimeTv = (TextView) view;
  }

  /**
   * Clears each field that inject set.
   */
  public static void reset(com.misarix.dx.dx.qiao.activity.MonthsCardRechargeDetailAct target) {
    target.ivHead = null;
    target.venueNameTv = null;
    target.llTop = null;
    target.orderNameTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.paymentTypeTv = null;
    target.cardRechargeTv = null;
    target.orderStatusTv = null;
    target.cardTimeTv = null;
  }
}
