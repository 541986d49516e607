/*
 * Parses the area list: each object in the "citygroup" array becomes a CityInfo, appended in
 * order. Unlike the cityGroup handling in CommenRet, no header entries are added here.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.CityInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 区域列表

 */

public class AreaListRet extends RetData {

    public ArrayList<CityInfo> cities = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if (infobean != null) {
            if (!infobean.isNull("citygroup")) {
                JSONArray array = new JSONArray(infobean.getString("citygroup"));
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // ends init.
                    CityInfo info = new CityInfo(array.getJSONObject(i).toString());
                    cities.add(info);
                }
            }
        }
    }
}
