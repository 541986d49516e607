/*
 * Shows a wallet payment code as both text and a QR image, and keeps it fresh. onCreate forces
 * full window brightness, then initData posts "wallet/qrcode", and Success renders the returned
 * "infobean" and stores the fetch time under "Key_WalletPayCode". The handler then polls every
 * 1000 ms and asks for a new code once 60 units of StrUtil.getCurrentTime() have passed since that
 * stored time. A tap on refreshLayout or a "PayCode" broadcast of type 1 also re-fetches the code,
 * and a broadcast of type 0 closes the screen.
 */
package com.misarix.dx.refactoring.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.utils.BarcodeUtil;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.google.zxing.WriterException;

import java.util.HashMap;

public class PayCodeAct extends NetWorkBaseAct {

    /**
     * Broadcast action that PayCodeReceiver is registered for; other screens send it to refresh or
     * close this one.
     */
    public static final String receiver_tag = "PayCode";
    /**
     * Int extra read by PayCodeReceiver: 0, or a missing extra, removes this activity, and 1
     * re-fetches the code.
     */
    public static final String receiver_type = "PayCode_type";

    LinearLayout refreshLayout;
    TextView payCodeTv;
    ImageView payErCodeIv;
    PayCodeReceiver payCodeReceiver;

    /**
     * Last code returned by the server; it is shown as text and encoded into the QR image.
     */
    private String erCode = "";

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it is only active while
     * the activity exists.
     */
    private void initReceiver() {
        payCodeReceiver = new PayCodeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_tag);
        registerReceiver(payCodeReceiver, intentFilter);// 注册Broadcast
        // Receiver
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pay_code);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The brightness override applies only to this window and lasts as long as the window
        // does.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        this.getWindow().setAttributes(lp);

        okHttpActionHelper = MainOkHttpHelper.getInstance();
        initView();
        initData();
        initReceiver();
    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("付款码");
        topBar.setLeftBack();
        topBar.setBackColor("#00000000");
        payCodeTv = (TextView) findViewById(R.id.payCodeTv);
        payErCodeIv = (ImageView) findViewById(R.id.payErCodeIv);
        refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
    }

    protected void initData() {
        HashMap<String, String> map = ZhUtils
                .getLoginRequestMap(true);
        // Action id 1 is the id that Success, Exception and Failed check to recognise this
        // request.
        okHttpActionHelper.post(1, "wallet/qrcode", map, this);

    }

    protected void QRCodeView(String erCode) {
        payCodeTv.setText(erCode);
        try {
            // Encodes the code as a 640x640 UTF-8 QR bitmap; if encoding throws, the text is
            // updated but the previous image stays.
            Bitmap bmQr = BarcodeUtil.writeQR(erCode, "utf-8",
                    640, 640);
            payErCodeIv.setImageBitmap(bmQr);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.refreshLayout) {
            // Drops any pending poll before re-fetching, because Success starts a new chain and
            // there should be only one.
            handler.removeMessages(101);
            initData();
        }

    }


    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                erCode = object.getString("infobean");
                QRCodeView(erCode);
                // Age of the code is measured from this stored time, so the next refresh is due 60
                // units after this moment.
                SettingHelper.setLong("Key_WalletPayCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        if (actionId == 1) {
            handler.removeMessages(101);
            // Retries through the poll: the stored time was not updated, so an expired code makes
            // the handler call initData again after about 1000 ms.
            handler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        if (actionId == 1) {
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                // Example: code stored at T; a check at T+59 reposts for one more second, and the
                // check at T+60 calls initData and ends this chain until Success starts it again.
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_WalletPayCode", 0);
                if (getValCodeTime >= 60) {
                    initData();
                } else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling chain so no further requests are made after the activity is destroyed.
        handler.removeMessages(101);
        unregisterReceiver(payCodeReceiver);
    }


    class PayCodeReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(receiver_tag)) {
                // A missing extra defaults to 0, which takes the close branch.
                int receiverType = intent.getIntExtra(receiver_type, 0);
                switch (receiverType) {
                    case 0:
                        MyApplication.getInstance().removeAct(PayCodeAct.this);
                        break;
                    case 1:
                        initData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
