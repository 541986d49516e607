/*
 * Holds one round's home and guest scores plus its round label, parsed from a JSON object string;
 * missing scores read as 0.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4SKRoundInfo {
	public int guestteamscore;
	public int hometeamscore;
	public String rounds = "";//回合
	public Match4SKRoundInfo() {}
	public Match4SKRoundInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		guestteamscore = obj.optInt("guestteamscore");
		hometeamscore = obj.optInt("hometeamscore");
		rounds = StrUtil.optJSONString(obj, "rounds");
	}
}
