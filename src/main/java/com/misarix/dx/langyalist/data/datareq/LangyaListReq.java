/*
 * Request carrying a venueID parameter; the one-argument constructor defaults isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class LangyaListReq extends ReqData {
    public LangyaListReq(int venueID) {
        this(true, venueID);
    }

    public LangyaListReq(boolean isNeedLogin, int venueID) {
        super(isNeedLogin);
        addParam("venueID", venueID);
    }
}
