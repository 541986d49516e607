/*
 * Binds the views of the VenueCardDetailAct layout to the activity's fields, and clears them
 * again. inject looks up each id through the ButterKnife finder against the given source and casts
 * the result to the field's type. reset nulls the same ten fields, so both methods must list the
 * same fields.
 */
package com.misarix.dx.dx.qiao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class VenueCardDetailAct$$ViewInjector {
  /**
   * The third argument of each lookup names the field, so a view that is not found can be reported
   * against that field. Each cast throws ClassCastException if the layout gives that id a view of
   * another type.
   */
  public static void inject(ButterKnife.Finder finder, final VenueCardDetailAct target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.cardPresentTv, "field 'cardPresentTv'");
    target.cardPresentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) view;
  }

  /**
   * Setting every bound field to null means the activity no longer holds views from the old
   * layout.
   */
  public static void reset(VenueCardDetailAct target) {
    target.ivHead = null;
    target.venueNameTv = null;
    target.llTop = null;
    target.orderNameTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.paymentTypeTv = null;
    target.cardRechargeTv = null;
    target.cardPresentTv = null;
    target.orderStatusTv = null;
  }
}
