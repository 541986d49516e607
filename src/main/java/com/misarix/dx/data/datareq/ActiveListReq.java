/*
 * Builds a paged activity list query; the five-argument constructor delegates with false, ishot 0
 * and isrecommend 0.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class ActiveListReq extends ReqData {
    public ActiveListReq(int citycode, int page, double latitude, double longitude, int querytype){
        this(false, citycode, page, latitude, longitude, querytype, 0,0);
    }
    public ActiveListReq(boolean isNeedLogin,int citycode, int page, double latitude, double longitude, int querytype,int ishot,int isrecommend) {
        super(isNeedLogin);
        addParam("city", citycode);
        addParam("page", page);
        // Coordinates of zero or below are left out, so a caller without a location can pass 0.
        if (latitude > 0) {
            addParam("latitude", latitude);
        }
        if (longitude > 0) {
            addParam("lontitude", longitude);
        }
        addParam("querytype", querytype);
        // ishot is sent when zero or more, but isrecommend needs above zero: the short
        // constructor's 0,0 sends ishot=0 and no isrecommend.
        if (ishot>=0) {
            addParam("ishot", ishot);
        }
        if(isrecommend>0){
            addParam("isrecommend",isrecommend);
        }
    }
}
