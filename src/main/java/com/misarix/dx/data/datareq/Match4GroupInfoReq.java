/*
 * Builds a request whose only parameter is the match group id under key matchgroupid.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4GroupInfoReq extends ReqData {

	public Match4GroupInfoReq(int matchgroupid) {
		super(true);
		addParam("matchgroupid", matchgroupid);
		
	}
}
