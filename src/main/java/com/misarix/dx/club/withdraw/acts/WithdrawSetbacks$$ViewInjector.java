/*
 * Binds eight views of the withdrawal-progress screen to WithdrawSetbacks fields by resource id,
 * with no click handlers. Two field names differ from their ids: R.id.amount goes to amountTv and
 * R.id.rl_time to createTime. reset clears all eight fields.
 */
package com.misarix.dx.club.withdraw.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class WithdrawSetbacks$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WithdrawSetbacks target, Object source) {
    View view;
    // Each lookup fails with its description string if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.setbacksList, "field 'setbacksList'");
    target.setbacksList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.mainContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.amountBankLogo, "field 'amountBankLogo'");
    target.amountBankLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.amountBankName, "field 'amountBankName'");
    target.amountBankName = (TextView) view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amountTv'");
    target.amountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.userAccount, "field 'userAccount'");
    target.userAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_time, "field 'createTime'");
    target.createTime = (TextView) view;
  }

  public static void reset(WithdrawSetbacks target) {
    target.toolBar = null;
    target.setbacksList = null;
    target.mainContainer = null;
    target.amountBankLogo = null;
    target.amountBankName = null;
    target.amountTv = null;
    target.userAccount = null;
    target.createTime = null;
  }
}
