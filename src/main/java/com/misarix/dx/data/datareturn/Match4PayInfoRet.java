/*
 * Reads the "order" value of the base-parsed response into a Match4PayInfo; without it, the blank
 * instance made in the constructor remains.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4PayInfo;

import org.json.JSONException;

public class Match4PayInfoRet extends RetData {
	public Match4PayInfo match4PayInfo;

	public Match4PayInfoRet() {
		super();
		match4PayInfo = new Match4PayInfo();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if (infobean != null) {
			if (!infobean.isNull("order")) {
				match4PayInfo = new Match4PayInfo(infobean.getString("order"));
			}
		}
	}
}
