/*
 * Settings screen for a logged-in user; the layout is inflated only when ViewUtil.isLogin(this)
 * holds. Most rows just open other screens, and the update row starts EJAutoupdateService. The
 * cbPK checkbox sends its new state as an UPDATE_INFO request. notifyData copies that value into
 * the in-memory user info once a matching StatusRet comes back. Logout clears local login and
 * OAuth, broadcasts "IF_Logout", starts the IM logout and closes the screen.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.misarix.dx.BaseAct_SSO_login;
import com.misarix.dx.EJAutoupdateService;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareq.UpdateUserInfoReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

public class SettingAct extends BaseAct_SSO_login {

    LinearLayout llMsg, llPwd, llPayPwd, llAboutUs, llFeedback, llUpdate, llLogout;

    CheckBox cbPK;

    /**
     * The value last sent in an UPDATE_INFO request. It is kept here so notifyData can store the
     * same value once the server answers.
     */
    int ismeet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the check fails, no layout is set and initView is skipped, so none of the fields
        // below are bound.
        if (ViewUtil.isLogin(this)) {

            setContentView(R.layout.setting);
            initView();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("设置");

        llMsg = (LinearLayout) findViewById(R.id.llMsg);
        llPwd = (LinearLayout) findViewById(R.id.llPwd);
        llPayPwd = (LinearLayout) findViewById(R.id.llPayPwd);
        cbPK = (CheckBox) findViewById(R.id.cbPK);
        llAboutUs = (LinearLayout) findViewById(R.id.llAboutUs);
        llFeedback = (LinearLayout) findViewById(R.id.llFeedback);
        llUpdate = (LinearLayout) findViewById(R.id.llUpdate);
        llLogout = (LinearLayout) findViewById(R.id.llLogout);


        // Only a value of 1 checks the box; any other value leaves the layout's default state.
        if (MyApplication.getInstance().userInfo.ismeet == 1) {
            cbPK.setChecked(true);
        }
        llMsg.setOnClickListener(this);
        llPwd.setOnClickListener(this);
        llPayPwd.setOnClickListener(this);
        cbPK.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        llLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the branches below cover this screen's rows.
        super.onClick(v);
        if (v.getId() == R.id.llMsg) {
            Intent intent = new Intent(this, UserInfoAct2.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llPwd) {
            Intent intent = new Intent(this, ChangePwdAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llPayPwd) {
            Intent intent = new Intent(this, PayPwdAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.cbPK) {
            // By the time the click is delivered, the box has already toggled. For example, an
            // unchecked box that is tapped reads true here, and 1 is sent.
            ismeet = cbPK.isChecked() ? 1 : 0;
            // Only the last argument comes from this screen; the rest are fixed empty strings and
            // -1.
            UpdateUserInfoReq req = new UpdateUserInfoReq("", "", "", -1, -1, "", "", -1, ismeet);
            HcHttpRequest.getInstance().doReq(REQCODE.UPDATE_INFO, req, new StatusRet(), this, this);
        } else if (v.getId() == R.id.llAboutUs) {
            Intent intent = new Intent(this, AboutUsAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llFeedback) {
            Intent intent = new Intent(this, FeedbackAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llUpdate) {
            Intent serIntent = new Intent(this, EJAutoupdateService.class);
            serIntent.putExtra("needNoUpdateNotice", true);
            startService(serIntent);
        } else if (v.getId() == R.id.llLogout) {
            // Local logout steps run right away. finish() below does not wait for the IM logout
            // callbacks, which only log.
            StrUtil.logOut(this);
            MyApplication.getInstance().deleteOauth(this,loginUtil.getController());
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
