/*
 * Lets the user pick a payment method for an order and runs the chosen payment. onCreate reads a
 * PaySubmitInfo from the intent and asks the server for the methods available. The reply fills the
 * adapter's paySubmitInfo and the list. The OK button then dispatches on the adapter's
 * paymentplatform: Alipay runs on a worker thread and posts its result to mHandler, WeChat passes
 * an amount in fen to WXPayUtil, and options 3 and 4 open a password popup whose onOKClick sends a
 * wallet payment. A successful Alipay or wallet payment closes the screen with RESULT_OK and
 * broadcasts IF_Finish and IF_OrderListRefresh.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.PayPlateListAdapter;
import com.misarix.dx.alipay.AlipayUtil;
import com.misarix.dx.alipay.PayResult;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PayPlateInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.data.datareq.PayTypeListReq;
import com.misarix.dx.data.datareq.WalletPayReq;
import com.misarix.dx.data.datareturn.PayPlateListRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPayPwdOK;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.wxpay.WXPayUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 支付方式
 */
public class PaySelectAct extends BaseAct implements IPayPwdOK {

    /**
     * Created in initView over mInfos; holds the selected paymentplatform, cardid and the
     * paySubmitInfo that the payment methods read.
     */
    PayPlateListAdapter mAdapter;

    ArrayList<PayPlateInfo> mInfos = new ArrayList<PayPlateInfo>();

    WXPayUtil wxPayUtil;

    PopUtil popUtil;

    TextView tvPrice;

    ListView lvList;
    Button btnOK;

