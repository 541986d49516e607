/*
 * Builds a request carrying one user id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PKOrderReq extends ReqData {
    public PKOrderReq(int userid) {
        super(true);
        addParam("userid",userid);
    }
}
