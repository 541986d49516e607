/*
 * Parses one search dictionary entry, a numeric content value with its code and name, from a JSON
 * object string.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDictInfo {
	/**
	 * -1 only survives in instances made by the no-argument constructor. The JSON constructor
	 * overwrites it through optInt, which gives 0, not -1, when the key is absent.
	 */
	public int projectcontent = -1;					//项目内容
	public String code = "";						//项目名称代码
	public String projectname = "";					//项目名称
	
	public SearchDictInfo() {
		
	}
	
	public SearchDictInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		projectcontent = o.optInt("projectcontent");
		code = StrUtil.optJSONString(o, "code");
		projectname = StrUtil.optJSONString(o, "projectname");
	}
}
