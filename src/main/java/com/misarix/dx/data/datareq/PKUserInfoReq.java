/*
 * Builds a request for one target user id via ReqData's no-argument constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PKUserInfoReq extends ReqData {
    public PKUserInfoReq(int targetuserid) {
        addParam("targetuserid", targetuserid);
    }
}
