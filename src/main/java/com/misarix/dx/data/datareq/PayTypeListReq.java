/*
 * Builds a query pairing a pay type with an object id, passing true.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PayTypeListReq extends ReqData {
	public PayTypeListReq(int paytype,int objectid) {

		super(true);
		addParam("paytype", paytype);
		addParam("objectid",objectid);

	}

}
