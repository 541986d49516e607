/*
 * Shows a team's match registration details fetched from the server and lets the user either
 * submit a free registration or go on to payment. onCreate reads the team from the intent extras,
 * and when one is present initData requests its pay info. The reply arrives in notifyData, which
 * fills the views and labels the button by whether the price is "0.00"; onClick then branches on
 * that same check. alipayPay builds and signs an order string, runs the payment on a background
 * thread and posts the result to mHandler, which reports the outcome on the main thread.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.alipay.AlipayUtil;
import com.misarix.dx.alipay.PayResult;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4TeamInfo;
import com.misarix.dx.data.datareq.Match4PayReq;
import com.misarix.dx.data.datareq.Match4PayZeroReq;
import com.misarix.dx.data.datareturn.Match4PayInfoRet;
import com.misarix.dx.data.datareturn.Match4PayZeroInfoRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Match4SignInfoAct extends BaseAct {
    TextView tvName;
    TextView tvName1;
    TextView tvName2;
    TextView tvPhone;
    TextView tvGroup;
    TextView tvPrice;
    ImageView ivImg;
    Button btnOK;
    Match4TeamInfo match4TeamInfo;


    /**
     * Holds the latest pay info reply; onClick and alipayPay read its match4PayInfo, so they rely
     * on notifyData having replaced this empty instance with a server reply.
     */
    Match4PayInfoRet match4PayInfoRet = new Match4PayInfoRet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4signinfo);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("Match4TeamInfo")) {
                match4TeamInfo = (Match4TeamInfo) extras.get("Match4TeamInfo");
            }
        }
        initView();
        // The pay info is requested only when the extras carried a team; otherwise an empty
        // Match4TeamInfo is kept so later reads of groupregisterid find an object rather than
        // null.
        if (match4TeamInfo != null) {
            initData();
        } else
            match4TeamInfo = new Match4TeamInfo();

        // Listens for the same "IF_Finish" action that the payment handler broadcasts on success;
        // the matching removeReceiver runs in onDestroy.
        addReceiver("IF_Finish");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeReceiver();
    }

    protected void initView() {
        super.initView();
        topBar.setTitle("报名信息");
        topBar.setLeftBack();

        tvName = (TextView) findViewById(R.id.tvName);
        tvName1 = (TextView) findViewById(R.id.tvName1);
        tvName2 = (TextView) findViewById(R.id.tvName2);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvGroup = (TextView) findViewById(R.id.tvGroup);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
    }

    void initData() {
        Match4PayReq qryMatch4PayInfo = new Match4PayReq(0, match4TeamInfo.groupregisterid);
        // Passing a Match4PayInfoRet as the return type is what lets notifyData recognise this
        // reply by its class.
        HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_PAY_INFO, qryMatch4PayInfo, new Match4PayInfoRet(), this, this);
    }

    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnOK) {
            // The price is compared as the exact string "0.00", so a free fee written in another
            // form, such as "0", would take the payment branch.
            if (match4PayInfoRet.match4PayInfo.price.equals("0.00")) {
                // The free path sends the trade number with the registration id, and the activity
                // is removed right after the request is issued, without waiting for the
                // Match4PayZeroInfoRet reply.
                Match4PayZeroReq req = new Match4PayZeroReq(match4PayInfoRet.match4PayInfo.trade_no,match4TeamInfo.groupregisterid);
                HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_PAYZERO_INFO, req, new Match4PayZeroInfoRet(), this, this);
                MyApplication.getInstance().removeAct(this);
            } else {
                Intent it = new Intent(this, Match4PayAct.class);
                // The paid path hands the whole pay info to Match4PayAct, and this activity stays
                // open underneath it.
                it.putExtra("Match4PayInfo", match4PayInfoRet.match4PayInfo);
                startActivity(it);
            }
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        // Both requests report through this one callback, so the reply's class decides which
        // branch handles it.
        if (data instanceof Match4PayInfoRet) {
            match4PayInfoRet = null;
            match4PayInfoRet = (Match4PayInfoRet) data;
            tvName.setText(match4PayInfoRet.match4PayInfo.body);
            tvName1.setText(match4PayInfoRet.match4PayInfo.troopname);
            tvName2.setText(match4PayInfoRet.match4PayInfo.contactname);
            tvPhone.setText(match4PayInfoRet.match4PayInfo.tel);
            tvGroup.setText(match4PayInfoRet.match4PayInfo.groupname);
            // The server gives a relative logo path, which is appended to the fixed media host;
            // img_no_16_9 is passed as the placeholder resource.
            asyncImageLoader.showImageAsyn(ivImg, "http://media.sportsapp.example/" + match4PayInfoRet.match4PayInfo.trooplogourl, R.mipmap.img_no_16_9);
            tvPrice.setText("报名费用：¥" + match4PayInfoRet.match4PayInfo.price);
            // Uses the same "0.00" test as onClick, so the label matches the branch the button
            // will actually take.
            if (match4PayInfoRet.match4PayInfo.price.equals("0.00")) {
                btnOK.setText("提交");
            } else {
                btnOK.setText("去支付");
            }
        } else if (data instanceof Match4PayZeroInfoRet) {
            LOG.D(data.toString());
            Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付宝支付
     */
    public void alipayPay() {
        // The notify_url from the server is a relative path and is appended to the service base
        // before it goes into the order string.
        String orderInfo = AlipayUtil.getOrderInfo(match4PayInfoRet.match4PayInfo.subject, match4PayInfoRet.match4PayInfo.body, match4PayInfoRet.match4PayInfo.price, "http://api.sportsapp.example/matchService/app/" + match4PayInfoRet.match4PayInfo.notify_url, match4PayInfoRet.match4PayInfo.it_b_pay, match4PayInfoRet.match4PayInfo.out_trade_no);
        String sign = AlipayUtil.sign(orderInfo);

        try {
            // The signature is URL-encoded before it is placed in the quoted sign field; if
            // encoding throws, the raw signature is used unchanged.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Final layout is orderInfo&sign="encodedSign"& followed by the sign type string.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(Match4SignInfoAct.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result string is sent with what = 1, the only case mHandler handles, so the
                // toasts and broadcasts run on the handler's thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(Match4SignInfoAct.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the activity sets RESULT_OK, drops itself from the
                        // application's list and broadcasts IF_Finish and IF_OrderListRefresh so
                        // listening screens close or reload.
                        setResult(RESULT_OK);
                        MyApplication.getInstance().removeAct(Match4SignInfoAct.this);
                        sendBroadcast(new Intent("IF_Finish"));
                        sendBroadcast(new Intent("IF_OrderListRefresh"));
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(Match4SignInfoAct.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            // A pending result removes the activity but sends neither broadcast.
                            MyApplication.getInstance().removeAct(Match4SignInfoAct.this);
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(Match4SignInfoAct.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
            }
        }

                ;
    };

}
