/*
 * Builds a paged order list query filtered by status, passing true.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class OrderListReq extends ReqData {
	public OrderListReq(int status,int page) {

		super(true);
		addParam("status", status);
		addParam("page", page);

	}
}
