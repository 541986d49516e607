/*
 * Binds the fund screen's eight views to the activity's fields and clears them again. inject uses
 * findRequiredView by ID, which fails if an ID is missing from the inflated layout, then casts
 * each view to its field type. reset nulls those same eight fields.
 */
package com.misarix.dx.club.withdraw.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class FundMainAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.withdraw.acts.FundMainAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.refreshList, "field 'refreshList'");
    target.refreshList = (RecyclerView) view;
    // This view gets a field binding and a click handler. The handler ignores the clicked view and
    // calls target.onClick(), which is why that method takes no parameter. The final target
    // parameter lets the anonymous listener reference it.
    view = finder.findRequiredView(source, R.id.withdrawCommit, "field 'withdrawCommit' and method 'onClick'");
    target.withdrawCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.totalFund, "field 'totalFund'");
    target.totalFund = (TextView) view;
    view = finder.findRequiredView(source, R.id.canCashFund, "field 'canCashFund'");
    target.canCashFund = (TextView) view;
    view = finder.findRequiredView(source, R.id.frozenFund, "field 'frozenFund'");
    target.frozenFund = (TextView) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.mainContainer = (LinearLayout) view;
  }

  /**
   * Clears only the field references. The click listener set on withdrawCommit stays attached to
   * that view.
   */
  public static void reset(com.misarix.dx.club.withdraw.acts.FundMainAct target) {
    target.toolBar = null;
    target.refreshList = null;
    target.withdrawCommit = null;
    target.totalFund = null;
    target.canCashFund = null;
    target.frozenFund = null;
    target.container = null;
    target.mainContainer = null;
  }
}
