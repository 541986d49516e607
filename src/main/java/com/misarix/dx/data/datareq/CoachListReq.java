/*
 * Builds a paged coach search; the ten-argument constructor delegates with false, and the other
 * stores arg1 on the inherited field before adding parameters.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CoachListReq extends ReqData{
	public CoachListReq(int arg1,int sporttype, int citycode,int page,int distance,double latitude,double longitude,int rank,int sex,String keyword){
		this(false,arg1,sporttype,citycode, page, distance, latitude, longitude, rank, sex, keyword);
	}
	public CoachListReq(boolean isNeedLogin,int arg1,int sporttype, int citycode,int page,int distance,double latitude,double longitude,int rank,int sex,String keyword) {
		super(isNeedLogin);
		this.arg1=arg1;
		addParam("sporttype", sporttype);
		addParam("citycode", citycode);
		addParam("page", page);
		// -99 means no distance filter
		if(distance!=-99)
		addParam("distance", distance);
		// Coordinates of zero or below are skipped; longitude goes out under the key lontitude.
		if(latitude>0)
			addParam("latitude", latitude);
		if(longitude>0)
			addParam("lontitude", longitude);
		// rank and sex are always sent, whereas keyword is added only when not null, so an empty
		// string is still added.
		addParam("rank", rank);
		addParam("sex", sex);
		if (null != keyword)
			addParam("keyword", keyword);

	}

}
