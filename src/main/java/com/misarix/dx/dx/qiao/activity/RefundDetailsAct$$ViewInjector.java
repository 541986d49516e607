/*
 * Binds the refund-detail screen's eight views onto a RefundDetailsAct and clears them again.
 * inject finds each view in source by resource id through the ButterKnife finder, casts it and
 * assigns it to the matching field. reset nulls those fields.
 */
package com.misarix.dx.dx.qiao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class RefundDetailsAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RefundDetailsAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refundIvHeader, "field 'refundIvHeader'");
    target.refundIvHeader = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.refundNameTv, "field 'refundNameTv'");
    target.refundNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.refundPriceTv, "field 'refundPriceTv'");
    target.refundPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.refundTimeTv, "field 'refundTimeTv'");
    target.refundTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.refundRvProess, "field 'refundRvProess'");
    target.refundRvProess = (RecyclerView) view;
    // refundApplyBtn is the only view given a click handler; a click calls target.onClick() and
    // ignores which view was clicked.
    view = finder.findRequiredView(source, R.id.refundApplyBtn, "field 'refundApplyBtn' and method 'onClick'");
    target.refundApplyBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    // These two lookups come after the listener is set, so the shared view variable is reassigned
    // only once the button is wired.
    view = finder.findRequiredView(source, R.id.refundWayTv, "field 'refundWayTv'");
    target.refundWayTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.refundCreateTimeTv, "field 'refundCreateTimeTv'");
    target.refundCreateTimeTv = (TextView) view;
  }

  /**
   * Clears exactly the fields inject set; the button's listener stays attached.
   */
  public static void reset(RefundDetailsAct target) {
    target.refundIvHeader = null;
    target.refundNameTv = null;
    target.refundPriceTv = null;
    target.refundTimeTv = null;
    target.refundRvProess = null;
    target.refundApplyBtn = null;
    target.refundWayTv = null;
    target.refundCreateTimeTv = null;
  }
}
