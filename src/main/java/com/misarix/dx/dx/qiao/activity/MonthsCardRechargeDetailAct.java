/*
 * Shows one monthly card purchase order, fetched by the order number passed in the intent. init
 * sets the layout, binds the views and reads "orderNo", and initView sets the title and back
 * button. Each onResume posts to "card/months/order/detail" with action ID 1. Success hands the
 * parsed "infobean" object to doMonthsRechargeCardDetail, which fills the views and makes the
 * header open that card's detail screen.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.card.act.MonthsCardDetailAct;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.MonthsRechargeCardDetailInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

public class MonthsCardRechargeDetailAct extends RechangeCardBaseAct {

    @InjectView(R.id.ivHead)
    CircularImage ivHead;
    @InjectView(R.id.venueNameTv)
    TextView venueNameTv;
    @InjectView(R.id.llTop)
    LinearLayout llTop;
    @InjectView(R.id.orderNameTv)
    TextView orderNameTv;
    @InjectView(R.id.orderNoTv)
    TextView orderNoTv;
    @InjectView(R.id.createTimeTv)
    TextView createTimeTv;
    @InjectView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @InjectView(R.id.cardRechargeTv)
    TextView cardRechargeTv;
    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;
    @InjectView(R.id.cardTimeTv)
    TextView cardTimeTv;
    public String orderNo;

    /**
     * Stores orderNo, which initData later puts into the request map. The request therefore
     * depends on this having run first.
     */
    @Override
    public void init() {
        setContentView(R.layout.months_rechange_card_order_detail);
        ButterKnife.inject(this);
        orderNo = getIntent().getStringExtra("orderNo");

    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("订单详情");
        topBar.setLeftBack();
    }


    /**
     * Shows the progress dialog, then sends the order number in the request map.
     */
    private void initData() {
        dialogUtil.showDialog();
        LOG.D(orderNo);
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        // The second argument, 1, is the action ID that Success matches on.
        ActionHelper.request(0, 1, "card/months/order/detail", map, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the displayed status current.
        initData();
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // If "infobean" is absent, this yields null and the detail method skips all
                // updates.
                MonthsRechargeCardDetailInfo monthsRechargeCardDetailInfo = object.getObject("infobean", MonthsRechargeCardDetailInfo.class);
                doMonthsRechargeCardDetail(monthsRechargeCardDetailInfo);
                break;
        }
    }

    /**
     * Fills the card name, description, times, price and duration from the loaded order, and
     * colors them by status.
     */
    private void doMonthsRechargeCardDetail(final MonthsRechargeCardDetailInfo monthsRechargeCardDetailInfo) {
        if (monthsRechargeCardDetailInfo != null) {
            ImageLoadHelper.loadPic(MonthsCardRechargeDetailAct.this, "http://image.sports.example/app/" + monthsRechargeCardDetailInfo.getCardLogo(), ivHead, R.mipmap.my_headerno2);
            venueNameTv.setText(monthsRechargeCardDetailInfo.getCardName());
            orderNameTv.setText(monthsRechargeCardDetailInfo.getOrderDesc());
            orderNoTv.setText(monthsRechargeCardDetailInfo.getOrderNo());
            // Renders the timestamp as year-month-day followed by hours and minutes.
            String createTime = StrUtil.getTimeStrByTimestamp(monthsRechargeCardDetailInfo.getCreateTime(), "yyyy-MM-dd HH:mm");
            createTimeTv.setText(createTime);
            paymentTypeTv.setText(PayUtil.getPayStatus(monthsRechargeCardDetailInfo.getPaymentType()));
            // The selling price is formatted by WayUtils.keep2Double, with "元" appended.
            cardRechargeTv.setText(WayUtils.keep2Double(monthsRechargeCardDetailInfo.getSellingPrice()) + "元");
            // A value of -1 shows "永久有效" (permanent). Any other value is shown with "月", so 3
            // becomes "3月".
            if (monthsRechargeCardDetailInfo.getRechargeMonths() != -1) {
                cardTimeTv.setText(monthsRechargeCardDetailInfo.getRechargeMonths() + "月");
            } else {
                cardTimeTv.setText("永久有效");
            }
            // The text comes from AllUtil.getByCode, while the color comes from the instance
            // returned by AllUtil.get for the same status. The price is tinted with that color
            // too.
            orderStatusTv.setText(AllUtil.getByCode(monthsRechargeCardDetailInfo.getOrderStatus()));
            AllUtil instance = AllUtil.get(monthsRechargeCardDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(instance.textColor));
            cardRechargeTv.setTextColor(getBaseContext().getResources().getColor(instance.textColor));
            // The listener is attached only after a load, so a tap can pass the loaded card's ID
            // under "cardId". Each reload replaces the listener.
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MonthsCardRechargeDetailAct.this, MonthsCardDetailAct.class).putExtra("cardId", monthsRechargeCardDetailInfo.getCardID());
                    startActivity(i);
                }
            });

        }

    }

    @Override
    protected void Close() {
        super.Close();
        // After the base close, this activity is also removed from MyApplication's activity list.
        MyApplication.getInstance().removeAct(this);
    }

    /**
     * Failures are ignored, and the screen keeps its earlier content.
     */
    @Override
    protected void Failed(int actionId, int error) {

    }

    /**
     * Exceptions are ignored in the same way.
     */
    @Override
    protected void Exception(int actionId, String error) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }
}
