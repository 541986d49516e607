/*
 * Holds one player's side and name from a JSON object; teamtype reads 0 when absent, which
 * Match4SKInfo counts as the left side.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4SKPlayerInfo {
	public int teamtype;
	public String username = "";
	public Match4SKPlayerInfo() {}
	public Match4SKPlayerInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		teamtype = obj.optInt("teamtype");
		username = StrUtil.optJSONString(obj, "username");
	}
}
