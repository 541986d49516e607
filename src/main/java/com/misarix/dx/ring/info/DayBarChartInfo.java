/*
 * Reads a date label and step count from one JSON object; absent keys take the opt defaults, and
 * only text that is not valid JSON throws.
 */
package com.misarix.dx.ring.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趋势图步数柱：date 为 x 轴标签
 */
public class DayBarChartInfo {
    public String date;
    public int stepNum;

    public DayBarChartInfo(String json) throws JSONException {
        JSONObject mjson = new JSONObject(json);
        date = mjson.optString("date");
        stepNum = mjson.optInt("stepNum");
    }
}
