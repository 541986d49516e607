/*
 * Builds a paged request for an activity's signed-up users, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class ActiveSignUserListReq extends ReqData {
    public ActiveSignUserListReq(int activityid,int page) {
        super(true);
        addParam("activityid", activityid);
        addParam("page", page);
    }
}
