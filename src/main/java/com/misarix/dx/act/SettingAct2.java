/*
 * Settings screen that, unlike SettingAct, always shows its layout. Rows that need an account
 * check ViewUtil.isLogin() on each tap and open LoginAct when it fails. It also shows the total
 * cache size, clears caches on request, and offers a phone-number change. On logout it posts to
 * the server's logout address before clearing local login, OAuth and the IM session. Each row is
 * dispatched by view id in onClick.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.misarix.dx.BaseAct_SSO_login;
import com.misarix.dx.EJAutoupdateService;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.dx.qiao.Utils.DataCleanManager;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.act.ChangeTelAct;
import com.misarix.dx.refactoring.act.FindpwdAct;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.NetAddressUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

public class SettingAct2 extends BaseAct_SSO_login {

    LinearLayout llMsg, llPwd, llTel, llPayPwd, llAboutUs, llFeedback, llUpdate, llLogout, llClear;

    TextView tvClear;

    int ismeet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting2);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("设置", "#f95e00", 15);
        topBar.setBackColor("#f8f8f8");
        topBar.setLeftBack2();

        llMsg = (LinearLayout) findViewById(R.id.llMsg);
        llPwd = (LinearLayout) findViewById(R.id.llPwd);
        llTel = (LinearLayout) findViewById(R.id.llTel);
        llPayPwd = (LinearLayout) findViewById(R.id.llPayPwd);
        llAboutUs = (LinearLayout) findViewById(R.id.llAboutUs);
        llFeedback = (LinearLayout) findViewById(R.id.llFeedback);
        llUpdate = (LinearLayout) findViewById(R.id.llUpdate);
        llLogout = (LinearLayout) findViewById(R.id.llLogout);
        llClear = (LinearLayout) findViewById(R.id.llClear);

        tvClear = (TextView) findViewById(R.id.tvClear);
        // A failure while measuring the cache is only printed, and the label keeps whatever text
        // the layout gave it.
        try {
            tvClear.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (MyApplication.getInstance().userInfo.ismeet == 1) {
        }
        // Login is read once, when the view is built. INVISIBLE still keeps the row's space in the
        // layout, unlike GONE.
        if (ViewUtil.isLogin()) {
            llLogout.setVisibility(View.VISIBLE);
        } else {
            llLogout.setVisibility(View.INVISIBLE);
        }
        llMsg.setOnClickListener(this);
        llPwd.setOnClickListener(this);
        llTel.setOnClickListener(this);
        llPayPwd.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llLogout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llMsg) {
            // Each account row repeats the same guard: open the target screen when logged in,
            // otherwise send the user to LoginAct.
            if (ViewUtil.isLogin()) {
                Intent intent = new Intent(this, UserInfoAct2.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.llPwd) {
            if (ViewUtil.isLogin()) {
                // Password change reuses FindpwdAct, and the "Title" extra sets the heading it is
                // opened with.
                Intent intent = new Intent(this, FindpwdAct.class);
                intent.putExtra("Title", "更改密码");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.llTel) {
            if (ViewUtil.isLogin()) {
                Intent intent = new Intent(this, ChangeTelAct.class);
                intent.putExtra("Title", "更改手机号");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.llPayPwd) {
            if (ViewUtil.isLogin()) {
                Intent intent = new Intent(this, PayPwdAct.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            }
        }
        else if (v.getId() == R.id.llAboutUs) {
            Intent intent = new Intent(this, AboutUsAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llFeedback) {
            if (ViewUtil.isLogin()) {
                Intent intent = new Intent(this, FeedbackAct.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.llUpdate) {
            // The needNoUpdateNotice extra is passed to the update service as true.
            Intent serIntent = new Intent(this, EJAutoupdateService.class);
            serIntent.putExtra("needNoUpdateNotice", true);
            startService(serIntent);
        } else if (v.getId() == R.id.llLogout) {
            // The server request is sent asynchronously with request id 13, and its callbacks only
            // log. The local logout below does not wait for it, so a failed request still leaves
            // the app logged out.
            MainOkHttpHelper okHttp = MainOkHttpHelper.getInstance();
            // The map is built before StrUtil.logOut runs below, so it is read from the state
            // before local logout.
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
            okHttp.post(13, NetAddressUtil.logout, map, new OnActionListener() {
                @Override
                public void onActionSuccess(int id, String result) {
                    Log.d("TAGDD","SUCC");
                }

                @Override
                public void onActionFailed(int id, int code) {
                    Log.d("TAGDD","FAIL");
                }

                @Override
                public void onActionException(int id, String exception) {
                    Log.d("TAGDD","EXCE");
                }
            });
            // The steps from here are local and run in a fixed order: the chat helper call with
            // empty strings and false, then StrUtil.logOut and OAuth removal, then the "IF_Logout"
            // broadcast, then the IM logout, whose result is only logged.
            ChatUtil.loginUmeng(this, "", "", false);
            StrUtil.logOut(this);
            MyApplication.getInstance().deleteOauth(this, loginUtil.getController());
            Intent intent = new Intent("IF_Logout");
            sendBroadcast(intent);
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

            finish();
        } else if (v.getId() == R.id.llClear) {
            // Clears the internal, external and image caches, then measures again so the label
            // shows the size left after clearing.
            DataCleanManager.cleanInternalCache(this);
            DataCleanManager.cleanExternalCache(this);
            ImageLoadHelper.clearCacheDiskSelf();
            ImageLoadHelper.clearCacheMemory();
            try {
                tvClear.setText(DataCleanManager.getTotalCacheSize(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void notifyData(Object retInfo) {
        super.notifyData(retInfo);
        if (retInfo instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) retInfo;
            if (statusRet.reqCode == REQCODE.UPDATE_INFO) {
                MyApplication.getInstance().userInfo.ismeet = ismeet;
                StrUtil.setLogin();
            }
        }
    }
}
