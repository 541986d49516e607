/*
 * Converts the "matchResult" array into Match4ResultInfo objects, each built from one element's
 * JSON text, after the base parse has run.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4ResultInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4ResultListRet extends RetData {
	public ArrayList<Match4ResultInfo> results;

	public Match4ResultListRet() {
		super();
		results = new ArrayList<Match4ResultInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if (infobean != null) {
			// isNull is true for both a missing key and an explicit JSON null, and either way
			// results stays empty.
			if (!infobean.isNull("matchResult")) {
				JSONArray json = new JSONArray(infobean.getString("matchResult"));
				Match4ResultInfo temp;
				for (int i = 0; i < json.length(); i++) {
					temp = new Match4ResultInfo(
							json.getJSONObject(i).toString());
					results.add(temp);
				}
			}
		}
	}
}
