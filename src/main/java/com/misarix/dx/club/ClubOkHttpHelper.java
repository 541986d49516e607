/*
 * Points the shared HTTP action helper at the club service's base address and hands out one lazily
 * created instance through getInstance().
 */
package com.misarix.dx.club;

import com.misarix.dx.other.okhttps.OkHttpActionHelper;

/**
 * 场馆接口访问
 */

public class ClubOkHttpHelper extends OkHttpActionHelper {

    public static ClubOkHttpHelper okHttpHelper;

    @Override
    public String getDomainAddress() {
        return "https://clubapi.sportsapp.example/";
    }

    public static ClubOkHttpHelper getInstance(){
        if (okHttpHelper==null){
            okHttpHelper = new ClubOkHttpHelper();
        }
        return okHttpHelper;
    }
}
