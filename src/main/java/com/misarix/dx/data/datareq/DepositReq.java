/*
 * Builds a deposit request for a charge item; a card id of zero or below is left out.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class DepositReq extends ReqData {
    public DepositReq(int cardid, int chargeitemid) {
        super(true);
        if(cardid>0){
            addParam("cardid", cardid);
        }
        addParam("chargeitemid", chargeitemid);

    }
}
