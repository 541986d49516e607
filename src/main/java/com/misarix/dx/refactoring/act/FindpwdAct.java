/*
 * Resets a password by phone. The user enters a phone number and asks for a code, either as a text
 * message (action 1, smsType 0) or as a voice call (action 3, smsType 1). The user then enters the
 * code and a new password and submits (action 2), with the password passed through MD5Util.
 * Responses arrive in Success by action id, and the tel and smsType fields, set when a request is
 * built, are read later there and in statusOf450. statusOf450 opens SecurityCodeAct; its result in
 * onActivityResult starts the same cooldowns as Success. Handler messages 101 and 107 drive the
 * cooldowns by recomputing elapsed time each second from timestamps stored in SettingHelper.
 */
package com.misarix.dx.refactoring.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.util.common.StringUtils;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class FindpwdAct extends NetWorkBaseAct implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Request code for SecurityCodeAct; onActivityResult acts only on results carrying it.
     */
    public static Integer RESULT_ACTIVITY = 1000;
    /**
     * Sent to SecurityCodeAct as the "code" extra.
     */
    public static int FINDPWD = 0x00000002;
    EditText phoneEt, valcodeEt, passwordEt;
    ImageView phoneIv, valcodeIv, passwordIv, showpwdIv;
    TextView tvGetValcode, tvGetValcodeTime, confirmTv, languageSmsTv;

    /**
     * smsType holds the kind of the last code request so statusOf450 can forward it. restultType
     * is read from SecurityCodeAct's result and picks which cooldown to start.
     */
    int smsType, restultType;
    String tel, smsVerifyCode, pwd;
    /**
     * True while the password is shown as plain text; the showpwdIv branch flips it.
     */
    private boolean isShowPad = false;
    /**
     * The "Title" intent extra replaces this default. If the extra is absent, getStringExtra
     * returns null and that null becomes the title.
     */
    String Title="设置密码";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.refactoring_findpwd);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        Title = getIntent().getStringExtra("Title");
        topBar.setLeftBack();
        topBar.setTitle(Title);
        okHttpActionHelper = MainOkHttpHelper.getInstance();

        phoneEt = (EditText) findViewById(R.id.phoneEt);
        phoneIv = (ImageView) findViewById(R.id.phoneIv);

        valcodeEt = (EditText) findViewById(R.id.valcodeEt);
        valcodeIv = (ImageView) findViewById(R.id.valcodeIv);
        tvGetValcode = (TextView) findViewById(R.id.tvGetValcode);
        tvGetValcodeTime = (TextView) findViewById(R.id.tvGetValcodeTime);

        passwordEt = (EditText) findViewById(R.id.passwordEt);
        passwordIv = (ImageView) findViewById(R.id.passwordIv);
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        showpwdIv = (ImageView) findViewById(R.id.showpwdIv);
        languageSmsTv = (TextView) findViewById(R.id.languageSmsTv);

        languageSmsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        languageSmsTv.getPaint().setAntiAlias(true);//抗锯齿

        // Setting the default typeface explicitly makes the masked and the shown password use the
        // same font.
        passwordEt.setTypeface(Typeface.DEFAULT);
        passwordEt.setTransformationMethod(new PasswordTransformationMethod());

        // The countdown text stays hidden until a code request succeeds.
        tvGetValcodeTime.setVisibility(View.GONE);
        tvGetValcode.setOnClickListener(this);
        // A logged-in user's phone number is filled from userInfo.tel and locked, so every request
        // goes to that number.
        if (MyApplication.getInstance().isLogin()) {
            phoneEt.setText(MyApplication.getInstance().userInfo.tel);
            phoneEt.setFocusable(false);
            phoneEt.setEnabled(false);
        }

        // All three fields share one watcher, and afterTextChanged re-checks all of them on any
        // edit.
        phoneEt.addTextChangedListener(this);
        valcodeEt.addTextChangedListener(this);
        passwordEt.addTextChangedListener(this);

        phoneEt.setOnFocusChangeListener(this);
        valcodeEt.setOnFocusChangeListener(this);
        passwordEt.setOnFocusChangeListener(this);

        confirmTv.setOnClickListener(this);
        showpwdIv.setOnClickListener(this);
        languageSmsTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvGetValcode) {
            tel = phoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
            } else if (!StrUtil.isMobileNO(tel)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
            } else {
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
                // The field is set before posting so a later statusOf450 passes the right kind to
                // SecurityCodeAct.
                smsType = 0;
                map.put("tel", tel);
                map.put("smsType", "" + smsType);
                okHttpActionHelper.post(1, "user/getSmsVerifyCodeForResetPwd", map, this);
            }
        } else if (v.getId() == R.id.confirmTv) {//设置密码
            tel = phoneEt.getText().toString().trim();
            smsVerifyCode = valcodeEt.getText().toString().trim();
            pwd = passwordEt.getText().toString().trim();
            // Checks run in order and the first failure shows its toast and stops. Example: a
            // password typed as "  abc12 " trims to five characters and is rejected by the length
            // check.
            if (TextUtils.isEmpty(tel)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
            } else if (!StrUtil.isMobileNO(tel)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
            } else if (TextUtils.isEmpty(smsVerifyCode)) {
                ToastUtil.showToast("请输入验证码!");
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast("请输入密码!");
            } else if (pwd.length() < 6) {
                ToastUtil.showToast("密码长度不少于6个字符!");
            } else {
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
                map.put("tel", tel);
                // The server receives MD5Util.getMD5's output, never the typed password.
                map.put("pwd", MD5Util.getMD5(pwd));
                map.put("smsVerifyCode", smsVerifyCode);
                okHttpActionHelper.post(2, "user/resetPWD", map, this);
            }
        } else if (v.getId() == R.id.showpwdIv) {
            pwd = passwordEt.getText().toString().trim();
            if (!isShowPad) {
                showpwdIv.setImageResource(R.mipmap.login_btn_password_show_hig);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isShowPad = true;
            } else if (isShowPad) {
                showpwdIv.setImageResource(R.mipmap.login_btn_password_show_nor);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPad = false;
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            passwordEt.setSelection(passwordEt.getText().length());
        } else if (v.getId() == R.id.languageSmsTv) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘

            // The fast-double-click guard stops a quick second tap from opening a second dialog.
            if (!MyHelpUtils.isFastDoubleClick()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FindpwdAct.this);
                builder.setTitle("温馨提示");
                builder.setMessage("动享网将给您拨打电话,通过语音播报验证码,请认真接听,谢谢!");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getLanguageSms();
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Posts to the same endpoint as the text-code request, but with smsType 1 and action 3, so
     * Success starts the voice cooldown (message 107) instead of the text one.
     */
    private void getLanguageSms() {
        tel = phoneEt.getText().toString().trim();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        smsType = 1;
        map.put("tel", tel);
        map.put("smsType", "" + smsType);
        okHttpActionHelper.post(3, "user/getSmsVerifyCodeForResetPwd", map, this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.phoneEt) {
            if (hasFocus) {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_sel);
            } else {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_nor);
            }
        } else if (v.getId() == R.id.valcodeEt) {
            if (hasFocus) {
                valcodeIv.setImageResource(R.mipmap.login_btn_verification_code_sel);
            } else {
                valcodeIv.setImageResource(R.mipmap.login_btn_verification_code_nor);
            }
        } else if (v.getId() == R.id.passwordEt) {
            if (hasFocus) {
                passwordIv.setImageResource(R.mipmap.login_btn_password_sel);
            } else {
                passwordIv.setImageResource(R.mipmap.login_btn_password_nor);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks the untrimmed text, so a field holding only spaces enables the button. The
        // trimmed checks in onClick still reject it.
        if (StringUtils.isNotEmpty(phoneEt.getText().toString()) && StringUtils.isNotEmpty(valcodeEt.getText().toString()) && StringUtils.isNotEmpty(passwordEt.getText().toString())) {
            confirmTv.setEnabled(true);
            confirmTv.setBackgroundResource(R.drawable.next_bg_sel);
            confirmTv.setTextColor(getResources().getColor(R.color.langyalist_title));
        } else {
            confirmTv.setEnabled(false);
            confirmTv.setBackgroundResource(R.drawable.login_bg_nor);
            confirmTv.setTextColor(getResources().getColor(R.color.langyalist_btnbg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // restultType 0 repeats Success case 1 (text-code cooldown) and 1 repeats case 3 (voice
        // cooldown). Other values and any other request code change nothing.
        if (resultCode == RESULT_OK && requestCode == RESULT_ACTIVITY) {
            restultType = (Integer) data.getExtras().get("restultType");
            if (restultType == 0) {
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
            } else if (restultType == 1) {
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
            }
        }
    }

    @Override
    protected void statusOf450(JSONObject object) {
        super.statusOf450(object);
        String securityStr = object.getString("infobean");
        Intent intent = new Intent(FindpwdAct.this, SecurityCodeAct.class);
        intent.putExtra("code", FINDPWD);
        intent.putExtra("securityStr", securityStr);
        intent.putExtra("smsType", smsType);
        intent.putExtra("tel", tel);
        startActivityForResult(intent, RESULT_ACTIVITY);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The server message is read up front but shown only after a successful reset.
        String msg = object.getString("message");
        switch (actionId) {
            // Records the send time first so the 101 handler has a start point for the countdown.
            case 1://发送验证码    key:手机 type:类型
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
                break;
            case 2://重置密码
                // A private preferences file. commit writes before the toast and the close.
                SharedPreferences preferences = getSharedPreferences("UserInfo_Tel", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("tel", tel);
                editor.commit();

                // Announces the reset to any receiver registered for this action, with
                // PayCode_type 1.
                sendBroadcast(new Intent("LoginActCloseReceiver").putExtra("PayCode_type", 1));

                ToastUtil.showToast(msg);
                // Runs after the toast so the message still appears as the screen is dropped.
                MyApplication.getInstance().removeAct(FindpwdAct.this);

                break;
            case 3:
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
                break;
        }
    }

    /**
     * Both error callbacks are empty, so a failed request changes nothing on screen and starts no
     * countdown.
     */
    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }


    // 发送验证码倒计时60s
    Handler handler = new Handler() {
        // Elapsed time is the current StrUtil.getCurrentTime minus the stored timestamp, compared
        // against 60. Example: elapsed 25 shows 35, the voice link is visible because 25 > 10, and
        // the check repeats after 1000 ms. If nothing was stored, the default of 0 makes elapsed
        // large, so the request button comes straight back.
        public void handleMessage(Message msg) {
            if (msg.what == 101) {//注册(语音)信息  一定时间后显示
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetValCode", 0);
                if (getValCodeTime >= 60) {
                    tvGetValcodeTime.setVisibility(View.GONE);
                    tvGetValcode.setVisibility(View.VISIBLE);
                } else {
                    tvGetValcodeTime.setText(getResources().getString(R.string.get_valcode_time, 60 - getValCodeTime));
                    handler.sendEmptyMessageDelayed(101, 1000);
                    if (getValCodeTime > 10) {
                        languageSmsTv.setVisibility(View.VISIBLE);
                    } else {
                        languageSmsTv.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (msg.what == 107) {//(语音)信息
                // For 60 units after a voice request the link is greyed and disabled, rechecking
                // every 1000 ms; after that it is re-enabled with its normal colour.
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetLanguageSms", 0);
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
        // Drops any pending 101 or 107 messages so the loops stop touching views once the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

}
