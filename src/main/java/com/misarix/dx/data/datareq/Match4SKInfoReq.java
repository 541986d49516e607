/*
 * Builds a request with a match group id and an event name string as parameters.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4SKInfoReq extends ReqData {

	public Match4SKInfoReq(int matchgroupid, String eventname) {
		super(true);
		addParam("matchgroupid", matchgroupid);
		addParam("eventname", eventname);
	}
}
