/*
 * Builds a paged comment request in which the page number goes under key pageNum, not page.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class MatchOfCommentInfoReq extends ReqData {

	public MatchOfCommentInfoReq(int matchgroupid, int page) {
		super(true);
		addParam("matchgroupid", matchgroupid);
		addParam("pageNum", page);
	}
}
