/*
 * Builds a request for one course within a city, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class LessonInfoReq extends ReqData {

	public LessonInfoReq(int courseid,int citycode) {
		super(true);
		addParam("courseid", courseid);
		addParam("citycode", citycode);
	}

}
