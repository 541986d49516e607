/*
 * Builds a request naming a message type and a message id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MsgCleanReq extends ReqData {

	public MsgCleanReq(int messagetype,int messageid) {
		super(true);
		addParam("messagetype", messagetype);
		addParam("messageid", messageid);
	}

}
