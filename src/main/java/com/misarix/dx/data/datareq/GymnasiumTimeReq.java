/*
 * Builds a time query for one venue on a given day string, with sale type, city and sport type,
 * passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class GymnasiumTimeReq extends ReqData {

	public GymnasiumTimeReq(int saletype,int citycode,String day,int sporttype,int venueid) {

		super(true);
		addParam("saletype", saletype);
		addParam("citycode", citycode);
		addParam("day", day);
		addParam("sporttype", sporttype);
		addParam("venueid", venueid);
	}

}
