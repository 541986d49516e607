/*
 * Builds a request pairing a battle id with a status, passing true.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PKDealReq extends ReqData {
    public PKDealReq(int battleid,int status) {
        super(true);
        addParam("battleid",battleid);
        addParam("status",status);
    }
}
