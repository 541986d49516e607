/*
 * Builds a request with keys transactionSN and groupRegisterID, which, unlike the other requests
 * here, are camel case.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4PayZeroReq extends ReqData {

	public Match4PayZeroReq(String transactionSN, int groupRegisterID) {
		super(true);
		addParam("transactionSN", transactionSN);
		addParam("groupRegisterID", groupRegisterID);
	}
}
