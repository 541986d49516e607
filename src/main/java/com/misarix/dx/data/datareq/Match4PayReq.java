/*
 * Builds a request with a buy type and a group registration id, added in that order.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4PayReq extends ReqData {

	public Match4PayReq(int buytype, int groupregisterid) {
		super(true);
		addParam("buytype", buytype);
		addParam("groupregisterid", groupregisterid);
	}
}
