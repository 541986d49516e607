/*
 * Builds a paged battle list query by type and city code; the three-argument constructor delegates
 * with false, and the other forwards its flag to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PKListReq extends ReqData {
    public PKListReq(int querytype, int citycode, int page) {
        this(false, querytype, citycode, page);
    }

    public PKListReq(boolean isNeedLogin,int querytype, int citycode, int page) {
        super(isNeedLogin);
        addParam("querytype", querytype);
        addParam("citycode", citycode);
        addParam("page", page);
    }
}
