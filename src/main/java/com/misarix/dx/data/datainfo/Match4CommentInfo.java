/*
 * Holds one comment parsed from a JSON object string: a timestamp, a user id and four text fields.
 * The numeric keys read as 0 when absent.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4CommentInfo {
	public long createTime;
	public int userId;
	public String username = "";
	public String commentContent = "";
	public String commentImages = "";
	public String personImage = "";
	
	public Match4CommentInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		createTime = obj.optLong("createTime");
		userId =obj.optInt("userId");
		// The JSON key here is camel-cased "userName", while Match4MemInfo and Match4SKPlayerInfo
		// read lower-case "username".
		username = StrUtil.optJSONString(obj, "userName");
		commentContent = StrUtil.optJSONString(obj, "commentContent");
		commentImages = StrUtil.optJSONString(obj, "commentImages");
		personImage = StrUtil.optJSONString(obj, "personImage");
	}
}
