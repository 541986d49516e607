/*
 * Builds a request whose only parameter is the given enrolluserid.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4UseridReq extends ReqData {

	public Match4UseridReq(int enrolluserid) {
		super(true);
		addParam("enrolluserid", enrolluserid);
	}
}
