/*
 * Holds one city and its areas. The JSON constructor reads code, name and an optional "arealist"
 * array, turning each element into an AreaInfo.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo {
	public int showType;
	public String tag = "";
	public int citycode;
	public String cityname = "";
	public ArrayList<AreaInfo> areas = new ArrayList<AreaInfo>();

	/**
	 * Builds a city from known values. areas stays empty.
	 */
	public CityInfo(int citycode, String cityname) {
		this.citycode = citycode;
		this.cityname = cityname;
	}

	public CityInfo(String json) throws JSONException {
		JSONObject mjson = new JSONObject(json);
		citycode = mjson.optInt("citycode");
		cityname = StrUtil.optJSONString(mjson, "cityname");
		// isNull is true when "arealist" is missing or JSON null, so areas then stays empty. An
		// element that is not a JSON object makes getJSONObject throw JSONException.
		if (!mjson.isNull("arealist")) {
			JSONArray array = new JSONArray(mjson.getString("arealist"));
			for (int i = 0; i < array.length(); i++) {
				AreaInfo data = new AreaInfo(array.getJSONObject(i).toString());
				areas.add(data);
			}
		}
	}
}
