/*
 * Request carrying a cityID parameter; the one-argument constructor defaults isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class HasCityReq extends ReqData {
    public HasCityReq(int cityID) {
        this(true,cityID);
    }

    public HasCityReq(boolean isNeedLogin, int cityID) {
        super(isNeedLogin);
        addParam("cityID", cityID);
    }
}
