/*
 * Holds one area of a city, as a code and name parsed from a JSON object string. CityInfo builds
 * these from its "arealist" array.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaInfo {

	public int citycode;
	public String cityname = "";

	public AreaInfo(String json) throws JSONException {
		JSONObject mjson = new JSONObject(json);
		citycode = mjson.optInt("citycode");
		cityname = StrUtil.optJSONString(mjson, "cityname");
	}
}
