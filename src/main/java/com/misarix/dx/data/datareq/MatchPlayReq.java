/*
 * Builds a paged request with a match id and a page number.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MatchPlayReq extends ReqData {

	public MatchPlayReq(int matchid, int page) {
		super(true);
		addParam("matchid", matchid);
		addParam("page", page);
	}
}
