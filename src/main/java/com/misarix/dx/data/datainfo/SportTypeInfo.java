/*
 * Parses a top-level sport type and its nested second-level items. The object's own fields are
 * read first, then each element of the children array is built into a SportProInfo and appended to
 * pros in array order.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportTypeInfo {
	
	public int sporttype;							//一级运动项目id
	public int vieworder;							//排序
	public int parentid;							//运动项目父id
	
	public String img = "";							//项目图片
	public String sportname = "";					//项目名称
	
	public ArrayList<SportProInfo> pros = new ArrayList<SportProInfo>();			//二级运动项目
	
	public SportTypeInfo(String jsonStr) throws JSONException {
		JSONObject jb = new JSONObject(jsonStr);
		
		parentid = jb.optInt("parentid");
		sporttype = jb.optInt("sporttype");
		vieworder = jb.optInt("vieworder");
		
		img = StrUtil.optJSONString(jb, "img");
		sportname = StrUtil.optJSONString(jb, "sportname");
		
		// isNull is true both when children is absent and when it is JSON null, and in either case
		// pros stays empty. Otherwise the value is parsed as a JSON array, and each element is
		// turned back into text for SportProInfo, so one malformed element makes this constructor
		// throw.
		if (!jb.isNull("children")) {
			JSONArray proJb = new JSONArray(jb.getString("children"));
			for (int k = 0; k < proJb.length(); k++) {
				SportProInfo proInfo = new SportProInfo(proJb.getJSONObject(k).toString());
				pros.add(proInfo);
			}
		}
	}
}
