/*
 * Builds a paged message list query for one message type, passing true.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MsgListReq extends ReqData {

	public MsgListReq(int messagetype,int page) {
		super(true);
		addParam("messagetype", messagetype);
		addParam("page", page);
	}

}
