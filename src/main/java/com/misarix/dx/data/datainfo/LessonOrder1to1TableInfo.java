/*
 * Parses one hour row of a weekly lesson table the same way as the venue half-hour table: the
 * values under keys "0" to "6" become TimeHalfInfo objects stored as h0 to h6.
 */
package com.misarix.dx.data.datainfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 1对1AA团课 订单mode
 */
public class LessonOrder1to1TableInfo {
    public int hour;
    public HashMap<String, TimeHalfInfo> hs = new HashMap<>();// h0-h6

    public LessonOrder1to1TableInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        hour = json.optInt("hour");
        for (int i = 0; i < 7; i++) {// 一周
            TimeHalfInfo bean = new TimeHalfInfo(json.optDouble(i + ""));
            hs.put("h" + i, bean);
        }
    }
}
