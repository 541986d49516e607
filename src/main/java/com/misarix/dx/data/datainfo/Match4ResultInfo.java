/*
 * Holds one team's draw and match result parsed from a JSON object string: both result codes as
 * ints and the display names and image URL as strings.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4ResultInfo {
	public String groupregisterimgurl = "";
	public String matchresultname = "";
	public String groupname = "" ;
	public String drawresultname = "";
	public int drawresultcode ;
	public int matchresultcode ;
	public Match4ResultInfo(){
	}
	/**
	 * drawresultcode and matchresultcode become 0 when absent; Match4DrawInfo reads drawresultcode
	 * as a string, so the two classes do not share its type.
	 */
	public Match4ResultInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		drawresultcode = obj.optInt("drawresultcode");
		matchresultcode = obj.optInt("matchresultcode");
		groupregisterimgurl = StrUtil.optJSONString(obj, "groupregisterimgurl");
		matchresultname = StrUtil.optJSONString(obj, "matchresultname");
		groupname = StrUtil.optJSONString(obj, "groupname");
		drawresultname = StrUtil.optJSONString(obj, "drawresultname");
	}
}
