/*
 * Lets a user reset the account password with a phone number, a new password and a verification
 * code sent to that phone. Tapping the code link validates the number and sends a GET_VALCODE
 * request. Tapping the confirm button validates all three fields and sends a CHANGE_PWD request.
 * Both requests expect a StatusRet reply, which comes back to notifyData. A code reply hides the
 * link, stores the send time in SettingHelper and starts a handler loop that counts down until the
 * link may reappear; a change reply closes the screen.
 */
package com.misarix.dx.act;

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
import com.misarix.dx.data.datareq.ChangepwdReq;
import com.misarix.dx.data.datareq.GetvalcodeReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

public class ChangePwdAct extends BaseAct {

    EditText etPhone;
    EditText etValcode;
    EditText etPwd;
    TextView tvGetValcode;
    TextView tvGetValcodeTime;
    Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changepwd);

        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("更改密码");
        topBar.setLeftBack();

        etPhone = (EditText) findViewById(R.id.etPhone);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etValcode = (EditText) findViewById(R.id.etValcode);
        tvGetValcode = (TextView) findViewById(R.id.tvGetValcode);
        tvGetValcodeTime = (TextView) findViewById(R.id.tvGetValcodeTime);
        btnOK = (Button) findViewById(R.id.btnOK);

        tvGetValcodeTime.setVisibility(View.GONE);

        // When a user is logged in, the phone field is filled with that account's number and
        // locked, so both requests go out for that number only.
        if (MyApplication.getInstance().isLogin()) {
            etPhone.setText(MyApplication.getInstance().userInfo.tel);
            etPhone.setFocusable(false);
            etPhone.setEnabled(false);
        }

        tvGetValcode.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvGetValcode) {
            // Trimmed input is checked for emptiness first, then for mobile format; only a number
            // that passes both triggers the code request.
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone))
                ToastUtil.showToast(R.string.need_phone_put_in);
            else if (!StrUtil.isMobileNO(phone))
                ToastUtil.showToast(R.string.not_phone_put_in);
            else {
                GetvalcodeReq getvalcodeReq = new GetvalcodeReq(phone, 0);
                HcHttpRequest.getInstance().doReq(REQCODE.GET_VALCODE, getvalcodeReq, new StatusRet(), this, this);
            }
        } else if (v.getId() == R.id.btnOK) {
            String phone = etPhone.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            String valcode = etValcode.getText().toString().trim();
            // Checks run in this order and stop at the first failure with a toast: phone missing,
            // phone malformed, password missing, code missing. The change request is sent only
            // when all four pass.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
            } else if (!StrUtil.isMobileNO(phone)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(R.string.need_pwd_put_in);
            } else if (TextUtils.isEmpty(valcode)) {
                ToastUtil.showToast(R.string.need_valcode_put_in);
            } else {
                ChangepwdReq changepwdReq = new ChangepwdReq(phone, pwd, valcode, 0);
                HcHttpRequest.getInstance().doReq(REQCODE.CHANGE_PWD, changepwdReq, new StatusRet(), this, this);
            }
        }
    }

    /**
     * Drives the countdown on message 101. Each run measures how far the current time is past the
     * stored send time, then either ends the wait or updates the label and schedules itself again.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // 按钮倒计时
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetValCode", 0);
                // Example: with the stored time 20 units behind now, the label shows 40 and is
                // rechecked in 1000 ms; once the gap reaches 60, the label hides and the code link
                // returns.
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
    public void notifyData(Object data) {
        super.notifyData(data);
        // Every StatusRet has its message toasted before its reqCode decides what else happens.
        if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;
            ToastUtil.showToast(statusRet.message);
            if (statusRet.reqCode == REQCODE.CHANGE_PWD) {
                finish();
            } else if (statusRet.reqCode == REQCODE.GET_VALCODE) {
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                // The send time is stored before the first tick, so the handler's first
                // measurement starts from it.
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are dropped here so the loop stops posting to the views of a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
