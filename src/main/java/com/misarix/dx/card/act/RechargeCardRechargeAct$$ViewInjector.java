/*
 * Binds the recharge screen's six views to a RechargeCardRechargeAct's fields by resource id and
 * routes clicks on the OK button to the activity's onClick. reset sets the same six fields back to
 * null. inject needs the layout already set, since every lookup is required and each cast must
 * match the view's real class.
 */
package com.misarix.dx.card.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class RechargeCardRechargeAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.card.act.RechargeCardRechargeAct target, Object source) {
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
        // A single lookup serves both purposes: btnOK is stored in a field and also gets the click
        // listener.
        view = finder.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onClick'");
        target.btnOK = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Forwarding the clicked view lets onClick switch on its id and reach the
                        // btnOK case.
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * The listener attached to btnOK is not removed here; only the field references are cleared.
     */
    public static void reset(com.misarix.dx.card.act.RechargeCardRechargeAct target) {
        target.toolBar = null;
        target.tvNo = null;
        target.llName = null;
        target.tvPrice = null;
        target.moneyList = null;
        target.btnOK = null;
    }
}
