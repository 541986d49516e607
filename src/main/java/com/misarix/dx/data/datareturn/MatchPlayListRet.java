/*
 * Fills matchPlays with one MatchPlayInfo per element of the "battle" array, in array order, after
 * the base parse.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.MatchPlayInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MatchPlayListRet extends RetData {
	public ArrayList<MatchPlayInfo> matchPlays;

	public MatchPlayListRet() {
		super();
		matchPlays = new ArrayList<MatchPlayInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if (infobean != null) {
			if (!infobean.isNull("battle")) {
				JSONArray json = new JSONArray(infobean.getString("battle"));
				MatchPlayInfo temp;
				for (int i = 0; i < json.length(); i++) {
					// Elements are passed as their toString text, so their type is not checked
					// here and parsing each one is left to MatchPlayInfo.
					temp = new MatchPlayInfo(json.get(i).toString());
					matchPlays.add(temp);
				}
			}
		}
	}
}
