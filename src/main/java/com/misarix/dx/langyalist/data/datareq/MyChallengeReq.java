/*
 * Paged request carrying only pageNum and pageSize, with no other filter; the two-argument
 * constructor defaults isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class MyChallengeReq extends ReqData {

    public MyChallengeReq(int pageNum, int pageSize) {
        this(true, pageNum, pageSize);
    }

    public MyChallengeReq(boolean isNeedLogin, int pageNum, int pageSize) {
        super(isNeedLogin);
        addParam("pageNum", pageNum);
        addParam("pageSize", pageSize);
    }
}
