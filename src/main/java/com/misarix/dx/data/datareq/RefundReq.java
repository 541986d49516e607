/*
 * Refund application request that sends a description and a transaction id, using the default
 * ReqData constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

/**
 * 订单退款申请
 */

public class RefundReq extends ReqData {


    public RefundReq(String desc, int transactionid) {
        addParam("desc",desc);
        addParam("transactionid",transactionid);
    }
}
