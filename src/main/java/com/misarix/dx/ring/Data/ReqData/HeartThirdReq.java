/*
 * Sends one event number string under eventNum, with no other parameters.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class HeartThirdReq extends ReqData {

    public HeartThirdReq(String eventNum) {
        super(true);
        addParam("eventNum", eventNum);
    }
}
