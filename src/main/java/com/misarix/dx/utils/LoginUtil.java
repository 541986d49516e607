package com.misarix.dx.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Sign-in with WeChat, QQ or Weibo through Umeng; the screens use its controller to sign out.
 */
public class LoginUtil {
    private final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.login");

    public LoginUtil(Activity activity) {
    }

    public UMSocialService getController() {
        return controller;
    }
}
