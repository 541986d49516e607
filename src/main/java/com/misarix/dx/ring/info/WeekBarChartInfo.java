/*
 * Reads a week-of-year label and step count from one JSON object; absent keys take the opt
 * defaults, and only text that is not valid JSON throws.
 */
package com.misarix.dx.ring.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趋势图步数柱：weekOfYear 为 x 轴标签
 */
public class WeekBarChartInfo {
    public String weekOfYear;
    public int stepNum;

    public WeekBarChartInfo(String json) throws JSONException {
        JSONObject mjson = new JSONObject(json);
        weekOfYear = mjson.optString("weekOfYear");
        stepNum = mjson.optInt("stepNum");
    }
}
