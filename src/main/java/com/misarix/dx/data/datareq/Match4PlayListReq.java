/*
 * Builds a paged request: a match id plus a page number under key page.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4PlayListReq extends ReqData {

	public Match4PlayListReq(int matchid, int page) {
		super(true);
		addParam("matchid", matchid);
		addParam("page", page);
	}
}
