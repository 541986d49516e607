/*
 * Shows one withdrawal order's details and its processing log. init reads orderNo from the
 * launching intent; a non-empty orderNo sends action 1 to clubCashLog, and Success passes the
 * reply's infobean to setData. setData makes mainContainer visible, fills the header views and
 * replaces the log list. requestInit sends the same request again.
 */
package com.misarix.dx.club.withdraw.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.withdraw.adapters.SetBacksAdapter;
import com.misarix.dx.club.withdraw.models.ClubCashLog;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class WithdrawSetbacks extends NetWorkBaseAct {
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.setbacksList)
    RecyclerView setbacksList;
    @InjectView(R.id.mainContainer)
    LinearLayout mainContainer;
    @InjectView(R.id.amountBankLogo)
    ImageView amountBankLogo;
    @InjectView(R.id.amountBankName)
    TextView amountBankName;
    @InjectView(R.id.amount)
    TextView amountTv;
    @InjectView(R.id.userAccount)
    TextView userAccount;
    @InjectView(R.id.rl_time)
    TextView createTime;

    SetBacksAdapter adapter;
    /**
     * Comes from the intent extra "orderNo"; when it is null or empty no load is sent, and the
     * header keeps its layout state.
     */
    String orderNo;//订单编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_withdraw_setbacks);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(WithdrawSetbacks.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo");
            if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
                initData();
            }
        }
        initRecycler();
    }

    //获取流程数据
    private void initData() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        okHttpActionHelper.post(1, ParamsUtils.clubCashLog, pa, this);
    }

    private void initRecycler() {
        setbacksList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SetBacksAdapter(this);
        // The log is shown as one page, so paging is turned off.
        adapter.setEnableLoadMore(false);
        setbacksList.addItemDecoration(new VerticalItemDe(this, 20, 5));
        setbacksList.setAdapter(adapter);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                JSONObject infobean = object.getJSONObject("infobean");
                setData(infobean);
                break;
        }
    }

    private void setData(JSONObject infobean) {
        if (infobean != null) {
            // The detail container becomes visible only once a reply with an infobean arrives.
            mainContainer.setVisibility(View.VISIBLE);
            Double amount = infobean.getDouble("amount");
            if (amount != null) {
                // Shown as an outgoing sum: the value formatted by keep2Double with a leading
                // minus sign.
                amountTv.setText("-" + ZhUtils.keep2Double(amount));
            }
            String bankLogo = infobean.getString("bankLogo");
            // bankLogo is a path that gets appended to a fixed image base URL before loading.
            ImageLoadHelper.loadPic(this, new StringBuilder("http://image.example/app/").append(bankLogo).toString(), amountBankLogo);
            String bank = infobean.getString("bank");
            if (bank != null) {
                amountBankName.setText(bank);
            }
            String bankNameNo = infobean.getString("bankNameNo");
            if (bankNameNo != null) {
                userAccount.setText(bankNameNo);
            }
            Long createTimeSeconds = infobean.getLong("createTime");
            if (createTimeSeconds != null) {
                // createTime arrives in seconds and is converted to milliseconds; for example,
                // 1,000,000 s becomes 1,000,000,000 ms. It is formatted in the device's default
                // time zone.
                createTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(createTimeSeconds * 1000L));
            }
            JSONArray logs = infobean.getJSONArray("logs");
            if (logs != null) {
                List<ClubCashLog> clubCashLogs = JSON.parseArray(logs.toJSONString(), ClubCashLog.class);
                if (clubCashLogs != null) {
                    // Replaces all current rows with the parsed log entries; a missing or
                    // unparsable array leaves the list as it was.
                    adapter.setNewData(clubCashLogs);
                }
            }
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    /**
     * Sends the order-log request again with the current orderNo.
     */
    @Override
    public void requestInit() {
        initData();
    }

    @Override
    public void requestOtherInit() {
        stopDialog();
    }
}
