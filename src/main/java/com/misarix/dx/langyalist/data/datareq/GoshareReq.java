/*
 * Request carrying a rankingID parameter; the short constructor defaults isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class GoshareReq extends ReqData {
    public GoshareReq(int rankingID) {
        this(true, rankingID);
    }

    public GoshareReq(boolean isNeedLogin, int rankingID) {
        super(isNeedLogin);
        addParam("rankingID", rankingID);
    }
}