    /**
     * Order passed in by the caller; its paytype and transactionid key the method-list and wallet
     * requests, and null closes the screen at once.
     */
    PaySubmitInfo paySubmitInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.payselect);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PaySubmitInfo")) {
                paySubmitInfo = (PaySubmitInfo) bundle.get("PaySubmitInfo");
            }
        }

        // initView must run before initData, because the reply handler writes into mAdapter and
        // tvPrice.
        if (paySubmitInfo != null) {
            init();
            initView();
            initData();
        } else {
            ToastUtil.showToast("订单信息异常");
            MyApplication.getInstance().removeAct(this);
        }


        // Registered whether or not the order was valid, which keeps the unconditional
        // unregisterReceiver in onDestroy paired with it.
        IntentFilter filter = new IntentFilter();

        filter.addAction("IF_Finish");

        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {

        unregisterReceiver(mReceiver);

        super.onDestroy();
    }


    protected void init() {
        wxPayUtil = new WXPayUtil(this);
        popUtil = new PopUtil(this, getLayoutInflater());
    }

    @Override
    protected void initView() {
        super.initView();

        topBar.setTitle("支付订单");
        topBar.setLeftBack();

        lvList = (ListView) findViewById(R.id.lvList);

        mAdapter = new PayPlateListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);

        btnOK = (Button) findViewById(R.id.btnOK);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        btnOK.setOnClickListener(this);
    }

    void initData() {
        PayTypeListReq payTypeListReq = new PayTypeListReq(paySubmitInfo.paytype, paySubmitInfo.transactionid);
        HcHttpRequest.getInstance()
                .doReq(REQCODE.PAY_LIST, payTypeListReq, new PayPlateListRet(), this, this);
    }

    @Override
    public void notifyData(Object obj) {
        super.notifyData(obj);

        if (obj instanceof PayPlateListRet) {//支付方式列表
            PayPlateListRet payPlateListRet = (PayPlateListRet) obj;

            // Alipay and WeChat read the order details from this reply, not from the intent, so
            // neither can be built before it arrives.
            mAdapter.paySubmitInfo.subject = payPlateListRet.subject;
            mAdapter.paySubmitInfo.body = payPlateListRet.body;
            mAdapter.paySubmitInfo.price = payPlateListRet.total_fee;
            mAdapter.paySubmitInfo.out_trade_no = payPlateListRet.out_trade_no;

            tvPrice.setText("¥" + payPlateListRet.total_fee);

            // Appended, not replaced: each reply adds its plates to those already listed.
            mInfos.addAll(payPlateListRet.plates);
            mAdapter.notifyDataSetChanged();
        } else if (obj instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) obj;

            // Only the wallet request's status is acted on; other StatusRet replies have no effect
            // here.
            if (statusRet.reqCode == REQCODE.PAY_WALLET){
                ToastUtil.showToast(statusRet.message);
                setResult(RESULT_OK);

                MyApplication.getInstance().removeAct(this);

                sendBroadcast(new Intent("IF_Finish"));
                sendBroadcast(new Intent("IF_OrderListRefresh"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btnOK) {

            // Zero or below means nothing is selected, and values above 4 do nothing.
            if (mAdapter.paymentplatform <= 0) {
                ToastUtil.showToast("请选择支付方式");
            } else if (mAdapter.paymentplatform == 1) {//支付宝支付
                alipayPay();
            } else if (mAdapter.paymentplatform == 2) {//微信支付
                wxPay();
            } else if (mAdapter.paymentplatform == 3 || mAdapter.paymentplatform == 4) {
                // These options pay only after a password: the popup calls back onOKClick, which
                // calls walletPay.
                popUtil.showPayPwdView(topBar, this);
            }
        }
    }

    /**
     * 支付宝支付
     */
    public void alipayPay() {

        // Builds the unsigned order string, signs it, and appends the URL-encoded signature and
        // sign type to form the string that PayTask takes.
        String orderInfo = AlipayUtil.getOrderInfo(mAdapter.paySubmitInfo.subject, mAdapter.paySubmitInfo.body, mAdapter.paySubmitInfo.price, mAdapter.paySubmitInfo.notify_url, mAdapter.paySubmitInfo.it_b_pay, mAdapter.paySubmitInfo.out_trade_no);

        String sign = AlipayUtil.sign(orderInfo);
        try {
            //仅需对sign做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the raw signature is used as it is.
            e.printStackTrace();
        }

        //完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + AlipayUtil.getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread
                // and posts its result string with what = 1.
                PayTask alipay = new PayTask(PaySelectAct.this);
                String result = alipay.pay(payInfo);
                LOG.D(result);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay() {

        // Converts the yuan string to whole fen: "12.34" gives 12.34f * 100, and Math.round turns
        // that into 1234. An empty price sends nothing.
        if (!StrUtil.isEmpty(mAdapter.paySubmitInfo.price)) {
            float yuan = Float.parseFloat(mAdapter.paySubmitInfo.price);
            int fen = Math.round(yuan * 100);

            // A fixed subject stands in when the server sent none.
            wxPayUtil.pay(fen + "", mAdapter.paySubmitInfo.notify_url, StrUtil.isEmpty(mAdapter.paySubmitInfo.subject) ? "dojoy" : mAdapter.paySubmitInfo.subject, mAdapter.paySubmitInfo.out_trade_no);
        }
    }

    void walletPay(String pwd) {

        // Sends platform 3 or 4, the selected card id and the entered password for this
        // transaction; the reply is handled in notifyData under PAY_WALLET.
        WalletPayReq walletPayReq=new WalletPayReq(0, paySubmitInfo.transactionid, mAdapter.paymentplatform, mAdapter.cardid, pwd);

        HcHttpRequest.getInstance()
                .doReq(REQCODE.PAY_WALLET, walletPayReq, new StatusRet(), this, this);
    }

    @Override
    public void onOKClick(String pwd) {
        walletPay(pwd);
    }

    /**
     * Runs on the main thread, so the toasts and the closing of the screen happen there and not on
     * the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ZhUtils.ToastUtils.MyToast(PaySelectAct.this, "支付成功");

                        setResult(RESULT_OK);

                        MyApplication.getInstance().removeAct(PaySelectAct.this);

                        sendBroadcast(new Intent("IF_Finish"));
                        sendBroadcast(new Intent("IF_OrderListRefresh"));

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ZhUtils.ToastUtils.MyToast(PaySelectAct.this, "支付结果确认中");

                            // A pending result closes the screen without RESULT_OK or broadcasts;
                            // any other status leaves it open for another try.
                            MyApplication.getInstance().removeAct(PaySelectAct.this);

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ZhUtils.ToastUtils.MyToast(PaySelectAct.this, "支付失败");
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    MyReceiver mReceiver = new MyReceiver();
}
