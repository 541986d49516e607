/*
 * Parses one facility offered at a venue, its ids, image and name, from a JSON object string.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportingInfo {
	public int venueid;							//场馆id
	public int supporting;						//配套设施id
	
	public String img = "";						//图片地址
	public String supportingname = "";			//配套设施名称
	
	/**
	 * Missing ids fall back to 0 through optInt; a string that is not a JSON object throws
	 * JSONException.
	 */
	public SupportingInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		venueid = o.optInt("venueid");
		supporting = o.optInt("supporting");
		
		img = StrUtil.optJSONString(o, "img");
		supportingname = StrUtil.optJSONString(o, "supportingname");
	}
}
