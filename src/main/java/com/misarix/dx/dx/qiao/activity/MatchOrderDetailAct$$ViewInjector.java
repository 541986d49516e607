/*
 * Binds the match order detail screen's views to the activity's fields. Each view is looked up by
 * resource ID through the Finder and cast to its field's widget type. The views with IDs llTop and
 * btnDetail also get click listeners that forward to the activity's onClick. inject must run after
 * the layout is set, or the lookups cannot find the views. reset later nulls each of the 22 fields
 * that inject assigned.
 */
package com.misarix.dx.dx.qiao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class MatchOrderDetailAct$$ViewInjector {
  /**
   * The source argument is the object the Finder searches for views, here the activity itself.
   * Because findRequiredView is ButterKnife's required lookup, a missing ID fails the whole
   * injection instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.dx.qiao.activity.MatchOrderDetailAct target, Object source) {
    View view;
    // The quoted description is only used to build the error message when the view cannot be
    // found.
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.venueNameTv, "field 'venueNameTv'");
    target.venueNameTv = (TextView) view;
    // This view is both stored in a field and given a listener, which is why its description names
    // the field and the onClick method.
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop' and method 'onClick'");
    target.llTop = (LinearLayout) view;
    // The listener passes the clicked view to target.onClick, which tells the views apart by ID.
    // target is declared final so this anonymous class can capture it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same lookup and cast as the two-step pattern around it, written as one expression.
    target.orderNameTv = (TextView) finder.findRequiredView(source, R.id.orderNameTv, "field 'orderNameTv'");
    view = finder.findRequiredView(source, R.id.orderNoTv, "field 'orderNoTv'");
    target.orderNoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.createTimeTv, "field 'createTimeTv'");
    target.createTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.startTimeTv, "field 'startTimeTv'");
    target.startTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.paymentTypeTv, "field 'paymentTypeTv'");
    target.paymentTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.teamNameTv, "field 'teamNameTv'");
    target.teamNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.teamManTv, "field 'teamManTv'");
    target.teamManTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.teamCallTv, "field 'teamCallTv'");
    target.teamCallTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.teamNoTv, "field 'teamNoTv'");
    target.teamNoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderAmountTv, "field 'orderAmountTv'");
    target.orderAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.payStatusTv, "field 'payStatusTv'");
    target.payStatusTv = (TextView) view;
    // If the layout held a different widget type under this ID, the cast would throw
    // ClassCastException here.
    view = finder.findRequiredView(source, R.id.matchDetailRv, "field 'matchDetailRv'");
    target.matchDetailRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = (TextView) view;
    // Wired the same way as llTop, so taps on this button go to the same onClick in the activity.
    view = finder.findRequiredView(source, R.id.btnDetail, "field 'btnDetail' and method 'onClick'");
    target.btnDetail = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.matchPlayerMess = (LinearLayout) finder.findRequiredView(source, R.id.matchPlayerMess, "field 'matchPlayerMess'");
    view = finder.findRequiredView(source, R.id.isRefundTv, "field 'isRefundTv'");
    target.isRefundTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderPayTv, "field 'orderPayTv'");
    target.orderPayTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderMoneyLL, "field 'orderMoneyLL'");
    target.orderMoneyLL = (LinearLayout) view;
  }

  /**
   * Nulls the same fields that inject set, so the activity no longer holds them once its views are
   * discarded. The listeners set on the views are left in place.
   */
  public static void reset(com.misarix.dx.dx.qiao.activity.MatchOrderDetailAct target) {
    target.ivHead = null;
    target.venueNameTv = null;
    target.llTop = null;
    target.orderNameTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.startTimeTv = null;
    target.paymentTypeTv = null;
    target.teamNameTv = null;
    target.teamManTv = null;
    target.teamCallTv = null;
    target.teamNoTv = null;
    target.orderAmountTv = null;
    target.orderStatusTv = null;
    target.payStatusTv = null;
    target.matchDetailRv = null;
    target.tvDetail = null;
    target.btnDetail = null;
    target.matchPlayerMess = null;
    target.isRefundTv = null;
    target.orderPayTv = null;
    target.orderMoneyLL = null;
  }
}
