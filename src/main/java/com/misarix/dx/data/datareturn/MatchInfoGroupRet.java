/*
 * Reads two parts of one response. The "detail" array becomes MatchInfoGroupInfo entries in
 * groups. The "comment" object supplies a list of Comment2Info entries and a "sum" object whose
 * five counters are copied into the int fields. Each part is checked separately, so any of them
 * may be absent without affecting the others.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.MatchInfoGroupInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoGroupRet extends RetData {
	public ArrayList<MatchInfoGroupInfo> groups;
	public ArrayList<Comment2Info> comments;

	/**
	 * These stay 0 unless a "sum" object is present; optInt also gives 0 for a missing or
	 * non-numeric key, so {"cnt":5} alone sets cnt to 5 and the four ranks to 0.
	 */
	public int cnt, rank, attituderank, descriptionrank, speedrank;

	public MatchInfoGroupRet() {
		super();
		groups = new ArrayList<MatchInfoGroupInfo>();
		comments = new ArrayList<Comment2Info>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if (infobean != null) {
			if (!infobean.isNull("detail")) {
				JSONArray json = new JSONArray(infobean.getString("detail"));
				MatchInfoGroupInfo temp;
				for (int i = 0; i < json.length(); i++) {
					temp = new MatchInfoGroupInfo(json.getJSONObject(i)
							.toString());
					groups.add(temp);
				}
			}
			if (!infobean.isNull("comment")) {
				JSONObject json = infobean.getJSONObject("comment");
				if (json != null) {
					if (!json.isNull("list")) {
						JSONArray list = new JSONArray(json.getString("list"));
						Comment2Info comment;
						for (int i = 0; i < list.length(); i++) {
							comment = new Comment2Info(list.getJSONObject(i)
									.toString());
							comments.add(comment);
						}
					}
					if (!json.isNull("sum")) {
						JSONObject sum = json.getJSONObject("sum");
						cnt = sum.optInt("cnt");
						rank = sum.optInt("rank");
						attituderank = sum.optInt("attituderank");
						descriptionrank = sum.optInt("descriptionrank");
						speedrank = sum.optInt("speedrank");
					}
				}
			}
		}
	}
}
