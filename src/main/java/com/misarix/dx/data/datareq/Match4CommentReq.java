/*
 * Builds a request carrying a match group id, the comment text and a commentImages string as three
 * parameters.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Match4CommentReq extends ReqData {

	public Match4CommentReq(int matchgroupid, String content, String commentImages) {
		super(true);
		addParam("matchgroupid", matchgroupid);
		addParam("content", content);
		addParam("commentImages", commentImages);
	}
}
