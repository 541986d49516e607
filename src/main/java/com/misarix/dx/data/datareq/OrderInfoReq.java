/*
 * Builds a transaction request that also names a pay type, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class OrderInfoReq extends ReqData {

	public OrderInfoReq(int paytype,int transactionid) {
		super(true);
		addParam("paytype", paytype);
		addParam("transactionid", transactionid);
	}

}
