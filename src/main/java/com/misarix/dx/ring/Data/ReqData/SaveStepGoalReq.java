/*
 * Sends one integer under stepNum, with no range check in the constructor.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class SaveStepGoalReq extends ReqData {

    public SaveStepGoalReq(int stepNum) {
        super(true);
        addParam("stepNum", stepNum);
    }
}
