/*
 * Paged request carrying only a page number, built with true passed to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class WantPKHisReq extends ReqData {
    public WantPKHisReq(int page) {
        super(true);
        addParam("page", page);
    }
}
