/*
 * Shows the payment options for one order and carries out the chosen payment. onCreate reads
 * orderNo and asks for the option list (action 3); views are built only when that reply arrives,
 * because the adapter and total need appPaymentInfo. A tap on the bottom bar dispatches on the
 * adapter's paymentplatform: Alipay and WeChat first fetch payment parameters (actions 1 and 2),
 * while wallet and member card check the balance and open a password popup whose onOKClick posts
 * action 4. A successful action 4 or Alipay result sets RESULT_OK, closes the screen, broadcasts
 * IF_Finish and IF_OrderListRefresh, and opens the order list.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.PayPlateList2Adapter;
import com.misarix.dx.alipay.PayResult;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PayPlateInfo;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.iinterface.IPayPwdOK;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.refactoring.data.datainfo.AliPayPrepayResponseInfo;
import com.misarix.dx.refactoring.data.datainfo.AppPaymentInfo;
import com.misarix.dx.refactoring.data.datainfo.WechatPayResParamInfo;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.wxpay.WXPayUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择支付
 */
public class PaySelect2Act extends NetWorkBaseAct implements IPayPwdOK, PayPlateList2Adapter.CallBack {
    /**
     * Read from the launching intent; if it is null or empty, the screen closes without loading
     * anything.
     */
    String orderNo;
    /**
     * Null until the action-3 reply; initView and every payment request read it.
     */
    AppPaymentInfo appPaymentInfo;

    PayPlateList2Adapter mAdapter;
    ArrayList<PayPlateInfo> mInfos = new ArrayList<>();
    ListView lvList;

    TextView totalAmountTv;
    LinearLayout llBottom;

    /**
     * Filled from the action-1 and action-2 replies just before alipayPay and wxPay use them.
     */
    AliPayPrepayResponseInfo aliPayPrepayResponseInfo;
    WechatPayResParamInfo wechatPayResParamInfo;

