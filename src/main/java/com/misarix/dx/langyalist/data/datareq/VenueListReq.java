/*
 * Request carrying a cityID parameter; the one-argument constructor defaults isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class VenueListReq extends ReqData {
    public VenueListReq(int cityID) {
        this(true,cityID);
    }

    public VenueListReq(boolean isNeedLogin, int cityID) {
        super(isNeedLogin);
        addParam("cityID", cityID);
    }
}
