/*
 * Parses shared reference data. The "city" and "sporttype" arrays become flat lists. "cityGroup"
 * becomes one flat list that mixes header entries with the cities under them, where showType marks
 * the headers and tag links each city to its header.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.CityInfo;
import com.misarix.dx.data.datainfo.SportTypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共

 */

public class CommenRet extends RetData {


    @Deprecated
    private ArrayList<CityInfo> cities = new ArrayList<>();
    public ArrayList<SportTypeInfo> types = new ArrayList<>();

    /**
     * Headers and cities share one list: [{"A":[c1,c2]},{"B":[c3]}] becomes [A header, c1, c2, B
     * header, c3].
     */
    public ArrayList<CityInfo> city_groups = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if (infobean != null) {
            if (!infobean.isNull("city")) {
                JSONArray array = new JSONArray(infobean.getString("city"));
                for (int i = 0; i < array.length(); i++) {
                    CityInfo info = new CityInfo(array.getJSONObject(i).toString());
                    cities.add(info);
                }
            }

            if (!infobean.isNull("sporttype")) {
                JSONArray array = new JSONArray(infobean.getString("sporttype"));
                for (int i = 0; i < array.length(); i++) {
                    SportTypeInfo info = new SportTypeInfo(array.getJSONObject(i).toString());
                    types.add(info);
                }
            }

            if (!infobean.isNull("cityGroup")) {
                JSONArray array = new JSONArray(infobean.getString("cityGroup"));
                JSONObject obj = null;
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    // Objects with no keys are skipped; otherwise only the first key from a fresh
                    // keys() iterator is used, so each group object is expected to hold one key.
                    if (obj.keys().hasNext()) {
                        String key = obj.keys().next();
                        // The header is a CityInfo built from -1 and the group key, and is marked
                        // showType 1.
                        CityInfo cityInfo_title = new CityInfo(-1, key);
                        cityInfo_title.showType = 1;
                        city_groups.add(cityInfo_title);
                        JSONArray array_cities = new JSONArray(obj.getString(key));
                        CityInfo cityInfo;
                        for (int j = 0; j < array_cities.length(); j++) {
                            cityInfo = new CityInfo(array_cities.get(j).toString());
                            // Each city's tag is set to the header's cityname, so the city can be
                            // matched back to its group.
                            cityInfo.tag = cityInfo_title.cityname;
                            city_groups.add(cityInfo);
                        }
                    }
                }
            }
        }
    }
}
