/*
 * Parses one hour row of a seven-day table: the keys "0" to "6" are read as doubles, NaN when
 * absent, and each value is wrapped in a TimeHalfInfo stored under h0 to h6.
 */
package com.misarix.dx.data.datainfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GymnasiumOrderHalfTableInfo {
    public int hour;
    public HashMap<String, TimeHalfInfo> hs = new HashMap<>();

    public GymnasiumOrderHalfTableInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        hour = json.optInt("hour");
        for (int i = 0; i < 7; i++) {// 一周
            TimeHalfInfo bean = new TimeHalfInfo(json.optDouble(i + ""));
            hs.put("h" + i, bean);
        }
    }
}
