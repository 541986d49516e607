/*
 * Sends the typed phone number and the MD5 of the password as request 1, and the reply lands in
 * Success, Failed or Exception. Success caches the returned user, saves its phone number under the
 * "UserInfo_Tel" preferences that fillSavedTel reads, broadcasts the login and ends in loginDone.
 * closeReceiver also ends in loginDone, so a successful request and a broadcast from another
 * screen leave this screen the same way. The receiver is registered in onCreate after initView has
 * found the fields, and it is unregistered in onDestroy.
 */
package com.misarix.dx.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.receiver.ReceiverUtil;
import com.misarix.dx.refactoring.act.FindpwdAct;
import com.misarix.dx.refactoring.act.RegisterAct;
import com.misarix.dx.refactoring.data.LocalUserInfoCacheUtils;
import com.misarix.dx.refactoring.data.datainfo.UserInfo;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.LoginUtil;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;

/**
 * Login with phone and password (POST user/login), or through WeChat / QQ. On success the user is
 * cached, IF_Login is broadcast and the screen closes with RESULT_OK for callers that wait for a
 * result. Extras: isMain (opened from the message tab, which is shown after login),
 * login_to_register 1 (go straight on to registration), login_umeng 1 (also sign in to chat).
 * Registration and password reset send "LoginActCloseReceiver": a signed-in user then leaves this
 * screen, otherwise the phone field is refilled with the number they used.
 */
public class LoginAct extends NetWorkBaseAct {

    /**
     * Other screens must send exactly this action string for closeReceiver to fire.
     */
    public static final String CLOSE_ACTION = "LoginActCloseReceiver";

    EditText phoneEt;
    EditText passwordEt;
    /**
     * Read once from the intent in onCreate. It is false when the extra is absent.
     */
    boolean isMain;
    /**
     * A value of 1 makes Success also sign in to chat. It is 0 when the extra is absent.
     */
    int loginUmeng;
    /**
     * Supplies the controller used for platform authorization in thirdLogin.
     */
    LoginUtil loginUtil;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The login state is read when the broadcast arrives, not when this screen opened. A
            // user who signed in elsewhere therefore closes this screen, and anyone else gets the
            // saved number reloaded.
            if (MyApplication.getInstance().isLogin()) {
                loginDone();
            } else {
                fillSavedTel();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        isMain = getIntent().getBooleanExtra("isMain", false);
        loginUmeng = getIntent().getIntExtra("login_umeng", 0);
        loginUtil = new LoginUtil(this);
        initView();
        // The receiver is registered before registration may be opened just below, so a close
        // broadcast from that screen cannot arrive unheard.
        registerReceiver(closeReceiver, new IntentFilter(CLOSE_ACTION));
        // Registration opens on top of this screen. This screen stays underneath to react when
        // registration finishes.
        if (getIntent().getIntExtra("login_to_register", 0) == 1) {
            startActivity(new Intent(this, RegisterAct.class));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (topBar != null) {
            topBar.setTitle("登录");
            topBar.setLeftBack();
        }
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        findViewById(R.id.loginTv).setOnClickListener(this);
        findViewById(R.id.registerTv).setOnClickListener(this);
        findViewById(R.id.forgetPwdTv).setOnClickListener(this);
        findViewById(R.id.wxLoginIv).setOnClickListener(this);
        findViewById(R.id.qqLoginIv).setOnClickListener(this);
        // This needs phoneEt, so it runs only after the field has been found above.
        fillSavedTel();
    }

    /** The number last used to register, reset the password or log in. */
    private void fillSavedTel() {
        // The empty default means nothing has been saved yet, and the field is then left as the
        // layout has it.
        String tel = getSharedPreferences("UserInfo_Tel", MODE_PRIVATE).getString("tel", "");
        if (!TextUtils.isEmpty(tel)) {
            phoneEt.setText(tel);
            // Puts the cursor after the last digit.
            phoneEt.setSelection(tel.length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.loginTv) {
            login();
        } else if (v.getId() == R.id.registerTv) {
            startActivity(new Intent(this, RegisterAct.class));
        } else if (v.getId() == R.id.forgetPwdTv) {
            startActivity(new Intent(this, FindpwdAct.class));
        } else if (v.getId() == R.id.wxLoginIv) {
            thirdLogin(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.qqLoginIv) {
            thirdLogin(SHARE_MEDIA.QQ);
        }
    }

    /**
     * The checks run in order: empty phone, phone rejected by StrUtil.isMobileNO, then empty
     * password. Only the first one that fails shows its toast, and then nothing is sent.
     */
    private void login() {
        String tel = phoneEt.getText().toString().trim();
        // Trimmed, so a password made only of spaces counts as empty.
        String pwd = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(R.string.need_phone_put_in);
        } else if (!StrUtil.isMobileNO(tel)) {
            ToastUtil.showToast(R.string.not_phone_put_in);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(R.string.need_pwd_put_in);
        } else {
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
            map.put("tel", tel);
            // Only the MD5 of the password goes into the request map, never the typed text.
            map.put("pwd", MD5Util.getMD5(pwd));
            showDialog();
            // The first argument, 1, is the request code that Success checks.
            ActionHelper.request(1, 1, "user/login", map, this);
        }
    }

    /** Signs in through the platform's app; only a completed authorization goes on. */
    private void thirdLogin(SHARE_MEDIA platform) {
        // The platform's authorization runs outside this screen, and its outcome comes back to the
        // listener below.
        loginUtil.getController().doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // No server call for a platform login is known, so an authorization logs no one in.
            }

            @Override
            public void onError(Exception e, SHARE_MEDIA platform) {
                ToastUtil.showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast("授权已取消");
            }
        });
    }

    @Override
    protected void Success(int what, JSONObject object) {
        // Only request code 1 is handled here.
        if (what == 1) {
            // Maps the reply's "infobean" object to UserInfo. Its tel is then saved so the next
            // visit to this screen can prefill the phone field.
            UserInfo infobean = object.getObject("infobean", UserInfo.class);
            LocalUserInfoCacheUtils.setUserInfoCache(infobean);
            // commit writes the number synchronously before the broadcast below.
            getSharedPreferences("UserInfo_Tel", MODE_PRIVATE).edit().putString("tel", infobean.tel).commit();
            sendBroadcast(new Intent(ReceiverUtil.IF_Login));
            if (loginUmeng == 1) {
                // The user id and app key come from the chat library's stored auto-login data, not
                // from this reply.
                ChatUtil.loginUmeng(this, IMAutoLoginInfoStoreUtil.getLoginUserId(), IMAutoLoginInfoStoreUtil.getAppkey(), true);
            }
            loginDone();
        }
    }

    /**
     * Shared by a successful request and closeReceiver. When the screen was opened from the
     * message tab, MainActivity is told by broadcast to switch with values type 0, and then the
     * caller gets RESULT_OK.
     */
    private void loginDone() {
        if (isMain) {
            sendBroadcast(new Intent(MainActivity.receiver_tag).putExtra(MainActivity.receiver_valuesType, 0));
        }
        setResult(RESULT_OK);
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void Failed(int what, int status) {
        // The status code is not read, so every failed request shows the same message.
        ToastUtil.showToast("登录失败，请稍后再试");
    }

    @Override
    protected void Exception(int what, String s) {
        ToastUtil.showToast("网络异常，请检查网络");
    }

    @Override
    public void requestInit() {
    }

    @Override
    public void requestOtherInit() {
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
