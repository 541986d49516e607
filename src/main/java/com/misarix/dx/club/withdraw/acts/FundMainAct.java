/*
 * Wallet screen that shows asset totals and a paged list of fund records. initData posts action
 * 100 to fetch the totals and the first page together. Load-more posts action 200 with pageNum and
 * pageSize. Success routes action 100 to setData and action 200 to setLoadData. pagerIndex,
 * isLoading and hasData are shared between the load-more listener, the request methods and the
 * response handlers. A broadcast receiver is registered in init and unregistered in onDestroy.
 */
package com.misarix.dx.club.withdraw.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.withdraw.adapters.FundRecordMainListAdapter;
import com.misarix.dx.club.withdraw.models.Fund;
import com.misarix.dx.club.withdraw.models.FundRecord;
import com.misarix.dx.dx.qiao.activity.ConfirmOrderAct;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 钱包-资金详情列表
 */
public class FundMainAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to ZhUtils.initReceiver as the tag for this screen's broadcast receiver.
     */
    public static final String receiverTag = "FundMainAct";
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.refreshList)
    RecyclerView refreshList;


    FundRecordMainListAdapter adapter;
    @InjectView(R.id.withdrawCommit)
    TextView withdrawCommit;
    @InjectView(R.id.totalFund)
    TextView totalFund;
    @InjectView(R.id.canCashFund)
    TextView canCashFund;
    @InjectView(R.id.frozenFund)
    TextView frozenFund;
    @InjectView(R.id.container)
    FrameLayout container;
    @InjectView(R.id.mainContainer)
    LinearLayout mainContainer;

    MyOccupying occupying;
    double price = -5;

    BaseReceiver receiver;

    /**
     * Page 1 comes from the action 100 response. loadData increments pagerIndex before sending, so
     * the first load-more asks for page 2, the next for page 3, and so on. pagerSize is both the
     * pageSize sent and the threshold for deciding whether more pages exist.
     */
    int pagerIndex = 1, pagerSize = 10;
    /**
     * Set true by both request methods. In the shown code it returns to false only in
     * requestOtherInit. While true, load-more requests are turned away.
     */
    boolean isLoading = false;
    boolean hasData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_withdraw_main);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        // Adds top padding equal to the status bar height so the toolbar content sits below the
        // status bar.
        toolBar.setPadding(0, ZhUtils.getStatusBarHeight2(this), 0, 0);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(FundMainAct.this);
            }
        });
        initRecycler();
        initOccupy();
        // Any dialog is stopped before the first request. initData does not open one itself.
        stopDialog();
        initData();
        receiver = ZhUtils.initReceiver(this, receiverTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initOccupy() {
        occupying = new MyOccupying(this);
        // The empty-list placeholder starts hidden. changeSimpleLayout later switches between it
        // and the list.
        occupying.reset(R.mipmap.club_bg_placeholder, "暂无记录", "", null, 0, 0, View.GONE);
        occupying.setVisibility(View.GONE);
        occupying.setPadding(0, ZhUtils.DimenTrans.dip2px(FundMainAct.this, 50), 0, 0);
        // Index 0 places the placeholder beneath the container's other children.
        container.addView(occupying, 0);
    }

    private void initRecycler() {
        refreshList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FundRecordMainListAdapter(this);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted to the RecyclerView to run later on the UI thread, rather than inside the
                // adapter's callback. If a request is in flight or the last page was short,
                // load-more ends instead of requesting again.
                refreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoading || !hasData) {
                            adapter.loadMoreEnd(true);
                        } else {
                            loadData();
                        }
                    }
                });
            }
        }, refreshList);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // businessType 0 opens the order confirmation screen and 1 opens the withdrawal
                // detail screen, both keyed by orderNo. Any other type does nothing.
                FundRecord item = (FundRecord) adapter.getItem(position);
                if (item.getBusinessType() == 0) {
                    startActivity(new Intent(FundMainAct.this, ConfirmOrderAct.class)
                            .putExtra("orderNo", item.getOrderNo()));
                } else if (item.getBusinessType() == 1) {//提现详情
                    startActivity(new Intent(FundMainAct.this, WithdrawSetbacks.class)
                            .putExtra("orderNo", item.getOrderNo()));
                }
            }
        });
        refreshList.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Used for both the first load and a refresh. It resets paging to page 1 and re-enables
     * load-more. No paging parameters are sent: the response's "records" array serves as page 1.
     */
    public void initData() {
        isLoading = true;
        pagerIndex = 1;
        hasData = true;
        adapter.setEnableLoadMore(true);
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        okHttpActionHelper.post(100, ParamsUtils.clubAssetGet, pa, this);
    }

    /**
     * With pagerSize 10 and pagerIndex at 1, this sends pageNum "2" and pageSize "10". pagerIndex
     * is never rolled back here, so a page whose response is not handled is skipped on the next
     * load-more.
     */
    private void loadData() {
        pagerIndex++;
        isLoading = true;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("pageSize", pagerSize + "");
        pa.put("pageNum", pagerIndex + "");
        okHttpActionHelper.post(200, ParamsUtils.clubAssetRecordList, pa, this);
    }


    @OnClick(R.id.withdrawCommit)
    public void onClick() {
        startActivity(new Intent(this, WithdrawPreviewAct.class));
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 100:
                JSONObject infobean = object.getJSONObject("infobean");
                setData(infobean);
                break;
            case 200:
                setLoadData(object);
                break;

        }
    }

    /**
     * A full page means more may follow. For example, 10 records set hasData true, and 7 records
     * set it false, which ends load-more. If "infobean" is missing, the adapter is not updated.
     */
    private void setLoadData(JSONObject object) {
        JSONArray records = object.getJSONArray("infobean");
        if (records != null) {
            List<FundRecord> fundRecords = JSON.parseArray(records.toJSONString(), FundRecord.class);
            if (fundRecords != null && fundRecords.size() >= pagerSize) {
                hasData = true;
            } else {
                hasData = false;
            }
            adapter.closeLoad(fundRecords, hasData);
        }
    }

    /**
     * Reads the totals and the first page from one object. The three amounts are formatted with
     * keep2Double. mainContainer becomes visible only when clubAsset is present.
     */
    private void setData(JSONObject infobean) {
        if (infobean != null) {
            Fund clubAsset = infobean.getObject("clubAsset", Fund.class);
            if (clubAsset != null) {
                totalFund.setText(ZhUtils.keep2Double(clubAsset.getTotalAsset()));
                canCashFund.setText(ZhUtils.keep2Double(clubAsset.getCanCashAsset()));
                frozenFund.setText(ZhUtils.keep2Double(clubAsset.getFrozenAsset()));
                mainContainer.setVisibility(View.VISIBLE);
            }
            JSONArray records = infobean.getJSONArray("records");
            if (records != null) {
                List<FundRecord> fundRecords = JSON.parseArray(records.toJSONString(), FundRecord.class);
                // Any non-empty first page shows the list (argument 1), and an empty or null one
                // shows the placeholder (argument 0). Only hasData differs between the two
                // non-empty branches: fewer than pagerSize records, such as 4, means there is no
                // page 2.
                if (fundRecords != null && fundRecords.size() > 0) {
                    if (fundRecords.size() < pagerSize) {
                        hasData = false;
                        changeSimpleLayout(occupying, refreshList, 1);
                    } else {
                        hasData = true;
                        changeSimpleLayout(occupying, refreshList, 1);
                    }
                } else {
                    hasData = false;
                    changeSimpleLayout(occupying, refreshList, 0);
                }
                // Replaces the whole list, so a refresh drops any pages loaded earlier.
                adapter.setNewData(fundRecords);
            }
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    /**
     * Clearing isLoading here is what allows the next load-more. Without it, every later load-more
     * would end at once.
     */
    @Override
    public void requestOtherInit() {
        stopDialog();
        isLoading = false;
    }


}
