/*
 * Builds a request carrying one activity id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class ActiveIdReq extends ReqData {
    public ActiveIdReq(int activityid) {
        super(true);
        addParam("activityid", activityid);
    }
}
