/*
 * Builds a paged ranking query by isall, city code and sport type, all sent unconditionally with
 * true.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PKRankListReq extends ReqData {
    public PKRankListReq(int isall, int citycode, int sporttype, int page) {
        super(true);
        addParam("isall", isall);
        addParam("citycode", citycode);
        addParam("sporttype", sporttype);
        addParam("page", page);
    }
}
