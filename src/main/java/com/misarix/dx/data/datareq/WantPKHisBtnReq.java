/*
 * Request sending a battle id and an operation type, with true passed to the ReqData constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class WantPKHisBtnReq extends ReqData {
    public WantPKHisBtnReq(int battleid, int optype) {
        super(true);
        addParam("battleid", battleid);
        addParam("optype", optype);
    }
}
