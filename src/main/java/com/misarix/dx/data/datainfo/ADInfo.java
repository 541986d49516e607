/*
 * Holds one advert entry. The JSON constructor copies each field from a JSON object string; note
 * the camel-case keys "openType" and "openParam".
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInfo {
	/**
	 * Only the no-argument constructor leaves this at -1. The JSON constructor's optInt gives 0
	 * when "openType" is missing.
	 */
	public int opentype = -1;
	public String activity = "";
	public String content = "";
	public String openparam = "";
	public String img = "";

	public String name = "";

	public ADInfo() {}

	public ADInfo(String json) throws JSONException {
		JSONObject mjson = new JSONObject(json);
		opentype = mjson.optInt("openType");
		activity = StrUtil.optJSONString(mjson, "activity");
		content = StrUtil.optJSONString(mjson, "content");
		openparam = StrUtil.optJSONString(mjson, "openParam");
		img = StrUtil.optJSONString(mjson, "img");
		name = StrUtil.optJSONString(mjson, "name");
	}
}
