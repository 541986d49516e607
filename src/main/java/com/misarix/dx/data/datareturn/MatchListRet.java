/*
 * Parses the "match" array into MatchInfo objects and the "topimgs" array into plain strings,
 * keeping the two lists independent.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.MatchInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MatchListRet extends RetData {
	public ArrayList<MatchInfo> matches;
	public ArrayList<String> imgs;

	public MatchListRet() {
		super();
		imgs = new ArrayList<String>();
		matches = new ArrayList<MatchInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if (infobean != null) {
			if (!infobean.isNull("match")) {
				JSONArray json = new JSONArray(infobean.getString("match"));
				MatchInfo temp;
				for (int i = 0; i < json.length(); i++) {
					temp = new MatchInfo(json.get(i).toString());
					matches.add(temp);
				}
			}
			// Each element's toString is stored as is, so a string entry is kept unchanged and a
			// number 3 becomes "3"; a nested object would be stored as its JSON text.
			if (!infobean.isNull("topimgs")) {
				JSONArray json = new JSONArray(infobean.getString("topimgs"));
				for (int i = 0; i < json.length(); i++) {
					imgs.add(json.get(i).toString());
				}
			}
		}
	}
}
