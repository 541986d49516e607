/*
 * Builds a paged list query by show type; venueid is added only when above zero, so passing 0
 * omits it.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

/**
 * 卡包列表
 */
public class CardBagListReq extends ReqData {
    public CardBagListReq(int showtype,int venueid,int page) {
        super(true);
        addParam("showtype", showtype);
        if(venueid>0) {
            addParam("venueid", venueid);
        }
        addParam("page", page);
    }
}
