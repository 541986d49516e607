/*
 * Builds a request for one transaction by id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class OrderInfoNewReq extends ReqData {

	public OrderInfoNewReq(int transactionid) {
		super(true);
		addParam("transactionid", transactionid);
	}

}
