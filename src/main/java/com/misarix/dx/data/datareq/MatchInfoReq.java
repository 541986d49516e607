/*
 * Builds a request whose only parameter is the given matchid.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MatchInfoReq extends ReqData {

	public MatchInfoReq(int matchid) {
		super(true);
		addParam("matchid", matchid);
		
	}
}
