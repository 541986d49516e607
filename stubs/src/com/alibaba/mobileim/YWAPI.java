// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.YWAPI): hands out the IM kit of an account.
package com.alibaba.mobileim;

public final class YWAPI {
    private static YWIMKit anonymousKit;

    private YWAPI() {
    }

    /** The kit of the given IM account. */
    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(userId, appKey);
    }

    /** The kit with no account yet. */
    public static synchronized YWIMKit getIMKitInstance() {
        if (anonymousKit == null) {
            anonymousKit = new YWIMKit(null, null);
        }
        return anonymousKit;
    }
}
