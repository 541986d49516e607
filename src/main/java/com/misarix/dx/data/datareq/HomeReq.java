/*
 * Builds a home request; cityid goes out under the key citycode, and coordinates of zero or below
 * are omitted.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class HomeReq extends ReqData {

	public HomeReq(int cityid,double lat,double lng) {
		super(true);
		addParam("citycode", cityid);
		if(lat>0)
		addParam("latitude", lat);
		if(lng>0)
		addParam("lontitude", lng);
	}

}
