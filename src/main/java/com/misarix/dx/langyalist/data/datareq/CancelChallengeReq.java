/*
 * Request carrying a challengeRecordID parameter; the one-argument constructor delegates with
 * isNeedLogin set to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class CancelChallengeReq extends ReqData {
    public CancelChallengeReq(int challengeRecordID) {
        this(true, challengeRecordID);
    }

    public CancelChallengeReq(boolean isNeedLogin, int challengeRecordID) {
        super(isNeedLogin);
        addParam("challengeRecordID", challengeRecordID);
    }
}
