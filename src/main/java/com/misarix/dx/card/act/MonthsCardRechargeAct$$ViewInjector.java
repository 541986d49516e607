/*
 * Binds the views of MonthsCardRechargeAct: inject looks up each required id in the source, casts
 * it to the field type and stores it on the target, and wires btnOK's click to target.onClick.
 * reset nulls the six fields afterwards so the activity keeps no view references once its views
 * are gone.
 */
package com.misarix.dx.card.act;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MonthsCardRechargeAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.card.act.MonthsCardRechargeAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (com.misarix.dx.other.base.widget.views.MyToolBar) view;
    view = finder.findRequiredView(source, R.id.tvNo, "field 'tvNo'");
    target.tvNo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.llName, "field 'llName'");
    target.llName = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.moneyList, "field 'moneyList'");
    target.moneyList = (android.support.v7.widget.RecyclerView) view;
    // btnOK is both stored in a field and given a click listener, so its description names the
    // field and the method together for the missing-view error.
    view = finder.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onClick'");
    target.btnOK = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The activity's onClick checks the id and creates an order only once a price has been
          // chosen.
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.misarix.dx.card.act.MonthsCardRechargeAct target) {
    target.toolBar = null;
    target.tvNo = null;
    target.llName = null;
    target.tvPrice = null;
    target.moneyList = null;
    target.btnOK = null;
  }
}
