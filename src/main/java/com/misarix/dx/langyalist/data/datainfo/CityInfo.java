/*
 * Parses one city from a JSON string and throws JSONException if the string is not a JSON object.
 * A missing cityID reads as 0 through optInt.
 */
package com.misarix.dx.langyalist.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city where the Langya board is open.
 */
public class CityInfo {

    public int cityID;
    public String cityName;

    public CityInfo(String str) throws JSONException {
        JSONObject jo = new JSONObject(str);
        this.cityID = jo.optInt("cityID");
        this.cityName = StrUtil.optJSONString(jo, "cityName");
    }
}
