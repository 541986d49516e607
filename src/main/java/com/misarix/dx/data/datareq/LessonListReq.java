/*
 * Builds a paged course search with ReqData's no-argument constructor, unlike the venue and coach
 * searches, which also offer a flag-taking form.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class LessonListReq extends ReqData {

	public LessonListReq(int citycode, int sporttype,int coursetype,int page,int distance,double latitude,double longitude,String keyword) {
		addParam("citycode", citycode);
		addParam("sporttype", sporttype);
		addParam("coursetype", coursetype);
		addParam("page", page);
		addParam("distance", distance);
		// Coordinates of zero or below are dropped, but distance and keyword are always added.
		if(latitude>0)
			addParam("latitude", latitude);
		if(longitude>0)
			addParam("lontitude", longitude);
		addParam("keyword", keyword);
	}

}
