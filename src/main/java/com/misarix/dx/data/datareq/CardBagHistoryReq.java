/*
 * Builds a paged history query for a target type; a card id of zero or below is omitted, so no
 * cardid parameter is sent.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CardBagHistoryReq extends ReqData {
    public CardBagHistoryReq(int targettype,int cardid,int page) {
        super(true);
        addParam("targettype", targettype);
        if(cardid>0) {
            addParam("cardid", cardid);
        }
        addParam("page", page);
    }
}
