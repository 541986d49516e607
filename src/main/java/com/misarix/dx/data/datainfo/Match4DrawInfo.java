/*
 * Holds one draw entry as four string fields read from a JSON object string; the no-argument
 * constructor leaves each field at its empty-string initializer.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4DrawInfo {
	public String groupregisterimgurl = "";
	public String drawresultcode = "";
	public String groupname = "";
	public String drawresultname = "";
	public Match4DrawInfo(){
	}
	/**
	 * drawresultcode is kept as a string here, while Match4ResultInfo reads the same key with
	 * optInt.
	 */
	public Match4DrawInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		groupregisterimgurl = StrUtil.optJSONString(obj, "groupregisterimgurl");
		drawresultcode = StrUtil.optJSONString(obj, "drawresultcode");
		groupname = StrUtil.optJSONString(obj, "groupname");
		drawresultname = StrUtil.optJSONString(obj, "drawresultname");
	}
}
