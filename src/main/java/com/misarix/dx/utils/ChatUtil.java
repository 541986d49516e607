/*
 * Signs the user's OpenIM account in and out and opens chats. The kit is kept in
 * MyApplication.mIMKit, so startIMChat and IMLogout reuse the one created at login. startIMChat
 * does nothing until a kit exists, so loginUmeng must have run first. loggedIn follows the last
 * login or logout result reported by the callbacks.
 */
package com.misarix.dx.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.misarix.dx.MyApplication;
import com.misarix.dx.data.datareturn.UserInfo;

/**
 * Chat through OpenIM with the signed-in user's IM account (userInfo.imuserid / impwd).
 */
public class ChatUtil {
    /**
     * Set only inside callbacks, so it stays at its old value while a login is still running.
     */
    private static boolean loggedIn;

    /**
     * login false signs the IM account out. login true signs the user's IM account in under
     * appkey (the stored one when empty) and then, if chatUserId names someone else, opens the
     * chat with them.
     */
    public static void loginUmeng(final Context context, final String chatUserId, String appkey, boolean login) {
        if (!login) {
            IMLogout(null);
            return;
        }
        final UserInfo user = MyApplication.getInstance().userInfo;
        // Without an IM account it returns silently and opens no chat.
        if (user == null || StrUtil.isEmpty(user.imuserid)) {
            return;
        }
        final String key = StrUtil.isEmpty(appkey) ? IMAutoLoginInfoStoreUtil.getAppkey() : appkey;
        final YWIMKit kit = (YWIMKit) YWAPI.getIMKitInstance(user.imuserid, key);
        // Stored before the login result arrives, so startIMChat and IMLogout find this kit even
        // if the login later fails.
        MyApplication.getInstance().mIMKit = kit;
        kit.getLoginService().login(YWLoginParam.createLoginParam(user.imuserid, user.impwd), new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                loggedIn = true;
                // Opens the chat only after a successful login, for a non-empty user other than
                // oneself, and only with an Activity context, which startIMChat needs to start a
                // screen.
                if (!StrUtil.isEmpty(chatUserId) && !chatUserId.equals(user.imuserid) && context instanceof Activity) {
                    startIMChat((Activity) context, chatUserId, key);
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
                loggedIn = false;
                LOG.D("IM login err " + code + " " + info);
            }
        });
    }

    public static boolean isLogin() {
        return loggedIn;
    }

    /** Opens the chat with the IM user. */
    public static void startIMChat(Activity activity, String userId, String appkey) {
        YWIMKit kit = MyApplication.getInstance().mIMKit;
        if (kit == null || StrUtil.isEmpty(userId)) {
            return;
        }
        activity.startActivity(kit.getChattingActivityIntent(userId, appkey));
    }

    public static void IMLogout(final IWxCallback callback) {
        YWIMKit kit = MyApplication.getInstance().mIMKit;
        // With no kit the account counts as logged out, and the callback's onSuccess runs at once
        // with no arguments.
        if (kit == null) {
            loggedIn = false;
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        kit.getLoginService().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                loggedIn = false;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onError(int code, String info) {
                // A failed logout leaves loggedIn as it was.
                if (callback != null) {
                    callback.onError(code, info);
                }
            }
        });
    }
}