    WXPayUtil wxPayUtil;
    PopUtil popUtil;
    /**
     * Copied from the adapter in itemClick and sent with a member-card payment.
     */
    public Long userCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payselect2);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        orderNo = getIntent().getStringExtra("orderNo");
        if (orderNo == null || orderNo.equals("")) {
            ToastUtil.showToast("订单信息异常");
            MyApplication.getInstance().removeAct(this);
        } else {
            init();
            initData();
        }
        // Registered even when the screen is closing at once, so the unregister in onDestroy
        // always has a matching register.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("IF_Finish");
        registerReceiver(mReceiver, mIntentFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Field initializers run before onCreate, so the receiver exists by the time it is registered.
     */
    MyReceiver mReceiver = new MyReceiver();

    protected void init() {
        wxPayUtil = new WXPayUtil(this);
        popUtil = new PopUtil(this, getLayoutInflater());
    }

    protected void initData() {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        okHttpActionHelper.post(3, "order/payment/list", map, this);
    }


    /**
     * Called from Success case 3 rather than onCreate, so appPaymentInfo is already set here;
     * super.initView supplies topBar.
     */
    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("支付订单");
        topBar.setLeftBack();
        lvList = (ListView) findViewById(R.id.lvList);
        lvList.setDividerHeight(0);
        // The adapter gets the order's payment terms and this activity as its CallBack, which
        // drives itemClick.
        mAdapter = new PayPlateList2Adapter(this, appPaymentInfo.getPaymentTerms(), this);
        lvList.setAdapter(mAdapter);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        totalAmountTv = (TextView) findViewById(R.id.totalAmountTv);
        totalAmountTv.setText("¥"+ StrUtil.getDoubleStr(appPaymentInfo.getTotalAmount()));
        llBottom.setOnClickListener(this);
    }
    /**
    * 去我的订单页面
    *
    * */
    private void GoToMyOrder(){
        Intent intent = new Intent(this, OrderListAct.class);
        startActivity(intent);
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        // A StatusRet with reqCode PAY_WALLET runs the same closing steps as action 4 but does not
        // open the order list.
        if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;
            if (statusRet.reqCode == REQCODE.PAY_WALLET) {
                ToastUtil.showToast(statusRet.message);
                setResult(RESULT_OK);
                MyApplication.getInstance().removeAct(this);
                sendBroadcast(new Intent("IF_Finish"));//关闭订单详情
                sendBroadcast(new Intent("IF_OrderListRefresh"));//刷新列表
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llBottom) {
            // A negative value means nothing is selected. 1 and 2 go through Alipay and WeChat, 5
            // through the wallet and 4 through the member card; any other value does nothing.
            if (mAdapter.paymentplatform < 0) {
                ToastUtil.showToast("请选择支付方式");
            } else if (mAdapter.paymentplatform == 1) {
                //支付宝
                showDialog();
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("orderNo", appPaymentInfo.getOrderNo());
                okHttpActionHelper.post(1, "order/payment/alipay/get_payment_param", map, this);

            } else if (mAdapter.paymentplatform == 2) {
                //微信支付
                showDialog();
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("orderNo", appPaymentInfo.getOrderNo());
                okHttpActionHelper.post(2, "order/payment/weixin/get_payment_param", map, this);
            } else if (mAdapter.paymentplatform == 5) {
                // Equal amounts pass and only a strictly larger payment is refused; for example,
                // 50.00 against a balance of 49.99 shows the toast.
                if (mAdapter.paymentAmount > mAdapter.accountBalance) {
                    ToastUtil.showToast("钱包余额不足，请充值后使用");
                } else {
                    popUtil.showPayPwdView(topBar, this);
                }
            } else if (mAdapter.paymentplatform == 4) {
                if (mAdapter.paymentAmount > mAdapter.accountBalance) {
                    ToastUtil.showToast("会员卡余额不足，请充值后使用");
                } else {
                    popUtil.showPayPwdView(topBar, this);
                }
            }
        }
    }

    public void alipayPay() {
        // Captured by the runnable; it comes from the action-1 reply.
        String parmentParam = aliPayPrepayResponseInfo.getPaymentParam();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PaySelect2Act.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(parmentParam);
                LOG.D(result);
                // what 1 is the only case mHandler handles; obj holds the raw result string.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * 支付宝
     **/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // The return value is ignored; only the result status decides what happens
                    // next.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ZhUtils.ToastUtils.MyToast(PaySelect2Act.this, "支付成功");
                        setResult(RESULT_OK);
                        MyApplication.getInstance().removeAct(PaySelect2Act.this);
                        sendBroadcast(new Intent("IF_Finish"));//关闭订单详情
                        sendBroadcast(new Intent("IF_OrderListRefresh"));//刷新列表
                        GoToMyOrder();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ZhUtils.ToastUtils.MyToast(PaySelect2Act.this, "支付结果确认中");
                            // On "8000" the screen closes without RESULT_OK or broadcasts; on any
                            // other failure it stays open so another method can be tried.
                            MyApplication.getInstance().removeAct(PaySelect2Act.this);
                        } else {
                            // 其他值判断为支付失败
                            ZhUtils.ToastUtils.MyToast(PaySelect2Act.this, "支付失败");
                        }
                    }
                    break;
            }
        }

    };

    /**
     * 微信支付
     **/
    private void wxPay(WechatPayResParamInfo wechatPayResParamInfo) {
        // Only hands the parameters to WXPayUtil; this class handles no WeChat result.
        wxPayUtil.getPayReq(wechatPayResParamInfo);
    }

    /**
     * 钱包支付密码支付
     **/
    void walletPay(String pwd) {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", appPaymentInfo.getOrderNo());
        // Wallet and member-card payments both post action id 4, so Success handles their results
        // the same way.
        map.put("paymentCode", MD5Util.getMD5(pwd));
        okHttpActionHelper.post(4, "order/payment/wallet", map, this);
    }

    /**
     * 会员卡支付密码支付
     **/
    void userCardPay(String pwd) {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", appPaymentInfo.getOrderNo());
        map.put("paymentCode", MD5Util.getMD5(pwd));
        map.put("userCardNo", userCardNo + "");
        okHttpActionHelper.post(4, "order/payment/club_card", map, this);
    }

    @Override
    public void onOKClick(String pwd) {
        // Called by the password popup; the platform is read again at confirm time to choose the
        // endpoint.
        if (mAdapter.paymentplatform == 5) {
            walletPay(pwd);
        } else if (mAdapter.paymentplatform == 4) {
            userCardPay(pwd);
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        JSONObject json;
        // Used only by case 4.
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                json = object.getJSONObject("infobean");
                // Parsed into a field because alipayPay reads the parameter string from
                // aliPayPrepayResponseInfo, not from the reply.
                aliPayPrepayResponseInfo = JSON.parseObject(json.toJSONString(), AliPayPrepayResponseInfo.class);
                String parmentParam = aliPayPrepayResponseInfo.getPaymentParam();
                Log.e("parmentParam", parmentParam);
                alipayPay();
                break;
            case 2:
                json = object.getJSONObject("infobean");
                wechatPayResParamInfo = JSON.parseObject(json.toJSONString(), WechatPayResParamInfo.class);
                wxPay(wechatPayResParamInfo);
                break;
            case 3:
                json = object.getJSONObject("infobean");
                appPaymentInfo = JSON.parseObject(json.toJSONString(), AppPaymentInfo.class);
                // The payment list is built only now that appPaymentInfo holds the reply.
                initView();
                break;
            case 4:
                if (msg != null) {
                    ToastUtil.showToast(msg);
                }
                setResult(RESULT_OK);
                MyApplication.getInstance().removeAct(this);
                sendBroadcast(new Intent("IF_Finish"));//关闭订单详情
                sendBroadcast(new Intent("IF_OrderListRefresh"));//刷新列表
                GoToMyOrder();
                break;
        }
    }

    /**
     * Errors and failed requests get no handling in this class.
     */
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

    }

    @Override
    public void itemClick() {
        // Called after a selection: the total shows the selected option's amount, and userCardNo
        // is replaced only when the adapter holds a card number, so an earlier one is kept
        // otherwise.
        totalAmountTv.setText("¥"+StrUtil.getDoubleStr(mAdapter.paymentAmount));
        if (mAdapter.userCardNo != null && !mAdapter.userCardNo.equals("")) {
            userCardNo = mAdapter.userCardNo;
        }
    }
}
