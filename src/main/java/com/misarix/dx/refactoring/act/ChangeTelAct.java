/*
 * Changes the logged-in user's phone number. The user enters the new number and requests a code,
 * either by SMS (action 1, GET) or as a voice call confirmed in a dialog (action 3, POST). The
 * user then submits the number, code and MD5-hashed password (action 2). A 450 status opens
 * SecurityCodeAct for a result, and that result starts the same cooldowns as a direct success. The
 * cooldowns are handler messages 101 and 107, which re-post themselves each second and compute
 * elapsed time from timestamps stored in SettingHelper. A successful change saves the new number,
 * logs out of the server, Umeng and IM, clears local user data, broadcasts IF_Logout and finishes.
 */
package com.misarix.dx.refactoring.act;

import android.app.AlertDialog;
import android.content.Context;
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.baidu.navisdk.util.common.StringUtils;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.refactoring.data.ParamsUtils;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.LoginUtil;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.NetAddressUtil;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;

public class ChangeTelAct extends NetWorkBaseAct implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Request code for SecurityCodeAct, checked again in onActivityResult.
     */
    public static Integer RESULT_ACTIVITY = 1000;
    public static int FINDPWD = 2;//找回密码
    /**
     * True while the password is shown as plain text. The eye icon toggles it.
     */
    private boolean isShowPad = false;
    TextView confirmTv;
    TextView languageSmsTv;
    EditText phoneEt;//手机号码
    ImageView phoneIv;
    EditText valcodeEt;//验证码
    ImageView valcodeIv;
    TextView tvGetValcode;//获取验证码
    TextView tvGetValcodeTime;
    EditText passwordEt;
    ImageView passwordIv;
    ImageView showpwdIv;
    TextView tvOldTel;
    /**
     * initView replaces this default with the intent's "Title" extra.
     */
    String Title = "设置密码";
    String tel;
    String smsVerifyCode;
    String pwd;
    /**
     * 0 for an SMS code and 1 for a voice code. It is set before each request and forwarded to
     * SecurityCodeAct, so it reflects the latest request.
     */
    int smsType;
    /**
     * Read from SecurityCodeAct's result to choose which cooldown to start.
     */
    int restultType;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The SMS cooldown compares the current time against Key_LastGetValCode. For example,
            // with 15 elapsed the label shows 60 - 15 = 45 and the voice link is visible because
            // 15 > 10. Once 60 or more has elapsed, the get-code button returns.
            if (msg.what == 101) {
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetValCode", 0);
                if (getValCodeTime >= 60) {
                    tvGetValcodeTime.setVisibility(View.GONE);
                    tvGetValcode.setVisibility(View.VISIBLE);
                } else {
                    tvGetValcodeTime.setText(getResources().getString(R.string.get_valcode_time, 60 - getValCodeTime));
                    // Re-posting after 1000 ms keeps the countdown ticking. Only the ">= 60"
                    // branch stops the loop.
                    handler.sendEmptyMessageDelayed(101, 1000);
                    if (getValCodeTime > 10) {
                        languageSmsTv.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the link's space, so the layout does
                        // not shift.
                        languageSmsTv.setVisibility(View.INVISIBLE);
                    }
                }

            } else if (msg.what == 107) {
                // Remaining voice cooldown, counted from Key_LastGetLanguageSms. For example, 20
                // elapsed gives 40, so the link stays disabled in the _e7e7e7 color. At 0 or below
                // it is re-enabled.
                long getValCodeTime = 60 - (StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetLanguageSms", 0));
                if (getValCodeTime <= 0) {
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
        // A null token removes every pending message, which stops the self-re-posting 101/107
        // loops before the views go away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used for the Umeng SSO handler in onActivityResult and for deleteOauth during logout.
     */
    protected LoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginUtil = new LoginUtil(this);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.refactoring_changetel);
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        Title = getIntent().getStringExtra("Title");
        topBar.setLeftBack();
        topBar.setTitle(Title);
        // Assigns the base class's request helper. All three requests go through it and report
        // back to Success, Failed, Exception or statusOf450.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        phoneEt = (EditText) findViewById(R.id.et_phone);
        phoneIv = (ImageView) findViewById(R.id.phoneIv);
        valcodeEt = (EditText) findViewById(R.id.et_valcode);
        valcodeIv = (ImageView) findViewById(R.id.iv_valcode);
        tvGetValcode = (TextView) findViewById(R.id.tv_get_valcode);
        tvGetValcodeTime = (TextView) findViewById(R.id.tv_get_valcode_time);
        passwordEt = (EditText) findViewById(R.id.et_password);
        passwordIv = (ImageView) findViewById(R.id.iv_password);
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        showpwdIv = (ImageView) findViewById(R.id.iv_show_pwd);
        languageSmsTv = (TextView) findViewById(R.id.tv_language_sms);
        tvOldTel = (TextView) findViewById(R.id.tv_old_tel);

        languageSmsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        languageSmsTv.getPaint().setAntiAlias(true);
        // Password transformations can bring in a monospace font, so the default typeface is set
        // to keep the field's look consistent with the other fields.
        passwordEt.setTypeface(Typeface.DEFAULT);
        passwordEt.setTransformationMethod(new PasswordTransformationMethod());
        tvGetValcodeTime.setVisibility(View.GONE);
        tvGetValcode.setOnClickListener(this);
       // The current number is filled in only for a logged-in user. Otherwise the layout's own
       // text stays.
       if(MyApplication.getInstance().isLogin()){
           tvOldTel.setText(MyApplication.getInstance().userInfo.tel);
       }
        // The three fields share one watcher and one focus listener. afterTextChanged re-checks
        // all three fields whichever one changed.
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
        if (v.getId() == R.id.tv_get_valcode) {//获取验证码
            Log.d("TAGDD", "intoclick");
            tel = phoneEt.getText().toString().trim();
            // The number is trimmed, then checked for emptiness before format, so each case shows
            // its own toast.
            if (TextUtils.isEmpty(tel)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
            } else if (!StrUtil.isMobileNO(tel)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
            } else {
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
                smsType = 0;
                map.put("tel", tel);
                map.put("smsType", "" + smsType);
                // Action id 1 routes a normal reply to Success case 1. A 450 reply goes to
                // statusOf450 with smsType 0.
                okHttpActionHelper.get(1, "user/sms_verify_code", map, this);
            }
        } else if (v.getId() == R.id.confirmTv) {//确定修改
            tel = phoneEt.getText().toString().trim();
            smsVerifyCode = valcodeEt.getText().toString().trim();
            pwd = passwordEt.getText().toString().trim();
            // Checks run in order and stop at the first failure, each with its own toast. The
            // request is sent only when all of them pass.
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
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("newTel", tel);
                // Only the MD5 hash of the password is sent.
                map.put("pwd", MD5Util.getMD5(pwd));
                map.put("smsVerifyCode", smsVerifyCode);
                // Action id 2 is handled by Success case 2.
                okHttpActionHelper.post(2, ParamsUtils.userResetTel, map, this);

            }
        } else if (v.getId() == R.id.iv_show_pwd) {//显示密码
            pwd = passwordEt.getText().toString().trim();
            if (!isShowPad) {//将密码显示出来
                showpwdIv.setImageResource(R.mipmap.login_btn_password_show_hig);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isShowPad = true;
            } else if (isShowPad) {//将密码隐藏
                showpwdIv.setImageResource(R.mipmap.login_btn_password_show_nor);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPad = false;
            }
            // Switching the transformation method can move the cursor, so it is put back at the
            // end of the text.
            passwordEt.setSelection(passwordEt.getText().length());
        } else if (v.getId() == R.id.tv_language_sms) {//收不到短信？
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The dialog is skipped when MyHelpUtils.isFastDoubleClick reports a rapid repeat tap.
            if (!MyHelpUtils.isFastDoubleClick()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("动享网将给您拨打电话,通过语音播报验证码,请认真接听,谢谢!");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLanguageSms();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        }

    }

    /**
     * Sends a voice-code request for the number currently in the field. Its success, as action 3,
     * starts the 107 cooldown that disables the link.
     */
    private void getLanguageSms() {
        tel = phoneEt.getText().toString().trim();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        smsType = 1;
        map.put("tel", tel);
        map.put("smsType", "" + smsType);
        okHttpActionHelper.post(3, "user/sms_verify_code", map, this);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The confirm button is enabled only when all three fields are non-empty. The text is not
     * trimmed here, so spaces count, and onClick trims and validates again before sending.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isNotEmpty(phoneEt.getText().toString()) &&
                StringUtils.isNotEmpty(valcodeEt.getText().toString()) &&
                StringUtils.isNotEmpty(passwordEt.getText().toString())) {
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
        // The result is first offered to Umeng's SSO handler, which returns null for request codes
        // it does not own.
        UMSsoHandler ssoHandler = loginUtil.getController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Only SecurityCodeAct's result gets past this check. data must carry an Integer
        // "restultType", because it is unboxed directly.
        if (resultCode == RESULT_OK && requestCode == RESULT_ACTIVITY) {
            restultType = (Integer) data.getExtras().get("restultType");
            // Type 0 repeats Success case 1 by swapping to the timer and starting 101. Type 1
            // repeats case 3 by recording the time and starting 107.
            if (restultType == 0) {
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                //请求成功,记录时间
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);

            } else if (restultType == 1) {
                //请求成功,记录时间
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
            }
        }

    }

    @Override
    protected void statusOf450(JSONObject object) {
        super.statusOf450(object);
        // The server's "infobean" string is passed to SecurityCodeAct together with the pending
        // tel and smsType, and the reply returns through onActivityResult under RESULT_ACTIVITY.
        String securityStr = object.getString("infobean");
        Intent intent = new Intent(this, SecurityCodeAct.class);
        intent.putExtra("code", RegisterAct.REGISTER);
        intent.putExtra("securityStr", securityStr);
        intent.putExtra("smsType", smsType);
        intent.putExtra("tel", tel);
        startActivityForResult(intent, RESULT_ACTIVITY);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        object.getString("message");

        // Each case matches the action id passed when the request was made.
        switch (actionId) {
            case 1:
                com.baidu.android.common.logging.Log.d("TAGDD", "into dismiss");
                //获取验证码成功
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                //请求成功,记录时间
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
                break;
            case 2:
                //修改手机号成功
                SharedPreferences loginAccount_info = getSharedPreferences("UserInfo_Tel", MODE_PRIVATE);
                SharedPreferences.Editor editor = loginAccount_info.edit();
                editor.putString("tel", tel);
                editor.commit();

                //退出登录，即使失败也清除相关信息
                MainOkHttpHelper okHttpHelper = MainOkHttpHelper.getInstance();
                HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                // This logout request is not awaited. Its callbacks only log, and the local
                // cleanup below runs straight away.
                okHttpHelper.post(13, NetAddressUtil.logout, requestMap, new OnActionListener() {
                    @Override
                    public void onActionSuccess(int actionId, String ret) {
                        com.baidu.android.common.logging.Log.d("TAGDD", "SUCC");
                    }
                    @Override
                    public void onActionFailed(int actionId, int eCode) {
                        com.baidu.android.common.logging.Log.d("TAGDD", "FAIL");
                    }
                    @Override
                    public void onActionException(int actionId, String msg) {
                        com.baidu.android.common.logging.Log.d("TAGDD", "EXCE");
                    }
                });
                ChatUtil.loginUmeng(ChangeTelAct.this, "", "", false);
                //清除用户信息
                StrUtil.logOut(ChangeTelAct.this);
                MyApplication.getInstance().deleteOauth(ChangeTelAct.this, loginUtil.getController());
                // Receivers registered for the "IF_Logout" action can react to the logout.
                sendBroadcast(new Intent("IF_Logout"));

                ChatUtil.IMLogout(new IWxCallback() {

                    @Override
                    public void onSuccess(Object... arg0) {
                        LOG.D("IMLogout suc");
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        LOG.D("IMLogout err " + errCode + " " + description);
                    }
                });

                // The activity finishes without waiting for the IM logout callback, which only
                // logs.
                finish();
                break;

            case 3:
                //请求成功,记录时间
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
                break;

            default:
                break;
        }
    }

    @Override
    protected void Failed(int actionId, int status) {

    }

    @Override
    protected void Exception(int actionId, String exception) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_phone) {
            if (hasFocus) {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_sel);
            } else {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_nor);
            }
        } else if (v.getId() == R.id.et_valcode) {
            if (hasFocus) {
                valcodeIv.setImageResource(R.mipmap.login_btn_verification_code_sel);
            } else {
                valcodeIv.setImageResource(R.mipmap.login_btn_verification_code_nor);
            }
        } else if (v.getId() == R.id.et_password) {
            if (hasFocus) {
                passwordIv.setImageResource(R.mipmap.login_btn_password_sel);
            } else {
                passwordIv.setImageResource(R.mipmap.login_btn_password_nor);
            }
        }
    }
}
