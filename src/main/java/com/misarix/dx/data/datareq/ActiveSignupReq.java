/*
 * Builds a sign-up request for an activity in two forms: id only, or id plus phone, count, name
 * and remark.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class ActiveSignupReq extends ReqData {
    public ActiveSignupReq(int activityid) {
        super(true);
        addParam("activityid", activityid);
    }
    /**
     * Neither constructor delegates to the other, so each calls super(true) and adds activityid
     * itself.
     */
    public ActiveSignupReq(int activityid,String enrolltel,int num,String username,String remark) {
        super(true);
        addParam("activityid", activityid);
        addParam("enrolltel", enrolltel);
        addParam("num", num);
        addParam("username", username);
        addParam("remark", remark);
    }
}
