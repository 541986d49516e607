/*
 * Request carrying one rankingID parameter; the one-argument constructor delegates with
 * isNeedLogin set to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class ChallengeReq extends ReqData {

    public ChallengeReq(int rankingID) {
        this(true, rankingID);
    }

    public ChallengeReq(boolean isNeedLogin, int rankingID) {
        super(isNeedLogin);
        addParam("rankingID", rankingID);
    }
}
