/*
 * Request with isNeedLogin fixed at true and a single venueID parameter.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

/**
 * 判断该场馆有没有队伍
 */
public class HasTeamReq extends ReqData {
    public HasTeamReq(int venueID) {
        super(true);
        addParam("venueID", venueID);
    }
}
