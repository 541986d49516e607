/*
 * Builds a deposit info query by target type; cardid is sent only when above zero, so 0 omits it.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class DepositInfoReq extends ReqData {
    public DepositInfoReq(int targettype,int cardid) {
        super(true);
        addParam("targettype", targettype);
        if(cardid>0) {
            addParam("cardid", cardid);
        }
    }
}
