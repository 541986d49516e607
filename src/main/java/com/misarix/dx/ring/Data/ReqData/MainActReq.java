/*
 * Sends the given date string under monitorTime, unchanged.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class MainActReq extends ReqData {
    public MainActReq(String date) {
        super(true);
        addParam("monitorTime", date);
    }
}
