package com.misarix.dx.data.datainfo;

/**
 * @des 登录 传值bundle
 */
public class LoginBundleInfo {
    /**
     * Starts as an empty string, not null, until a caller sets it.
     */
    public String uid = "";

    public LoginBundleInfo() {
    }
}
