/*
 * Builds a request carrying only a page number, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PageReq extends ReqData {

	public PageReq(int page) {
		super(true);
		addParam("page", page);
	}

}
