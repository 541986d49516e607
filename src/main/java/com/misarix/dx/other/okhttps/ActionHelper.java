/*
 * Turns a numeric request type into a call on OkHttpActionHelper.requestWithoutUrlParams. Type 0
 * is passed on as 1 and type 1 as 2. The short overload sends a null base URL, so it always takes
 * the path that has no base URL.
 */
package com.misarix.dx.other.okhttps;

import android.text.TextUtils;

import java.util.HashMap;

public class ActionHelper {
    public static void request(int type,int action, String action_url, HashMap<String, String> param,OnActionListener onActionListener){
        request(type,action,null,action_url,param,onActionListener);
    }
    /**
     * A null or empty baseUrl picks the helper overload that has no base URL. Otherwise baseUrl
     * goes through next to action_url. The action id and the listener are passed on unchanged, so
     * callbacks report the caller's own id.
     */
    public static void request(int type,int action,String baseUrl, String action_url, HashMap<String, String> param, OnActionListener onActionListener) {
        if (baseUrl == null || TextUtils.isEmpty(baseUrl)) {
            switch (type) {
                case 0:
                    OkHttpActionHelper.requestWithoutUrlParams(1, action, action_url, param, onActionListener);
                    break;
                case 1:
                    OkHttpActionHelper.requestWithoutUrlParams(2, action, action_url, param, onActionListener);
                    break;
                // Any other type value sends no request and never calls onActionListener, so the
                // caller gets no callback at all.
                default:
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    OkHttpActionHelper.requestWithoutUrlParams(1, action, baseUrl, action_url, param, onActionListener);
                    break;
                case 1:
                    OkHttpActionHelper.requestWithoutUrlParams(2, action, baseUrl, action_url, param, onActionListener);
                    break;
                default:
                    break;
            }
        }
    }


}
