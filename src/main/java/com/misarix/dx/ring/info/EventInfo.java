/*
 * Parses one event row from JSON; the keys stepNum and heatConsumption land in footNum and
 * overHot. Start and end times are formatted by Way.getTime4 and joined by a line break, so the
 * row shows them on two lines.
 */
package com.misarix.dx.ring.info;

import com.misarix.dx.ring.Way;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次实时心率测试（事件列表的一行）
 */
public class EventInfo {
    public String eventNum;
    public String sportType;
    public int footNum;
    public int overHot;
    public String startStopTime;

    public EventInfo(String json) throws JSONException {
        JSONObject mjson = new JSONObject(json);
        eventNum = mjson.optString("eventNum");
        sportType = mjson.optString("sportType");
        footNum = mjson.optInt("stepNum");
        overHot = mjson.optInt("heatConsumption");
        startStopTime = Way.getTime4(mjson.optLong("startTime")) + "\n" + Way.getTime4(mjson.optLong("endTime"));
    }
}
