package com.misarix.dx;

import android.content.Intent;
import android.os.Bundle;

import com.misarix.dx.utils.LoginUtil;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Screens that hold the third-party sign-in (WeChat / QQ) controller, so that logging out can
 * revoke its authorisation.
 */
public abstract class BaseAct_SSO_login extends BaseAct {

    protected LoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginUtil = new LoginUtil(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //使用SSO授权必须添加如下代码
        UMSsoHandler ssoHandler = loginUtil.getController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
