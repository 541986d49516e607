/*
 * Builds a share content query from share type and object id, using ReqData's no-argument
 * constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class GetShareContentReq extends ReqData {
    public GetShareContentReq(int sharetype,int objectid) {
        addParam("sharetype",sharetype);
        addParam("objectid",objectid);
    }
}
