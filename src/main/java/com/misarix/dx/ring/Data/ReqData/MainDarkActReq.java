/*
 * Sends a date string, unchanged, under monitorTime, the same key that MainActReq uses.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class MainDarkActReq extends ReqData {
    public MainDarkActReq(String date) {
        super(true);
        addParam("monitorTime", date);
    }
}
