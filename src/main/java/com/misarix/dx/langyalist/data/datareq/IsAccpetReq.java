/*
 * Request carrying isAccept and challengeRecordID parameters; the short constructor defaults
 * isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

/**
 * 确认挑战
 */
public class IsAccpetReq extends ReqData {

    public IsAccpetReq(boolean isAccept, int challengeRecordID) {
        this(true, isAccept, challengeRecordID);
    }

    /**
     * isNeedLogin comes before isAccept, and both are boolean, so swapped arguments still compile.
     */
    public IsAccpetReq(boolean isNeedLogin, boolean isAccept, int challengeRecordID) {
        super(isNeedLogin);
        addParam("isAccept", isAccept);
        addParam("challengeRecordID", challengeRecordID);
    }
}
