// Stand-in for Umeng social (com.umeng.socialize.bean.StatusCode): result codes of social calls.
package com.umeng.socialize.bean;

public final class StatusCode {
    public static final int ST_CODE_SUCCESSED = 200;
    /** The user (or, here, the missing platform) cancelled the share or sign-in. */
    public static final int ST_CODE_ERROR_CANCEL = 40000;

    private StatusCode() {
    }
}
