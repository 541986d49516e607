/*
 * Lets the signed-in user reset the wallet payment password by requesting a text or voice
 * verification code for their phone and then posting an MD5 hash of the new password with that
 * code. Each request carries an action id (1 text code, 2 reset, 3 voice code), and Success
 * switches on it. A status-450 reply opens SecurityCodeAct, and its result is handled the same way
 * as a successful code request. Both countdowns run on a Handler that re-posts itself every second
 * and compares the current time with a start time stored through SettingHelper.
 */
package com.misarix.dx.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.act.SecurityCodeAct;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

/**
 * 修改余额支付密码
 */
public class PayPwdAct extends NetWorkBaseAct {

    /**
     * Request code for launching SecurityCodeAct; onActivityResult only acts on results carrying
     * this code.
     */
    public static Integer RESULT_ACTIVITY = 1000;
    /**
     * Sent as the "code" extra when SecurityCodeAct is launched from statusOf450.
     */
    public static int PAYPWD = 3;

    EditText etPwd, etValcode;
    TextView tvGetValcode, tvGetValcodeTime,languageSmsTv;
    Button btnOK;
    int getValCodeTime = 60;
    String securityCode;
    /**
     * 0 for a text code, 1 for a voice code; set just before each code request so statusOf450 can
     * forward which kind was asked for.
     */
    int smsType;
    /**
     * Taken from SecurityCodeAct's result: 0 starts the text-code countdown, 1 starts the
     * voice-code cooldown.
     */
    int restultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypwd);
        // Must be assigned before any click can post a request through it.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("支付密码");
        topBar.setLeftBack();

        etPwd = (EditText) findViewById(R.id.etPwd);
        etValcode = (EditText) findViewById(R.id.etValcode);
        tvGetValcode = (TextView) findViewById(R.id.tvGetValcode);
        tvGetValcodeTime = (TextView) findViewById(R.id.tvGetValcodeTime);
        btnOK = (Button) findViewById(R.id.btnOK);
        languageSmsTv = (TextView) findViewById(R.id.languageSmsTv);
        languageSmsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        languageSmsTv.getPaint().setAntiAlias(true);//抗锯齿

        // The countdown label stays hidden until a text code has been sent; then it replaces
        // tvGetValcode.
        tvGetValcodeTime.setVisibility(View.GONE);
        tvGetValcode.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        languageSmsTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvGetValcode) {
            // Action id 1: on success, Success hides the request button and starts the what-101
            // countdown.
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
            smsType = 0;
            map.put("tel", MyApplication.getInstance().userInfo.tel);
            map.put("smsType", "" + smsType);
            okHttpActionHelper.post(1, "user/getSmsVerifyCodeForResetWalletPwd", map, this);
        } else if (v.getId() == R.id.btnOK) {
            String pwd = etPwd.getText().toString().trim();
            String valcode = etValcode.getText().toString().trim();
            // Checks run in order and stop at the first failure with a toast and no request; for
            // example, a five-character password with a code filled in stops at the length check.
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(R.string.need_pwd_put_in);
            } else if (pwd.length() < 6) {
                ToastUtil.showToast("支付密码长度为6位数");
            } else if (TextUtils.isEmpty(valcode)) {
                ToastUtil.showToast(R.string.need_valcode_put_in);
            } else {
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("tel", MyApplication.getInstance().userInfo.tel);
                // Only the MD5 hash of the password is sent, never the plain text.
                map.put("pwdWallet", MD5Util.getMD5(pwd));
                map.put("smsVerifyCode", valcode);
                okHttpActionHelper.post(2, "user/resetWalletPwd", map, this);
            }
        } else if (v.getId() == R.id.languageSmsTv) {
            // The keyboard is shown and then at once hidden for this view's window, so it is
            // dismissed before the dialog appears.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 2); //显示输入法（自己的输入框）
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏输入法（自己的输入框）
            // Rapid repeat taps, as judged by MyHelpUtils.isFastDoubleClick, open no dialog.
            if(!MyHelpUtils.isFastDoubleClick()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("示例网将给您拨打电话,通过语音播报验证码,请认真接听,谢谢!");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the confirm button asks for the voice code; cancel just closes the
                        // dialog.
                        getLanguageSms();
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }




        }
    }
