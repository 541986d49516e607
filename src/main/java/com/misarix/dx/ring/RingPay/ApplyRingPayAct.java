/*
 * Lets a logged-in user begin applying for ring payment. The apply button asks the server whether
 * a wallet password is set, then opens either the ring list or the password setup screen. The top
 * bar's right action and the agreement link each open WebViewGiftAct with a PassInfo holding a
 * title and an address. A MyReceiver registered for the "IF_Finish" action in initView is
 * unregistered in onDestroy. Server replies arrive through OnActionListener, and only
 * onActionSuccess acts on them.
 */
package com.misarix.dx.ring.RingPay;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.PayPwdAct;
import com.misarix.dx.act.WebViewGiftAct;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.util.BlueTooth;
import com.misarix.dx.ring.view.TopBar;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

public class ApplyRingPayAct extends BaseAct implements OnActionListener {


    @InjectView(R.id.vTopBar)
    TopBar vTopBar;
    @InjectView(R.id.ringPayBtnApply)
    TextView ringPayBtnApply;
    @InjectView(R.id.ringPayAgree)
    TextView ringPayAgree;
    /**
     * Registered in initView and unregistered in onDestroy. The pairing holds because onCreate
     * always calls initView.
     */
    MyReceiver mReceiver=new MyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_ring_pay);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        vTopBar.setTitle("手环支付");
        IntentFilter  intentFilter = new IntentFilter();
        intentFilter.addAction("IF_Finish");
        registerReceiver(mReceiver,intentFilter);
        vTopBar.setRight("说明", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassInfo passInfo=new PassInfo();
                passInfo.title="说明";
                passInfo.value="https://activity.app.example/draw/bracelet/instruction";
                Intent intent = new Intent(ApplyRingPayAct.this, WebViewGiftAct.class).putExtra("PassInfo", passInfo);
                startActivity(intent);

            }
        });
    }


    @OnClick({R.id.ringPayBtnApply, R.id.ringPayAgree})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ringPayBtnApply:
                isSet();
                break;
            case R.id.ringPayAgree:
                PassInfo passInfo=new PassInfo();
                passInfo.title="手环支付协议";
                passInfo.value="https://activity.app.example/draw/bracelet/paymentAgreement";
                Intent intent = new Intent(ApplyRingPayAct.this, WebViewGiftAct.class).putExtra("PassInfo", passInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * This is the only request this screen sends, and onActionSuccess handles only actionId 1, so
     * any new request here needs its own case there.
     */
    private void isSet() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        ActionHelper.request(1, 1, "user/isSetWalletPwd", map, this);
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        final JSONObject object = JSONObject.parseObject(ret);
        // The reply must contain a numeric "status", because getInteger's result is unboxed into
        // an int.
        int status = object.getInteger("status");
        String msg = object.getString("message");
        System.out.println("返回数据:" + ret);
        if (status == 200) {
            switch (actionId) {
                case 1: {
                    // 1.判断用户是否有设置钱包密码
                    final Integer isSet = object.getInteger("infobean");
                    // Only an infobean of exactly 1 counts as set. Null or any other value shows a
                    // toast and opens PayPwdAct.
                    if (null != isSet && isSet == 1) {//已设置

                        // Both branches open RingListAct with an empty "Device" extra. The only
                        // difference is that when Bluetooth is off, BlueTooth is first asked to
                        // turn it on.
                        if (!BlueTooth.isBluetoothEnabled()) {
                            BlueTooth.turnOnBluetooth();
                            Intent i = new Intent(ApplyRingPayAct.this, RingListAct.class);
                            i.putExtra("Device", "");
                            startActivity(i);

                        } else {
                            Intent i = new Intent(ApplyRingPayAct.this, RingListAct.class);
                            i.putExtra("Device", "");
                            startActivity(i);

                        }
                    } else {
                        ZhUtils.ToastUtils.MyToast(getBaseContext(), "请设置支付密码");
                        Intent i = new Intent(this, PayPwdAct.class);
                        startActivity(i);
                    }
                }
                break;
            }
        } else if (status == 1100) {// 账号重复登录提示
            startActivity(new Intent(this, LoginAct.class));
            MyApplication.getInstance().removeAct(this);
            if (null != msg) {
                ToastUtil.showToast(msg);
            }
        } else if (null != msg) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * The failure callbacks do nothing, so only replies that reach onActionSuccess produce any
     * feedback.
     */
    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String exception) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
