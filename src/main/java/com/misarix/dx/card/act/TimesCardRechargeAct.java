/*
 * Lets the user pick a recharge option for a times card they own and create an order for it.
 * initOperation reads cardId, userCardNo and venueID from the intent, shows the card number and
 * sends request 1 for the card's recharge options. Success loads those options into a two-column
 * grid. Tapping an option makes it the only focused one, stores it in currRechargeBalance and
 * shows its selling price. btnOK then posts request 10 with the venue, option and card number, and
 * the returned order number opens the payment selection screen.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.misarix.dx.card.adapters.TimesCardPriceAdapter;
import com.misarix.dx.card.models.TimesCardPrice;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimesCardRechargeAct extends NetWorkBaseAct {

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


    int cardId;
    /**
     * Taken from the userCardNo extra; it is shown in tvNo and sent with the order.
     */
    int cardNo;
    int venueId;

    TimesCardPriceAdapter rechargeBalanceAdapter;
    /**
     * Stays null until an option is tapped; btnOK will not create an order while it is null.
     */
    TimesCardPrice currRechargeBalance;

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
            // Each missing extra becomes -1, which is then displayed or sent as "-1".
            cardId = intent.getIntExtra("cardId", -1);
            cardNo = intent.getIntExtra("userCardNo", -1);
            venueId = intent.getIntExtra("venueID", -1);
        }
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(TimesCardRechargeAct.this);
            }
        });

        tvNo.setText(cardNo+"");
        initRecycler();
        loadPayWay();
    }

    private void loadPayWay() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        // The card id is passed in the list argument, not the parameter map.
        us.add(cardId + "");
        okHttpActionHelper.get(1, ParamsUtils.cardTimesRechargeWay, us, pa, this);
    }

    private void initRecycler() {
        moneyList.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        rechargeBalanceAdapter = new TimesCardPriceAdapter(this);
        rechargeBalanceAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                List<TimesCardPrice> data = rechargeBalanceAdapter.getData();
                // Clears every focus flag first, so exactly one option is focused after the tap.
                for (TimesCardPrice price : data) {
                    price.setFocus(false);
                }

                currRechargeBalance = rechargeBalanceAdapter.getItem(i);
                data.get(i).setFocus(true);
                // The price is formatted by keep2Double and followed by the yuan suffix.
                tvPrice.setText(ZhUtils.keep2Double(data.get(i).getSellingPrice().doubleValue()) + "元");
                // A full refresh redraws both the old and the new focused option.
                rechargeBalanceAdapter.notifyDataSetChanged();
            }
        });
        moneyList.setAdapter(rechargeBalanceAdapter);
    }


    @Override
    protected void Success(int actionId, JSONObject object) {
        // The message is read for every action but used only for action 10.
        String msg = object.getString("message");
        switch (actionId) {

            case 1:
                JSONArray jsonArray = object.getJSONArray("infobean");
                // The array is re-serialized and parsed back as a typed TimesCardPrice list.
                List<TimesCardPrice> balances = JSON.parseArray(jsonArray.toJSONString(), TimesCardPrice.class);
                rechargeBalanceAdapter.setNewData(balances);
                break;

            case 10:
                String orderNo = object.getString("infobean");
                // The payment screen opens only when infobean holds an order number; a message is
                // toasted either way when present.
                if (orderNo != null) {
                    startActivity(new Intent(TimesCardRechargeAct.this, PaySelect2Act.class).putExtra("orderNo", orderNo));
                }
                if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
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

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog through stopDialog.
        stopDialog();
    }

    @OnClick({R.id.btnOK})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnOK:
                if (currRechargeBalance == null) {
                    ZhUtils.ToastUtils.MyToast(this, "请选择付款金额");
                } else {
                    doCreateOrder();
                }
                break;
        }
    }

    private void doCreateOrder() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueID", venueId + "");
        pa.put("rechargeID", currRechargeBalance.getRechargeID() + "");
        pa.put("userCardNo", cardNo + "");
        // Action id 10 routes the new order's response to case 10 in Success.
        okHttpActionHelper.post(10, ParamsUtils.cardTimesOrderCreate, pa, this);
    }


}
