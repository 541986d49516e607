/*
 * Builds a request with a single city id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CityIdReq extends ReqData {
    public CityIdReq(int cityid) {
        super(true);
        addParam("cityid", cityid);
    }
}
