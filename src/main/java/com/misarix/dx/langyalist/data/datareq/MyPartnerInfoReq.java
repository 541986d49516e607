/*
 * Request with isNeedLogin fixed at true and one venueID parameter.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class MyPartnerInfoReq extends ReqData {
    public MyPartnerInfoReq(int venueID) {
        super(true);
        addParam("venueID", venueID);
    }
}
