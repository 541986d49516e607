/*
 * Carries no parameters of its own; the constructor only passes true to ReqData.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class MonthBarChartReq extends ReqData {

    public MonthBarChartReq() {
        super(true);
    }
}
