/*
 * Builds a paged match list request, sending citycode under the key city.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MatchListReq extends ReqData {

	public MatchListReq(int isme, int page, int citycode) {
		this(false, isme, page, citycode, 0, 0);
	}

	public MatchListReq(boolean isNeedLogin, int isme, int page, int citycode, int ishot, int isrecommend) {
		super(isNeedLogin);
		addParam("isme", isme);
		addParam("page", page);
		addParam("city", citycode);
		// ishot is added when zero or above and isrecommend only when above zero; for example the
		// short constructor's 0 and 0 send ishot=0 and omit isrecommend, and an ishot of -1 leaves
		// it out.
		if (ishot >= 0) {
			addParam("ishot", ishot);
		}
		if (isrecommend > 0) {
			addParam("isrecommend", isrecommend);
		}
	}
}
