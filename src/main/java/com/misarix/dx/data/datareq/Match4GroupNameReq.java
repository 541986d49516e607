/*
 * Builds a request with two parameters, groupregisterid and groupname, passed through unchanged
 * from the constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4GroupNameReq extends ReqData {

	public Match4GroupNameReq(int groupregisterid, String groupname) {
		super(true);
		addParam("groupregisterid", groupregisterid);
		addParam("groupname", groupname);
	}
}
