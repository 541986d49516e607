/*
 * Builds a review for a transaction: text, anonymity flag, images string and three separate ranks
 * for description, attitude and speed, all added unconditionally with true passed to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class Common2Req extends ReqData {

	public Common2Req(int transactionid, String content,int isanonymous,
			String images, int descriptionrank, int attituderank, int speedrank) {
		super(true);
		addParam("transactionid", transactionid);
		addParam("content", content);
		addParam("isanonymous", isanonymous);
		addParam("images", images);
		addParam("descriptionrank", descriptionrank);
		addParam("attituderank", attituderank);
		addParam("speedrank", speedrank);

	}

}
