/*
 * Binds a phone number to the account named by a token passed in the launching Intent. The user
 * first asks for a verification code, which starts a countdown driven by handler, and then submits
 * the phone number and the code. notifyData handles both replies and tells them apart by type and
 * reqCode. A successful bind stores the returned UserInfo as the login, sets RESULT_OK and
 * broadcasts "IF_Login". The time of the last code request is kept in SettingHelper under
 * "Key_LastGetValCode", and the countdown reads it on every tick.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareq.BindTelReq;
import com.misarix.dx.data.datareq.GetvalcodeReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

public class BindTelAct extends BaseAct {
    EditText etPhone, etPwd, etValcode;
    TextView tvGetValcode, tvGetValcodeTime;
    Button btnOK;
    String phone = "", pwd = "";
    /**
     * Stays empty when no "token" extra is supplied, and is sent as it is in BindTelReq.
     */
    String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindtel);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("token")) {
            token = bundle.getString("token");

        }
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("绑定手机号");
        topBar.setLeftBack();
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etValcode = (EditText) findViewById(R.id.etValcode);
        tvGetValcode = (TextView) findViewById(R.id.tvGetValcode);
        tvGetValcodeTime = (TextView) findViewById(R.id.tvGetValcodeTime);
        btnOK = (Button) findViewById(R.id.btnOK);
        // The countdown label starts hidden; notifyData swaps it in for the request link once a
        // code has been sent.
        tvGetValcodeTime.setVisibility(View.GONE);
        tvGetValcode.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            finish();
        } else if (v.getId() == R.id.tvGetValcode) {
            phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
            } else if (!StrUtil.isMobileNO(phone)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
            } else {
                GetvalcodeReq req = new GetvalcodeReq(phone, 0);
                HcHttpRequest.getInstance().doReq(REQCODE.GET_VALCODE, req, new StatusRet(), this, this);
            }
        } else if (v.getId() == R.id.btnOK) {
            phone = etPhone.getText().toString().trim();
            pwd = "123456";
            String valcode = etValcode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
            } else if (!StrUtil.isMobileNO(phone)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(R.string.need_pwd_put_in);
            } else if (TextUtils.isEmpty(valcode)) {
                ToastUtil.showToast(R.string.need_valcode_put_in);
            } else {
                // Only the token, the phone and the code are sent; pwd takes part in the check
                // above and nowhere else.
                BindTelReq req = new BindTelReq(token, phone, valcode);
                HcHttpRequest.getInstance().doReq(REQCODE.BIND_TEL, req, new UserInfo(), this, this);
            }
        }
    }

    // ticks the countdown of the verification code button once per second
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // Elapsed is the current StrUtil time minus the stored request time, with 0 used
                // when nothing is stored. Example: 45 elapsed shows 15 remaining and posts message
                // 101 again after 1000 ms. At 60 or more the link comes back and the loop stops,
                // because nothing posts another message.
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetValCode", 0L);
                if (getValCodeTime >= 60) {
                    tvGetValcodeTime.setVisibility(View.GONE);
                    tvGetValcode.setVisibility(View.VISIBLE);
                } else {
                    tvGetValcodeTime.setText(getResources().getString(R.string.get_valcode_time, 60 - getValCodeTime));
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the handler stops updating views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) data;
            // Marks success for the caller, then stores the user as logged in and announces it
            // with the "IF_Login" broadcast.
            setResult(RESULT_OK);
            StrUtil.setLogin(userInfo);
            MyApplication.getInstance().removeAct(this);
            sendBroadcast(new Intent("IF_Login"));
        } else if (data instanceof StatusRet) {
            StatusRet ret = (StatusRet) data;
            if (ret.reqCode == REQCODE.GET_VALCODE) {
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                // The request time is stored before the first tick, so the handler's elapsed value
                // starts near 0 and the countdown starts from 60.
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
            }
        }
    }
}
