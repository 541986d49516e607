/*
 * Binds the recharge screen's six views to TimesCardRechargeAct fields and forwards btnOK clicks
 * to the activity's onClick. Each lookup fails when its id is absent from the layout, and each
 * cast fails on a different view class. reset nulls the same six fields.
 */
package com.misarix.dx.card.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class TimesCardRechargeAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimesCardRechargeAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.tvNo, "field 'tvNo'");
    target.tvNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.llName, "field 'llName'");
    target.llName = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.moneyList, "field 'moneyList'");
    target.moneyList = (RecyclerView) view;
    // btnOK is both stored in a field and given the click listener.
    view = finder.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onClick'");
    target.btnOK = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listener stays on btnOK.
   */
  public static void reset(TimesCardRechargeAct target) {
    target.toolBar = null;
    target.tvNo = null;
    target.llName = null;
    target.tvPrice = null;
    target.moneyList = null;
    target.btnOK = null;
  }
}
