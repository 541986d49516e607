/*
 * Binds the ten views of TimesCardRechargeDetailAct's layout to its fields through the finder, and
 * nulls them again in reset. Unlike the ticket order injector, it attaches no listeners. llTop
 * only gets a field, and the activity sets its click handler itself once detail data arrives.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class TimesCardRechargeDetailAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimesCardRechargeDetailAct target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if the id is missing from source. The
    // cast must match the view's class in the layout.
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
    view = finder.findRequiredView(source, R.id.cardRechargeTv, "field 'cardRechargeTv'");
    target.cardRechargeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardTimesTv, "field 'cardTimesTv'");
    target.cardTimesTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) view;
  }

  /**
   * reset clears exactly the fields that inject assigned.
   */
  public static void reset(TimesCardRechargeDetailAct target) {
    target.ivHead = null;
    target.venueNameTv = null;
    target.llTop = null;
    target.orderNameTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.paymentTypeTv = null;
    target.cardRechargeTv = null;
    target.cardTimesTv = null;
    target.orderStatusTv = null;
  }
}
