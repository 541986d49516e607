/*
 * Lets the user pick a recharge amount for a monthly card and creates an order for it.
 * initOperation reads cardId, userCardNo and venueID from the intent, shows the card number, sets
 * up the price grid and sends request 1 for the recharge options. Success case 1 fills the grid,
 * and tapping an item makes it the only focused price and stores it in currRechargeBalance. btnOK
 * then posts request 10 with that price's rechargeID, and the order number in the reply opens
 * PaySelect2Act.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.card.adapters.MonthsCardPriceAdapter;
import com.misarix.dx.card.models.MonthsCardPrice;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthsCardRechargeAct extends NetWorkBaseAct {

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.tvNo)
    TextView tvNo;
    @InjectView(R.id.llName)
    LinearLayout llName;
    @InjectView(R.id.tvPrice)
    TextView tvPrice;
    @InjectView(R.id.moneyList)
    RecyclerView moneyList;
    @InjectView(R.id.btnOK)
    TextView btnOK;

    int venueId;
    int cardId;
    /**
     * Intent extras default to -1 when absent; cardNo is shown in tvNo and sent as userCardNo when
     * the order is created.
     */
    int cardNo;
    MonthsCardPriceAdapter cardPriceAdapter;
    /**
     * Null until the user taps a price; onClick refuses to create an order while it is null.
     */
    MonthsCardPrice currRechargeBalance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_card_recharge);
        ButterKnife.inject(this);
        initOperation();
    }

    private void initOperation() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            cardId = intent.getIntExtra("cardId", -1);
            cardNo = intent.getIntExtra("userCardNo", -1);
            venueId = intent.getIntExtra("venueID", -1);
        }
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(MonthsCardRechargeAct.this);
            }
        });
        // Example: a userCardNo extra of 1024 shows as "1024", and a missing extra shows "-1".
        tvNo.setText(cardNo + "");
        initRecycler();
        loadPayWay();
    }

    private void loadPayWay() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        us.add(cardId + "");
        // cardId goes in the separate list argument of get rather than the parameter map; number 1
        // routes the reply to case 1 of Success.
        okHttpActionHelper.get(1, ParamsUtils.cardMonthsRechargeWay, us, pa, this);
    }

    private void initRecycler() {
        // Two columns, so price options lay out in pairs.
        moneyList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        cardPriceAdapter = new MonthsCardPriceAdapter(this);
        cardPriceAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MonthsCardPrice> data = cardPriceAdapter.getData();
                // Clears every focus flag first so exactly one item is highlighted after the tap.
                for (MonthsCardPrice price : data) {
                    price.setFocus(false);
                }
                // getItem and data.get read the same position, so the stored price and the
                // highlighted one are the same item.
                currRechargeBalance = cardPriceAdapter.getItem(position);
                data.get(position).setFocus(true);
                // Formats the selling price through keep2Double and appends the yuan unit for the
                // total line.
                tvPrice.setText(ZhUtils.keep2Double(data.get(position).getSellingPrice().doubleValue()) + "元");
                // A full refresh redraws both the previously focused item and the new one.
                cardPriceAdapter.notifyDataSetChanged();
            }
        });
        moneyList.setAdapter(cardPriceAdapter);
    }

    @Override
    protected void Success(int which, JSONObject res) {
        // The message is read once up front and only case 10 uses it.
        String msg = res.getString("message");
        switch (which) {
            case 1:
                JSONArray jsonArray = res.getJSONArray("infobean");
                // Turns the infobean array back into text to parse it as MonthsCardPrice objects;
                // setNewData replaces any earlier list.
                List<MonthsCardPrice> balances = JSON.parseArray(jsonArray.toJSONString(), MonthsCardPrice.class);
                cardPriceAdapter.setNewData(balances);
                break;
            case 10:
                String orderNo = res.getString("infobean");
                // The payment screen opens only when the reply carries an order number, while the
                // message toast shows whenever a message is present.
                if (orderNo != null) {
                    startActivity(new Intent(this, PaySelect2Act.class).putExtra("orderNo", orderNo));
                }
                if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
        }
    }


    @Override
    protected void Failed(int which, int errorCode) {

    }

    @Override
    protected void Exception(int which, String errorInfo) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog when the request finishes.
        stopDialog();
    }

    @OnClick({R.id.btnOK})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                if (currRechargeBalance == null) {
                    ZhUtils.ToastUtils.MyToast(this, "请选择付款金额");
                    return;
                }
                doCreateOrder();
                break;
        }
    }

    private void doCreateOrder() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueID", venueId + "");
        // rechargeID comes from the chosen price and userCardNo from the intent; number 10 routes
        // the reply to case 10 of Success.
        pa.put("rechargeID", currRechargeBalance.getRechargeID() + "");
        pa.put("userCardNo", cardNo + "");
        okHttpActionHelper.post(10, ParamsUtils.cardMonthsOrderCreate, pa, this);
    }
}
