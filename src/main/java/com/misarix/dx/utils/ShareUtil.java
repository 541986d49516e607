/*
 * setContent joins the title, content and link into one text and sets it on the Umeng controller,
 * along with a picture when img is given. openShare then shows the panel with that content and
 * reports the outcome in a toast, so setContent must come before openShare. open marks the panel
 * as shown until onComplete runs or closeShare is called.
 */
package com.misarix.dx.utils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a title, text, picture and link through Umeng's share panel.
 */
public class ShareUtil {
    private final Activity activity;
    private final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
    private boolean open;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    public UMSocialService getController() {
        return controller;
    }

    public void setContent(String title, String content, String img, String url) {
        // Each present part ends with '\n' and the link comes last. Example: title "A", no content
        // and url "u" give "A\nu"; the trim drops the trailing '\n' when there is no link.
        StringBuilder text = new StringBuilder();
        if (!StrUtil.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!StrUtil.isEmpty(content)) {
            text.append(content).append('\n');
        }
        if (!StrUtil.isEmpty(url)) {
            text.append(url);
        }
        controller.setShareContent(text.toString().trim());
        if (!StrUtil.isEmpty(img)) {
            controller.setShareMedia(new UMImage(activity, img));
        } else {
            // Clears the picture from an earlier setContent, so a reused ShareUtil does not share
            // an old image.
            controller.setShareMedia((UMImage) null);
        }
    }

    /** Opens the share panel; the result is told in a toast. */
    public void openShare() {
        open = true;
        controller.openShare(activity, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                open = false;
                // Success and cancel get their own toasts; any other status is reported as a
                // failure.
                if (status == StatusCode.ST_CODE_SUCCESSED) {
                    ToastUtil.showToast("分享成功");
                } else if (status == StatusCode.ST_CODE_ERROR_CANCEL) {
                    ToastUtil.showToast("分享已取消");
                } else {
                    ToastUtil.showToast("分享失败");
                }
            }
        });
    }

    /** Forgets an open share panel (before another popup takes its place). */
    public void closeShare() {
        open = false;
    }
}
