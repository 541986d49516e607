/*
 * Request carrying a venueID parameter; the one-argument constructor defaults isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class TurnOffReq extends ReqData {
    public TurnOffReq(int venueID) {
        this(true,venueID);
    }

    public TurnOffReq(boolean isNeedLogin, int venueID) {
        super(isNeedLogin);
        addParam("venueID", venueID);
    }
}
