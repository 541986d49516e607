/*
 * Login screen. The login button is enabled only while both fields hold text, and the field icons
 * change as focus moves. A tap on login validates the phone and password, then sends the MD5 of
 * the password with device data to "user/login" through ActionHelper. The reply comes back through
 * onActionSuccess, not through BaseAct.notify. On status 200 it copies the returned user into the
 * stored UserInfo type, saves it with StrUtil.setLogin, removes this activity from MyApplication
 * and broadcasts "IF_Login".
 */
package com.misarix.dx.refactoring.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.util.common.StringUtils;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

import java.util.HashMap;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class LoginTestAct extends BaseAct implements TextWatcher, View.OnFocusChangeListener, OnActionListener {

    EditText phoneEt;
    EditText passwordEt;
    ImageView phoneIv;
    ImageView passwordIv;
    TextView loginTv;
    TextView registerTv;
    TextView forgetPwdTv;
    String tel, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyApplication.getInstance().addAct(this);
        setContentView(R.layout.refactoring_login);
        // Runs after setContentView so that every findViewById resolves.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        phoneIv = (ImageView) findViewById(R.id.phoneIv);
        passwordIv = (ImageView) findViewById(R.id.passwordIv);
        loginTv = (TextView) findViewById(R.id.loginTv);
        registerTv = (TextView) findViewById(R.id.registerTv);
        forgetPwdTv = (TextView) findViewById(R.id.forgetPwdTv);
        // setFlags replaces all paint flags with underline alone, so anti-aliasing is switched
        // back on separately.
        forgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdTv.getPaint().setAntiAlias(true);
        // Both fields share one watcher, which is why afterTextChanged rechecks both fields.
        phoneEt.addTextChangedListener(this);
        passwordEt.addTextChangedListener(this);
        phoneEt.setOnFocusChangeListener(this);
        passwordEt.setOnFocusChangeListener(this);
        loginTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, invalid phone, then empty
     * password. Values are trimmed here but not in afterTextChanged, so a password of "   "
     * enables the button yet is rejected here as empty.
     */
    public void refreshData() {
        tel = phoneEt.getText().toString().trim();
        pwd = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(R.string.need_phone_put_in);
        } else if (!StrUtil.isMobileNO(tel)) {
            ToastUtil.showToast(R.string.not_phone_put_in);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(R.string.need_pwd_put_in);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("tel", tel);
            // Only the MD5 of the trimmed password is sent, never the plain text.
            map.put("pwd", MD5Util.getMD5(pwd));
            map.put("deviceType", "0");
            map.put("deviceToken", MyApplication.getInstance().getDeviceToken());
            // The reply comes back to this activity's onActionSuccess, onActionFailed or
            // onActionException.
            ActionHelper.request(1, 1, "user/login", map, this);
        }
    }

    @Override
    public void onClick(View v) {
        // The BaseAct implementation is empty; routing is done by view id below.
        super.onClick(v);
        if (v.getId() == R.id.registerTv) {
            Intent intent = new Intent(LoginTestAct.this, RegisterAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.forgetPwdTv) {
            Intent intent = new Intent(LoginTestAct.this, FindpwdAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.loginTv) {
            refreshData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Uses the untrimmed text, so whitespace alone counts as input.
        if (StringUtils
                .isNotEmpty(phoneEt.getText().toString())
                && StringUtils.isNotEmpty(passwordEt
                .getText().toString())) {
            loginTv.setEnabled(true);
            loginTv.setBackgroundResource(R.drawable.login_bg_sel);
            loginTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            loginTv.setEnabled(false);
            loginTv.setBackgroundResource(R.drawable.login_bg_nor);
            loginTv.setTextColor(getResources().getColor(
                    R.color.login_nor));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field's icon switches between the focused and unfocused image.
        if (v.getId() == R.id.phoneEt) {
            if (hasFocus) {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_nor);
            } else {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_unsel);
            }
        } else if (v.getId() == R.id.passwordEt) {
            if (hasFocus) {
                passwordIv.setImageResource(R.mipmap.login_btn_password_nor);
            } else {
                passwordIv
                        .setImageResource(R.mipmap.login_btn_password_unsel);
            }
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSONObject.parseObject(ret);
        int status = object.getInteger("status");
        String msg = object.getString("message");
        // the response carries the session token, so only the status is logged
        System.out.println("返回数据:" + status);
        if (status == 200) {
            // The reply's user type and the stored user type are different classes, so fields are
            // copied one by one.
            com.misarix.dx.refactoring.data.datainfo.UserInfo infobean = object.getObject("infobean", com.misarix.dx.refactoring.data.datainfo.UserInfo.class);
            com.misarix.dx.data.datareturn.UserInfo userInfo = new com.misarix.dx.data.datareturn.UserInfo();
            userInfo.token = infobean.getSessionToken();
            userInfo.tel = infobean.tel;
            // Null wrapper fields become 0 in the stored record; a reply with no city, for
            // example, stores citycode 0.
            if (infobean.userID == null) {
                userInfo.userid = 0;
            } else {
                userInfo.userid = infobean.userID;
            }

            if (infobean.sex == null) {
                userInfo.sex = 0;
            } else {
                userInfo.sex = infobean.sex;
            }

            if (infobean.city == null) {
                userInfo.citycode = 0;
            } else {
                userInfo.citycode = infobean.city;
            }

            if (infobean.birthday == null) {
                userInfo.birth = 0l;
            } else {
                userInfo.birth = infobean.birthday;
            }
            userInfo.username = infobean.userName;
            userInfo.img = infobean.img;
            userInfo.signature = infobean.signature;
            // Saves the copied user as the logged-in user.
            StrUtil.setLogin(userInfo);
            MyApplication.getInstance().removeAct(this);
            // Receivers registered for the "IF_Login" action are told that login succeeded.
            sendBroadcast(new Intent("IF_Login"));
        } else {
            // A non-200 reply with no message shows nothing.
            if (msg != null) {
                ZhUtils.ToastUtils.MyToast(this, msg);
            }
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String exception) {

    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
    }
}
