/*
 * Request carrying a single transaction id, built with true passed to the ReqData constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class RefundProgressReq extends ReqData {

    public RefundProgressReq(int transactionid) {
        super(true);
        addParam("transactionid",transactionid);
    }
}
