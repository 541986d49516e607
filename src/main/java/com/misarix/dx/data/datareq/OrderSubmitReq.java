/*
 * Copies seven fields from an OrderSubmitInfo into like-named parameters: the five OrderConfirmReq
 * sends plus preferentialids and mobile. A null info throws at the first field read.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.data.datainfo.OrderSubmitInfo;

public class OrderSubmitReq extends ReqData {

	public OrderSubmitReq(
			OrderSubmitInfo orderSubmitInfo) {
		super(true);
		addParam("buytype", orderSubmitInfo.buytype);
		addParam("id", orderSubmitInfo.id);
		addParam("detailids", orderSubmitInfo.detailids);
		addParam("booktime", orderSubmitInfo.booktime);
		addParam("num", orderSubmitInfo.num);
		addParam("preferentialids", orderSubmitInfo.preferentialids);
		addParam("mobile", orderSubmitInfo.mobile);
	}
}
