/*
 * Lists the transactions of one user card, page by page, on top of RefreshListActivity.
 * beforeCreate sets the endpoint and row class, reads userCardNo (defaulting to -1) and assigns
 * the HTTP helper. afterCreate installs the adapter and row click handler, sets the title and
 * loads data. getRequestMap adds the card number and the inherited page index and size to the
 * login parameters. Tapping a refund row, where transactionType is 2, opens refund details. Any
 * other row goes to MyHelpUtils.jumpToDetails with its order type and order number.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.card.adapters.RechargeCardUseInfoListAdapter;
import com.misarix.dx.card.models.RechargeCardUseInfo;
import com.misarix.dx.dx.qiao.activity.RefundDetailsAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值卡使用明细列表
 *
 */
public class RechargeCardUseInfoListAct extends RefreshListActivity<RechargeCardUseInfo> {

    /**
     * Stays -1 when no userCardNo extra is present, and is then sent as "-1".
     */
    private int useCardNo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity receives a new intent, it picks up the new card number and reloads the
        // list.
        super.onNewIntent(intent);
        if (intent != null) {
            useCardNo = intent.getIntExtra("userCardNo", -1);
        }
        initData();
    }

    @Override
    public void afterCreate() {
        adapter = new RechargeCardUseInfoListAdapter(this);

        initAdapter(0, 1);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The cast relies on the adapter holding RechargeCardUseInfo rows. That matches
                // classT, which is set in beforeCreate.
                RechargeCardUseInfo item = (RechargeCardUseInfo) adapter.getItem(i);
                if (item.getTransactionType() == 2) { //是退款
                    startActivity(new Intent(RechargeCardUseInfoListAct.this, RefundDetailsAct.class).putExtra("orderNo", item.getOrderNo())
                    );
                } else {

                    MyHelpUtils.jumpToDetails(item.getOrderType(), item.getOrderNo(), RechargeCardUseInfoListAct.this);
                }
            }
        });
        toolBar.setTitle("使用明细");
        initData();
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.venueRechargeCardTransactionList;
        classT = RechargeCardUseInfo.class;
        Intent intent = getIntent();
        if (intent != null) {
            useCardNo = intent.getIntExtra("userCardNo", -1);
        }
        // Assigned in beforeCreate so the helper exists before afterCreate calls initData.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
        loginRequestMap.put("userCardNo", "" + useCardNo);
        // pageIndex and pageSize are read each time a request map is built, so the paging state
        // kept by the base class decides which page is fetched.
        loginRequestMap.put("pageNum", "" + pageIndex);
        loginRequestMap.put("pageSize", "" + pageSize);
        return loginRequestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {
        // Both reload hooks lead back to the base class's loading methods.
        initData();
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }
}
