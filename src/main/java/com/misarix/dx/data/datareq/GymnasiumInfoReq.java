/*
 * Builds a venue detail query by sport type and venue id, using ReqData's no-argument constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class GymnasiumInfoReq extends ReqData {

	public GymnasiumInfoReq(int sporttype,int venueid) {		
		addParam("sporttype", sporttype);
		addParam("venueid", venueid);
	}

}
