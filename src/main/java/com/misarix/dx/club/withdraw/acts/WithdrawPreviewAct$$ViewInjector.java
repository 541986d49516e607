/*
 * Binds the withdraw-preview screen's views to WithdrawPreviewAct fields by resource id, and sends
 * clicks on the commit button and the add-card row to the activity's single onClick. inject looks
 * each id up in source, so it works only after the activity's content view is set. reset clears
 * the same seven fields so the activity stops holding its views.
 */
package com.misarix.dx.club.withdraw.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class WithdrawPreviewAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WithdrawPreviewAct target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // renamed id breaks at inject time rather than later.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.withdrawPreviewCommit, "field 'withdrawPreviewCommit' and method 'onClick'");
    target.withdrawPreviewCommit = (TextView) view;
    // Both listeners pass the clicked view on, so onClick must switch on its id to tell the two
    // buttons apart.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addBankCard, "field 'addBankCard' and method 'onClick'");
    target.addBankCard = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bankList, "field 'bankList'");
    target.bankList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.cashMoney, "field 'cashMoney'");
    target.cashMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.canCashMoney, "field 'canCashMoney'");
    target.canCashMoney = (TextView) view;
  }

  public static void reset(WithdrawPreviewAct target) {
    target.toolBar = null;
    target.withdrawPreviewCommit = null;
    target.addBankCard = null;
    target.bankList = null;
    target.container = null;
    target.cashMoney = null;
    target.canCashMoney = null;
  }
}
