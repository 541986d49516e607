// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.YWIMKit): the IM kit of one account. The IM
// service cannot be reached: login reports an error, logout succeeds at once.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;

public class YWIMKit {
    /** Error code reported when the IM service cannot be reached. */
    public static final int ERROR_NO_SERVICE = -1;
    public static final String ACTION_CHATTING = "com.alibaba.mobileim.CHATTING";

    private final String userId;
    private final String appKey;

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            if (callback != null) {
                callback.onError(ERROR_NO_SERVICE, "IM service not available");
            }
        }

        @Override
        public void logout(IWxCallback callback) {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    };

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /**
     * The intent of the IM chat screen with userId. The IM screens are not here (nor is the IM
     * service), so nothing answers it; callers open chats only after an IM login, which fails here.
     */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return new Intent(ACTION_CHATTING).putExtra("userId", userId).putExtra("appKey", appKey);
    }
}
