/*
 * Copies five fields from an OrderConfirmInfo into parameters of the same names; a null info
 * throws at the first field read.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;

public class OrderConfirmReq extends ReqData {

	public OrderConfirmReq(
			OrderConfirmInfo orderConfirmInfo) {
		super(true);
		addParam("buytype", orderConfirmInfo.buytype);
		addParam("id", orderConfirmInfo.id);
		addParam("detailids", orderConfirmInfo.detailids);
		addParam("booktime", orderConfirmInfo.booktime);
		addParam("num", orderConfirmInfo.num);
	}
}
