/*
 * Shows a paged list of transactions for one user card. RefreshListActivity calls beforeCreate,
 * which sets the servlet, item class, card number and network helper, and afterCreate, which
 * installs the adapter and item click and loads data. Those request fields must be set before
 * afterCreate calls initData. getRequestMap builds each page request from the card number and the
 * base class's pageIndex and pageSize. Tapping a transaction of type 0 opens its recharge detail
 * by order number.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.card.adapters.TimesCardUseInfoListAdapter;
import com.misarix.dx.card.models.TimesCardUseInfo;
import com.misarix.dx.dx.qiao.activity.TimesCardRechargeDetailAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TimesCardUseInfoListAct extends RefreshListActivity<TimesCardUseInfo> {


    /**
     * Stays -1 when no userCardNo extra is given, and is then sent as "-1".
     */
    private int useCardNo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent replaces the card number, then the list is reloaded for it.
            useCardNo = intent.getIntExtra("userCardNo", -1);
        }
        initData();
    }

    @Override
    public void afterCreate() {
        adapter = new TimesCardUseInfoListAdapter(this);
        initAdapter(0, 1);

        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The item is cast from the adapter passed in, so it must hold TimesCardUseInfo
                // entries.
                TimesCardUseInfo item = (TimesCardUseInfo) adapter.getItem(i);
                // transaction type 0 is a recharge, which has an order to show
                if (item.getTransactionType()==0){
                    startActivity(new Intent(TimesCardUseInfoListAct.this, TimesCardRechargeDetailAct.class).putExtra("orderNo", item.getOrderNo()));
                }
            }
        });

        toolBar.setTitle("使用明细");
        initData();
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.cardTimesTransactionList;
        classT = TimesCardUseInfo.class;

        Intent intent = getIntent();
        if (intent != null) {
            useCardNo = intent.getIntExtra("userCardNo", -1);
        }
        okHttpActionHelper = MainOkHttpHelper.getInstance();
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
        loginRequestMap.put("userCardNo", useCardNo + "");
        // pageIndex and pageSize come from the base class, which advances them between pages.
        loginRequestMap.put("pageNum", pageIndex + "");
        loginRequestMap.put("pageSize", pageSize + "");
        return loginRequestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        // Returning null sends no extra path values with the list request.
        return null;
    }


    @Override
    public void requestInit() {
        // Reloads the list through the base class.
        initData();
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }

}
