/*
 * Builds a request whose single parameter is the given groupregisterid.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4TeamInfoReq extends ReqData {

	public Match4TeamInfoReq(int groupregisterid) {
		super(true);
		addParam("groupregisterid", groupregisterid);
	}
}
