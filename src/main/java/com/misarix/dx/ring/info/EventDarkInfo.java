/*
 * Builds one sleep record from a JSON object with opt getters, so missing fields become 0 instead
 * of throwing. Start and end times are read as long, while duration, id and average rate are read
 * as int.
 */
package com.misarix.dx.ring.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次睡眠记录（睡眠列表的一行），时间为秒
 */
public class EventDarkInfo {
    public int braceletSleepID;
    public long startTime;
    public long endTime;
    public int sleepDuration;
    public int averageRate;

    public EventDarkInfo(String json) throws JSONException {
        JSONObject mjson = new JSONObject(json);
        braceletSleepID = mjson.optInt("braceletSleepID");
        startTime = mjson.optLong("startTime");
        endTime = mjson.optLong("endTime");
        sleepDuration = mjson.optInt("sleepDuration");
        averageRate = mjson.optInt("averageRate");
    }
}
