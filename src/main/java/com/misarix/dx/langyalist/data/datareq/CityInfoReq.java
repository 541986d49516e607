/*
 * Parameterless request that always passes true for isNeedLogin to ReqData.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class CityInfoReq extends ReqData {

    public CityInfoReq() {
        super(true);
    }
}
