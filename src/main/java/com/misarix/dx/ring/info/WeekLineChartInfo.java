/*
 * Parses one week's sleep totals from a JSON object: the label plus deep, shallow and wake
 * durations. Missing keys fall back to the opt defaults, so an absent duration counts as 0 seconds
 * instead of failing.
 */
package com.misarix.dx.ring.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趋势图睡眠折线：weekOfYear 为 x 轴标签，时长为秒
 */
public class WeekLineChartInfo {
    public String weekOfYear;
    public int deepSleepDuration;
    public int shallowSleepDuration;
    public int wakeUpDuration;

    public WeekLineChartInfo(String json) throws JSONException {
        JSONObject mjson = new JSONObject(json);
        weekOfYear = mjson.optString("weekOfYear");
        deepSleepDuration = mjson.optInt("deepSleepDuration");
        shallowSleepDuration = mjson.optInt("shallowSleepDuration");
        wakeUpDuration = mjson.optInt("wakeUpDuration");
    }
}
