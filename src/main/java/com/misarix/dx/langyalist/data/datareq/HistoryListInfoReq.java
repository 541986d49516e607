/*
 * Request carrying a listID parameter; the one-argument constructor delegates with isNeedLogin set
 * to true.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class HistoryListInfoReq extends ReqData {
    public HistoryListInfoReq(int listID) {
        this(true, listID);
    }

    public HistoryListInfoReq(boolean isNeedLogin, int listID) {
        super(isNeedLogin);
        addParam("listID", listID);
    }
}
