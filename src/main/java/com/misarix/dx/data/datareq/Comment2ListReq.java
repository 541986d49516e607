/*
 * Builds a paged comment list query by id and comment type, using ReqData's no-argument
 * constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Comment2ListReq extends ReqData {
	public Comment2ListReq(int id,int commenttype ,int page) {

		addParam("id", id);
		addParam("commenttype", commenttype);
		addParam("page", page);
	}

}
