/*
 * Builds a paged query; the page-only constructor delegates with false, and the other forwards its
 * flag.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PreferentialListReq extends ReqData{

	public PreferentialListReq(int page){
		this(false,page);
	}
	public PreferentialListReq(boolean isNeedLogin,int page) {
		super(isNeedLogin);
		addParam("page", page);
	}
}
