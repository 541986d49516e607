/*
 * Builds a paged venue search; the shorter constructor delegates with false, and the longer stores
 * arg1 on the inherited field before adding parameters.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class GymnasiumListReq extends ReqData {

	public GymnasiumListReq(int arg1, int sporttype, int citycode, int areacode, int page,
			int distance, double latitude, double longitude, String keyword) {
		this(false,arg1, sporttype, citycode,areacode, page, distance, latitude, longitude, keyword);

	}

	public GymnasiumListReq(boolean isNeedLogin,int arg1, int sporttype, int citycode, int areacode,
			int page, int distance, double latitude, double longitude,
			String keyword) {
		super(isNeedLogin);
		this.arg1=arg1;
		addParam("sporttype", sporttype);
		addParam("citycode", citycode);
		addParam("areacode", areacode);
		addParam("page", page);
		// Unlike CoachListReq, distance has no sentinel value and is always sent.
		addParam("distance", distance);
		// Coordinates of zero or below are skipped, while keyword is added even when null, with no
		// check.
		if (latitude > 0)
			addParam("latitude", latitude);
		if (longitude > 0)

			addParam("lontitude", longitude);
		addParam("keyword", keyword);

	}

}
