/*
 * Builds a request with one user id via ReqData's no-argument constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CoachLessonListReq extends ReqData {

	public CoachLessonListReq(int userid) {
		addParam("userid", userid);
	}

}
