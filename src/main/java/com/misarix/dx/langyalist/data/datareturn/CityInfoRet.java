/*
 * Parses a reply whose infobean array becomes CityInfo entries, appended to cityList in array
 * order.
 */
package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.CityInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityInfoRet extends RetData {

    public ArrayList<CityInfo> cityList = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);

        // A missing or JSON-null infobean leaves cityList empty, while a non-array value throws
        // JSONException; each element is turned back into text and parsed again by CityInfo.
        if (!mJSONObject.isNull("infobean")) {
            JSONArray mInfos = mJSONObject.getJSONArray("infobean");
            for (int i = 0; i < mInfos.length(); i++) {
                CityInfo mCityInfo = new CityInfo(mInfos.getJSONObject(i).toString());
                cityList.add(mCityInfo);
            }
        }
    }

}
