/*
 * Lazily creates one shared request helper whose single change from OkHttpActionHelper is the
 * fixed base address that getDomainAddress returns.
 */
package com.misarix.dx.home;

import com.misarix.dx.other.okhttps.OkHttpActionHelper;

public class MainOkHttpHelper extends OkHttpActionHelper {
    public static MainOkHttpHelper okHttpHelper;

    public static MainOkHttpHelper getInstance() {
        if (okHttpHelper == null) {
            okHttpHelper = new MainOkHttpHelper();
        }
        return okHttpHelper;
    }

    @Override
    public String getDomainAddress() {
        return "https://api.example/";

    }
}
