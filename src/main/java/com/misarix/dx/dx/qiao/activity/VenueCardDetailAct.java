/*
 * Shows the detail of one venue member-card recharge order. onCreate binds the views and reads the
 * order number from the launching intent. Each onResume then sends a detail request with the login
 * parameters and that number. Success turns the "infobean" part of the reply into a
 * VenueCardDetailInfo, and doSetData writes it into the views. Tapping the top area opens
 * RechargeCardDetailAct for the card in that order.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.card.act.RechargeCardDetailAct;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.VenueCardDetailInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

/**
 * 场馆会员卡
 */
public class VenueCardDetailAct extends NetWorkBaseAct {

    @InjectView(R.id.ivHead)
    CircularImage ivHead;
    /**
     * Read from the "orderNo" intent extra in onCreate and sent as the request parameter.
     * getStringExtra returns null when the extra is absent.
     */
    public String orderNo;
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
    @InjectView(R.id.cardPresentTv)
    TextView cardPresentTv;
    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.venue_card_order_detail);
        // The views are looked up in the content view, so injection must come after
        // setContentView.
        ButterKnife.inject(this);
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("订单详情");
        topBar.setLeftBack();
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * Shows the loading dialog, then requests "venue/rechargeCard/order/detail". The reply is
     * handled in Success under action id 1, the only case it handles.
     */
    private void initData() {
        dialogUtil.showDialog();
        LOG.D(orderNo);
        // The map starts from the shared login parameters, and orderNo is added to them.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        ActionHelper.request(1, 1, "venue/rechargeCard/order/detail", map, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, and not in onCreate, makes every return to this screen fetch the order
        // again and repaint it.
        initData();
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // doSetData checks for a null result, so a null here leaves the views unchanged.
                VenueCardDetailInfo venueCardDetailInfo = object.getObject("infobean", VenueCardDetailInfo.class);
                doSetData(venueCardDetailInfo);
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }


    /**
     * Fills every view from one detail object. The click listener is set here as well, so it
     * always uses the card of the most recent reply.
     */
    private void doSetData(final VenueCardDetailInfo venueCardDetailInfo) {
        if (venueCardDetailInfo != null) {
            // The card logo path is appended to the image host. my_headerno2 is passed as the
            // fallback picture.
            ImageLoadHelper.loadPic(this, "http://image.sports.example/app/" + venueCardDetailInfo.getCardLogo(), ivHead, R.mipmap.my_headerno2);
            venueNameTv.setText(venueCardDetailInfo.getCardName());
            orderNameTv.setText(venueCardDetailInfo.getOrderDesc());
            orderNoTv.setText(venueCardDetailInfo.getOrderNo());
            // The create timestamp is formatted with the "yyyy-MM-dd HH:mm" pattern.
            String createTime = StrUtil.getTimeStrByTimestamp(venueCardDetailInfo.getCreateTime(), "yyyy-MM-dd HH:mm");
            createTimeTv.setText(createTime);
            paymentTypeTv.setText(PayUtil.getPayStatus(venueCardDetailInfo.getPaymentType()));
            // Recharge and bonus amounts go through keep2Double, and the yuan sign 元 is appended.
            cardRechargeTv.setText(WayUtils.keep2Double(venueCardDetailInfo.getRechargeAmount()) + "元");
            cardPresentTv.setText(WayUtils.keep2Double(venueCardDetailInfo.getGivenAmount()) + "元");
            orderStatusTv.setText(AllUtil.getByCode(venueCardDetailInfo.getOrderStatus()));
            // getByCode supplies the status text, while the AllUtil entry for the same status
            // supplies its text colour resource.
            AllUtil instance = AllUtil.get(venueCardDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(instance.textColor));
            // The listener captures this detail object, which is final. Each new reply replaces
            // the listener, so the card id always matches the data on screen.
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(VenueCardDetailAct.this, RechargeCardDetailAct.class).putExtra("cardId", venueCardDetailInfo.getCardID());
                    startActivity(i);

                }
            });
        }
    }
}
