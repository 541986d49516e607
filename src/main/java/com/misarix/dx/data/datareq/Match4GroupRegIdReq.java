/*
 * Builds a request whose single parameter is the groupregisterid passed in.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4GroupRegIdReq extends ReqData {

	public Match4GroupRegIdReq(int groupregisterid) {
		super(true);
		addParam("groupregisterid", groupregisterid);
		
	}
}
