/*
 * Adds the same three keys as Comment2ListReq, but takes its arguments in commenttype, page, id
 * order.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CommentListReq extends ReqData {
	public CommentListReq(int commenttype ,int page,int id) {

		addParam("commenttype", commenttype);
		addParam("page", page);
		addParam("id", id);
	}

}