/**
 * 获取语音验证码
 *
 * */
    private void getLanguageSms(){
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        // Uses the same endpoint as the text code, told apart by smsType 1 and action id 3.
        smsType = 1;
        map.put("tel", MyApplication.getInstance().userInfo.tel);
        map.put("smsType", "" + smsType);
        okHttpActionHelper.post(3, "user/getSmsVerifyCodeForResetWalletPwd", map, this);
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // What 101 is the text-code countdown: elapsed is now minus Key_LastGetValCode,
            // compared with 60. For example, at 15 elapsed the label shows 45, the voice link
            // becomes visible, and the message re-posts in 1000 ms; at 60 or more the loop stops
            // and the request button returns.
            if (msg.what == 101) {
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetValCode",0L);
                if (getValCodeTime >= 60) {
                    tvGetValcodeTime.setVisibility(View.GONE);
                    tvGetValcode.setVisibility(View.VISIBLE);
                } else {
                    tvGetValcodeTime.setText(getResources().getString(R.string.get_valcode_time, 60 - getValCodeTime));
                    handler.sendEmptyMessageDelayed(101, 1000);
                    // The voice link appears only once more than 10 has elapsed; INVISIBLE keeps
                    // its layout space before then.
                    if(getValCodeTime>10){
                        languageSmsTv.setVisibility(View.VISIBLE);
                    }else{
                        languageSmsTv.setVisibility(View.INVISIBLE);
                    }
                }
            }else if(msg.what == 107){
                // What 107 is the voice-code cooldown: the link stays grey and disabled,
                // re-checking every second, until 60 has elapsed since Key_LastGetLanguageSms.
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetLanguageSms",0L);
                if (getValCodeTime >= 60) {
                    languageSmsTv.setTextColor(getResources().getColor(R.color._c4c3c2));
                    languageSmsTv.setEnabled(true);
                } else {
                    handler.sendEmptyMessageDelayed(107, 1000);
                    languageSmsTv.setTextColor(getResources().getColor(R.color._e7e7e7));
                    languageSmsTv.setEnabled(false);

                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending 101/107 messages so the self-rescheduling loops stop touching views after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULT_ACTIVITY) {
            // 0 repeats the steps of Success case 1 and 1 repeats case 3, so codes sent through
            // the security screen start the same timers.
            restultType = (Integer) data.getExtras().get("restultType");
            if (restultType == 0) {
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
            }else if (restultType == 1){
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
            }
        }
    }

    @Override
    protected void statusOf450(JSONObject object) {
        super.statusOf450(object);
        // The "infobean" string from the 450 reply is handed unchanged to SecurityCodeAct.
        String securityStr = object.getString("infobean");
        Intent intent = new Intent(this, SecurityCodeAct.class);
        intent.putExtra("code", PAYPWD);
        intent.putExtra("securityStr", securityStr);
        intent.putExtra("smsType", smsType);
        intent.putExtra("tel", MyApplication.getInstance().userInfo.tel);
        startActivityForResult(intent, RESULT_ACTIVITY);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // Read for every action but shown only after a successful reset (case 2).
        String msg = object.getString("message");
        switch (actionId) {
            case 2:
                // A successful reset closes this screen and then shows the server's message, if
                // any.
                MyApplication.getInstance().removeAct(this);
                if (msg != null) {
                    ToastUtil.showToast(msg);
                }
                break;
            case 1:
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                // The start time is stored before the first 101 message, so that first run sees
                // almost zero elapsed.
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
                break;
            case 3:
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
                break;
        }
    }

    /**
     * Errors and failed requests get no handling in this class; the screen stays as it was.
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

}
