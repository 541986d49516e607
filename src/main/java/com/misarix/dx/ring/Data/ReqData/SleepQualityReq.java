/*
 * Sends a single integer under braceletSleepID, with no other parameters.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class SleepQualityReq extends ReqData {
    public SleepQualityReq(int braceletSleepID) {
        super(true);
        addParam("braceletSleepID", braceletSleepID);
    }
}
