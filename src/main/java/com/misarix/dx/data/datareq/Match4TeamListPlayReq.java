/*
 * Builds a request with a match group id and a user id, added in that order.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4TeamListPlayReq extends ReqData {

	public Match4TeamListPlayReq(int matchgroupid, int userid) {
		super(true);
		addParam("matchgroupid", matchgroupid);
		addParam("userid", userid);
	}
}
