// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil): the IM
// account of the last successful IM login, for logging in again. No IM login can succeed here
// (the IM service cannot be reached), so both stay null.
package com.alibaba.mobileim.utility;

public final class IMAutoLoginInfoStoreUtil {
    private static String loginUserId;
    private static String appkey;

    private IMAutoLoginInfoStoreUtil() {
    }

    public static String getLoginUserId() {
        return loginUserId;
    }

    public static String getAppkey() {
        return appkey;
    }
}
