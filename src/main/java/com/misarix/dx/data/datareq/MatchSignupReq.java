/*
 * Builds a request carrying matchid, matchgroupid and paymenttype as three int parameters, in that
 * order.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MatchSignupReq extends ReqData {

	public MatchSignupReq(int matchid, int matchgroupid, int paymenttype) {
		super(true);
		addParam("matchid", matchid);
		addParam("matchgroupid", matchgroupid);
		addParam("paymenttype", paymenttype);
	}
}
