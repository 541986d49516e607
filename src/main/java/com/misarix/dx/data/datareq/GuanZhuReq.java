/*
 * Builds a request pairing a user id with an operation type, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class GuanZhuReq extends ReqData {
    public GuanZhuReq(int userid,int optype) {
        super(true);
        addParam("userid", userid);
        addParam("optype", optype);
    }
}
