/*
 * Builds a message request, paged or with no page parameter, always passing true.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MsgHomeReq extends ReqData {

	public MsgHomeReq() {
		super(true);
	}
	public MsgHomeReq(int page) {

		super(true);
		addParam("page", page);
	}

}
