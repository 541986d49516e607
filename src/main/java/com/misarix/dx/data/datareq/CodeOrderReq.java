/*
 * Builds a request from venue id, price and content strings, added as given, with true passed to
 * ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CodeOrderReq extends ReqData {

	public CodeOrderReq(String venueid, String price,String content ) {		
		super(true);
		addParam("venueid", venueid);
		addParam("price", price);
		addParam("content", content);
	}

}
