/*
 * Holds only an event name read from a JSON object string; the empty constructor leaves it as an
 * empty string.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4SKTopInfo {
	public String eventname = "";
	public Match4SKTopInfo() {}
	public Match4SKTopInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		eventname = StrUtil.optJSONString(obj,"eventname");
	}
}
