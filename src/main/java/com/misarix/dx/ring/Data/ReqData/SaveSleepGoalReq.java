/*
 * Sends one integer under sleepDuration; the constructor does no range check on it.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class SaveSleepGoalReq extends ReqData {

    public SaveSleepGoalReq(int sleepDuration) {
        super(true);
        addParam("sleepDuration", sleepDuration);
    }
}
