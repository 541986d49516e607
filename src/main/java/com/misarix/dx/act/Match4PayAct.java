/*
 * Shows the order's body and price and offers two check boxes kept mutually exclusive, with Alipay
 * checked first. OK starts the chosen payment. The Alipay path builds and signs the order string,
 * runs the blocking PayTask on a new thread and posts the raw result to mHandler on the main
 * thread, which acts on its resultStatus. The WeChat path turns the price into whole fen and
 * passes it to WXPayUtil. The screen listens for "IF_Finish", the same broadcast it sends after a
 * successful Alipay payment.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.alipay.AlipayUtil;
import com.misarix.dx.alipay.PayResult;
import com.misarix.dx.data.datainfo.Match4PayInfo;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.wxpay.WXPayUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays a team's match entry fee (the "Match4PayInfo" of Match4SignInfoAct) with Alipay or WeChat.
 * The order (subject, body, price, out_trade_no, notify URLs) is the one the match server made.
 */
public class Match4PayAct extends BaseAct {

    Match4PayInfo payInfo;
    CheckBox cbAlipay, cbWeixin;
    WXPayUtil wxPayUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4pay);
        // With no extra, an empty order is used so the views never see null.
        payInfo = getIntent().getParcelableExtra("Match4PayInfo");
        if (payInfo == null) {
            payInfo = new Match4PayInfo();
        }
        wxPayUtil = new WXPayUtil(this);
        initView();
        // Paired with removeReceiver in onDestroy.
        addReceiver("IF_Finish");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeReceiver();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("支付订单");
        topBar.setLeftBack();
        ((TextView) findViewById(R.id.tvName)).setText(payInfo.body);
        ((TextView) findViewById(R.id.tvPrice)).setText("¥" + payInfo.price);
        cbAlipay = (CheckBox) findViewById(R.id.cbAlipay);
        cbWeixin = (CheckBox) findViewById(R.id.cbWeixin);
        cbAlipay.setText("支付宝支付");
        cbWeixin.setText("微信支付");
        cbAlipay.setChecked(true);
        cbAlipay.setOnClickListener(this);
        cbWeixin.setOnClickListener(this);
        findViewById(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cbAlipay || v.getId() == R.id.cbWeixin) {
            // Each tap leaves exactly one box checked. Tapping the box that is already checked
            // toggles it off, and setChecked(true) turns it back on.
            cbAlipay.setChecked(v == cbAlipay);
            cbWeixin.setChecked(v == cbWeixin);
        } else if (v.getId() == R.id.btnOK) {
            if (cbAlipay.isChecked()) {
                alipayPay();
            } else if (!StrUtil.isEmpty(payInfo.price)) {
                // Yuan to fen, rounded rather than truncated. For example, 0.29 * 100 is
                // 28.999999999999996 in double arithmetic, and Math.round gives 29 where a cast
                // would give 28.
                int fen = (int) Math.round(Double.parseDouble(payInfo.price) * 100);
                // The subject falls back to the body when it is empty.
                wxPayUtil.pay(fen + "", payInfo.weixin_notify_url, StrUtil.isEmpty(payInfo.subject) ? payInfo.body : payInfo.subject, payInfo.out_trade_no);
            }
        }
    }

    /**
     * 支付宝支付
     */
    void alipayPay() {
        // The server's notify_url is appended to a fixed service base. The other fields are passed
        // on as the server sent them.
        String orderInfo = AlipayUtil.getOrderInfo(payInfo.subject, payInfo.body, payInfo.price, "http://api.sportsapp.example/matchService/app/" + payInfo.notify_url, payInfo.it_b_pay, payInfo.out_trade_no);
        // The signature covers exactly orderInfo. The sign is URL-encoded and appended after the
        // order, followed by the sign type, so orderInfo must not change after this line.
        String sign = AlipayUtil.sign(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String pay = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
        // PayTask.pay blocks until the payment UI returns, so it runs off the main thread. Its
        // result string is posted as message 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1, new PayTask(Match4PayAct.this).pay(pay)).sendToTarget();
            }
        }).start();
    }

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there and
     * may touch the UI.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功，"8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast("支付成功");
                // On success the caller gets RESULT_OK, and "IF_Finish" plus an order-list refresh
                // are broadcast. For 8000 the screen closes without a result. Any other status
                // only shows a toast and the screen stays open.
                setResult(RESULT_OK);
                sendBroadcast(new Intent("IF_Finish"));
                sendBroadcast(new Intent("IF_OrderListRefresh"));
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.showToast("支付结果确认中");
                finish();
            } else {
                ToastUtil.showToast("支付失败");
            }
        }
    };
}
