/*
 * Builds a request describing a new activity, passing true to ReqData and adding ten parameters
 * taken straight from the constructor arguments.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.StrUtil;

public class ActiveCreateReq extends ReqData {
    public ActiveCreateReq(String activityname,String img,String address,String maxuser,String activitytime,
                           String starttime,String endtime,double latitude,double lontitude,String content) {
        super(true);
        addParam("activityname", activityname);
        addParam("img", img);
        addParam("address", address);
        addParam("maxuser", maxuser);
        // The three time strings are replaced by StrUtil.getTimestamp's results, so their raw text
        // is never added.
        addParam("activitytime", StrUtil.getTimestamp(activitytime));
        addParam("starttime", StrUtil.getTimestamp(starttime));
        addParam("endtime", StrUtil.getTimestamp(endtime));
        addParam("latitude", latitude);
        addParam("lontitude", lontitude);
        addParam("content", content);
    }
}
