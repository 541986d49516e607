/*
 * Shows the details of one wallet recharge order. init reads the order number from the "orderNo"
 * intent extra, and every onResume sends it to the wallet-detail endpoint as action 1. Success
 * turns the "infobean" object into a WalletDetailInfo, and doWalletDetail fills the bound views
 * and colours the status and amount. An order with status 0 gets a top-bar pay action that opens
 * PaySelect2Act for that order. Tapping the top row opens Wallet2Act.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.act.Wallet2Act;
import com.misarix.dx.data.datainfo.CardBagReqInfo;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.PaymentStatusDict;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.WalletDetailInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

/**
 * 充值订单详情
 */
public class RechargeDetailAct extends RechangeCardBaseAct {


    @InjectView(R.id.ivHead)
    CircularImage ivHead;
    @InjectView(R.id.venueNameTv)
    TextView venueNameTv;
    @InjectView(R.id.orderNameTv)
    TextView orderNameTv;
    @InjectView(R.id.orderNoTv)
    TextView orderNoTv;
    @InjectView(R.id.createTimeTv)
    TextView createTimeTv;
    @InjectView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @InjectView(R.id.orderAmountTv)
    TextView orderAmountTv;
    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;
    @InjectView(R.id.payStatusTv)
    TextView payStatusTv;
    @InjectView(R.id.llTop)
    LinearLayout llTop;

    /**
     * Null when the launching intent carries no "orderNo" extra.
     */
    public String orderNo;

    @Override
    public void init() {
        // The layout must be set before ButterKnife.inject, which looks up the bound views in it.
        setContentView(R.layout.recharge_order_detail);
        ButterKnife.inject(this);
        orderNo = getIntent().getStringExtra("orderNo");

    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("订单详情");
        topBar.setLeftBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume, for example when returning from PaySelect2Act, shows the
        // current status and adds or removes the pay action to match.
        getData();
    }

    private void getData() {
        dialogUtil.showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        // The request map starts from getLoginRequestMap(true) plus orderNo; action id 1 is the
        // value Success switches on.
        ActionHelper.request(1, 1, "order/app/wallet/detail", map, this);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // Only action 1 is handled; results for any other id are ignored.
        switch (actionId) {
            case 1:
                WalletDetailInfo walletDetailInfo = object.getObject("infobean", WalletDetailInfo.class);
                doWalletDetail(walletDetailInfo);
                break;
        }
    }

    private void doWalletDetail(final WalletDetailInfo walletDetailInfo) {
        // A response without "infobean" yields null, which leaves every view as it was.
        if (walletDetailInfo != null) {
            ImageLoadHelper.loadPic(this, "http://image.cdn.example/app/" + walletDetailInfo.getDojoyLogo(), ivHead, R.mipmap.my_headerno2);
            venueNameTv.setText(walletDetailInfo.getSellerName());
            orderNameTv.setText(walletDetailInfo.getOrderDesc());
            orderNoTv.setText(walletDetailInfo.getOrderNo());
            createTimeTv.setText(ZhUtils.getTime(walletDetailInfo.getCreateTime(), "MM月dd日HH:mm"));
            paymentTypeTv.setText(PayUtil.getPayStatus(walletDetailInfo.getPaymentType()));

            // keep2Double formats the total and the currency suffix is added after it.
            orderAmountTv.setText(WayUtils.keep2Double(walletDetailInfo.getTotalAmount()) + "元");
            orderStatusTv.setText(AllUtil.getByCode(walletDetailInfo.getOrderStatus()));
            // AllUtil.get maps the order status to an entry whose textColor is a colour resource
            // id, and the status and amount both use it so their colours match.
            AllUtil allUtil = AllUtil.get(walletDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(allUtil.textColor));
            orderAmountTv.setTextColor(getBaseContext().getResources().getColor(allUtil.textColor));
            payStatusTv.setText(PaymentStatusDict.getPaymentStatusName(walletDetailInfo.getPaymentStatus()));
            // Any status other than 0 sets the right slot to empty text with no listener, which
            // also removes a pay action left from an earlier load.
            if (walletDetailInfo.getOrderStatus() == 0) {
                topBar.setRight("付款", -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(RechargeDetailAct.this, PaySelect2Act.class);
                        // Passes the order number from the response rather than the orderNo field.
                        i.putExtra("orderNo", walletDetailInfo.getOrderNo());
                        startActivity(i);
                    }
                });
            } else {
                topBar.setRight("", -1, null);
            }
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        super.onActionFailed(actionId, httpStatus);
    }

    @Override
    public void onActionException(int actionId, String exception) {
        super.onActionException(actionId, exception);
    }

    /**
     * Wired to llTop through the injector. It opens Wallet2Act with a CardBagReqInfo whose
     * showtype is 1 and venueid is 0, passed under the "CardBagReqInfo" key.
     */
    @OnClick(R.id.llTop)
    public void onClick() {
        CardBagReqInfo cardBagReqInfo = new CardBagReqInfo();
        cardBagReqInfo.showtype = 1;
        cardBagReqInfo.venueid = 0;
        Intent intent = new Intent(this, Wallet2Act.class);
        intent.putExtra("CardBagReqInfo", cardBagReqInfo);
        startActivity(intent);
    }

    @Override
    protected void Close() {
        // After the base close runs, the activity is removed from MyApplication's activity list.
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }
}
