/*
 * Builds a request for one battle by id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PKInfoReq extends ReqData {
    public PKInfoReq(int battleid) {
        super(true);
        addParam("battleid", battleid);
    }
}
