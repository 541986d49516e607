/*
 * Builds a request for one card by id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CardinfoReq extends ReqData {
    public CardinfoReq(int cardid) {
        super(true);
        addParam("cardid", cardid);
    }
}
