/*
 * Lists the transactions of one monthly card page by page on top of RefreshListActivity.
 * beforeCreate sets the servlet, item class, card number and HTTP helper; afterCreate installs the
 * adapter and row click handling, sets the title and loads data. getRequestMap builds each page's
 * query from userCardNo, pageNum and pageSize. Tapping a row with transaction type 0 opens its
 * recharge detail by order number.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.card.adapters.MonthsCardUseInfoListAdapter;
import com.misarix.dx.card.models.MonthsCardUseInfo;
import com.misarix.dx.dx.qiao.activity.MonthsCardRechargeDetailAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MonthsCardUseInfoListAct extends RefreshListActivity<MonthsCardUseInfo> {

    private int useCardNo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent replaces the card number and reloads, so a reused instance shows the
            // newly requested card; a missing extra sends -1.
            useCardNo = intent.getIntExtra("userCardNo", -1);
        }
        initData();
    }

    @Override
    public void afterCreate() {
        adapter = new MonthsCardUseInfoListAdapter(this);
        initAdapter(0, 1);
        ((MonthsCardUseInfoListAdapter) adapter).setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MonthsCardUseInfo item = (MonthsCardUseInfo) adapter.getItem(position);
                // Only transaction type 0 rows open a detail screen; taps on other rows are
                // ignored.
                if (item.getTransactionType() == 0) {
                    startActivity(new Intent(MonthsCardUseInfoListAct.this,
                            MonthsCardRechargeDetailAct.class).putExtra("orderNo", item.getOrderNo()));
                }
            }
        });
        // The title reads usage details.
        toolBar.setTitle("使用明细");
        initData();
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.cardMonthsTransactionList;
        classT = MonthsCardUseInfo.class;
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
        // pageIndex and pageSize come from the base class, so each refresh or load-more sends the
        // page it currently tracks.
        loginRequestMap.put("pageNum", pageIndex + "");
        loginRequestMap.put("pageSize", pageSize + "");
        return loginRequestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        // Returning null means no extra URL parts; the request relies only on the parameter map.
        return null;
    }

    @Override
    public void requestInit() {
        // Reloads the list from the same query built by getRequestMap.
        initData();
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }
}
