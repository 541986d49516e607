/*
 * Builds a request with one coach id via ReqData's no-argument constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CoachInfoReq extends ReqData {

	public CoachInfoReq(int coach) {
		addParam("coach", coach);
	}

}
