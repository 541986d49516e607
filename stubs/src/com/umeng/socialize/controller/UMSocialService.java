// Stand-in for Umeng social (com.umeng.socialize.controller.UMSocialService). No share or sign-in
// platform (WeChat, QQ, Weibo) can be reached: share and sign-in report cancelled, sign-out
// reports done (no authorization is held).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public interface UMSocialService {
    SocializeConfig getConfig();

    void setShareContent(String content);

    void setShareMedia(UMImage image);

    /** Shares the content set above; the listener hears that the share was cancelled. */
    void openShare(Activity activity, SocializeListeners.SnsPostListener listener);

    /** Signs in with platform; the listener hears that the sign-in was cancelled. */
    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);
}
