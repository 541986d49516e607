/*
 * Paged request for a venue: venueID, pageNum and pageSize are added as parameters in that order,
 * and the three-argument constructor defaults isNeedLogin to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class HistoryListReq extends ReqData {
    public HistoryListReq(int venueID, int pageNum, int pageSize) {
        this(true, venueID, pageNum, pageSize);
    }

    public HistoryListReq(boolean isNeedLogin, int venueID, int pageNum, int pageSize) {
        super(isNeedLogin);
        addParam("venueID", venueID);
        addParam("pageNum", pageNum);
        addParam("pageSize", pageSize);
    }
}
