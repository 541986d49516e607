package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.MatchInfoGroupInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Combines group details with a comment block. Both lists start empty and the five counters start
 * at 0.
 */
public class MatchInfoGroupRet extends RetData {
	public ArrayList<MatchInfoGroupInfo> groups;
	public ArrayList<Comment2Info> comments;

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
			// comment must be a JSON object. getJSONObject throws JSONException for any other
			// type.
			if (!infobean.isNull("comment")) {
				JSONObject json = infobean.getJSONObject("comment");
				if (json != null) {
					if (!json.isNull("list")) {
						JSONArray ja2 = new JSONArray(json.getString("list"));
						Comment2Info temp2;
						for (int i = 0; i < ja2.length(); i++) {
							temp2 = new Comment2Info(ja2.getJSONObject(i)
									.toString());
							comments.add(temp2);
						}
					}
					if (!json.isNull("sum")) {
						JSONObject json3 = json.getJSONObject("sum");
						// optInt yields 0 for a missing or non-numeric field. Without sum, the
						// counters keep their values, which are 0 on a fresh instance.
						cnt = json3.optInt("cnt");
						rank = json3.optInt("rank");
						attituderank = json3.optInt("attituderank");
						descriptionrank = json3.optInt("descriptionrank");
						speedrank = json3.optInt("speedrank");
					}
				}
			}
		}
	}
}
