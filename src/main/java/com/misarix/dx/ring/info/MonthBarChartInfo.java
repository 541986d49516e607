/*
 * Reads a month label and step count from one JSON object; absent keys take the opt defaults, and
 * only text that is not valid JSON throws.
 */
package com.misarix.dx.ring.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趋势图步数柱：month 为 x 轴标签
 */
public class MonthBarChartInfo {
    public String month;
    public int stepNum;

    public MonthBarChartInfo(String json) throws JSONException {
        JSONObject mjson = new JSONObject(json);
        month = mjson.optString("month");
        stepNum = mjson.optInt("stepNum");
    }
}
