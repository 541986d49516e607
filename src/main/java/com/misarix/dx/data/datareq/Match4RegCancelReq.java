/*
 * Builds a request with a group registration id and a cancel reason string under key cancelreason.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4RegCancelReq extends ReqData {

	public Match4RegCancelReq(int groupregisterid, String cancelreason) {
		super(true);
		addParam("groupregisterid", groupregisterid);
		addParam("cancelreason", cancelreason);
	}
}
