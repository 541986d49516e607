// Stand-in for Umeng social (com.umeng.socialize.controller.UMServiceFactory): hands out the
// social service for a descriptor.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public final class UMServiceFactory {
    private static final Map<String, UMSocialService> services = new HashMap<>();

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new LocalService(descriptor);
            services.put(descriptor, service);
        }
        return service;
    }

    private static final class LocalService implements UMSocialService {
        private final SocializeEntity entity;
        private final SocializeConfig config = new SocializeConfig();
        private String shareContent;
        private UMImage shareMedia;

        LocalService(String descriptor) {
            this.entity = new SocializeEntity(descriptor);
        }

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void setShareContent(String content) {
            this.shareContent = content;
        }

        @Override
        public void setShareMedia(UMImage image) {
            this.shareMedia = image;
        }

        @Override
        public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
            if (listener != null) {
                listener.onStart();
                // Both callbacks fire at once with no share panel shown, and the platform given is
                // null. Umeng instead opens its share board and reports the platform the user
                // picked.
                listener.onComplete(null, StatusCode.ST_CODE_ERROR_CANCEL, entity);
            }
        }

        @Override
        public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
            if (listener != null) {
                listener.onStart(platform);
                listener.onCancel(platform);
            }
        }

        @Override
        public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
            if (listener != null) {
                listener.onStart();
                listener.onComplete(StatusCode.ST_CODE_SUCCESSED, entity);
            }
        }
    }
}
