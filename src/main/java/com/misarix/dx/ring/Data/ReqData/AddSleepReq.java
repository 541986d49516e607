/*
 * Builds an upload request for one sleep record: each constructor packs its arguments into one
 * JSON object and adds it as the braceletSleep parameter. The constructors differ only in which
 * keys that object carries. All three carry start and end times; one adds the full set of
 * durations plus a state string, one adds a rate string alone, and one adds a state string alone.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSleepReq extends ReqData {

    public AddSleepReq(long startTime, long endTime, int sleepDuration,
                       int deepSleepDuration, int shallowSleepDuration,
                       int wakeUpDuration, String sleepState) {
        super(true);
        JSONObject braceletSleep = new JSONObject();

        // If any put throws, the stack trace is printed and the object is still added below,
        // holding only the keys put before the failure.
        try {
            braceletSleep.put("startTime", startTime);
            braceletSleep.put("endTime", endTime);
            braceletSleep.put("sleepDuration", sleepDuration);
            braceletSleep.put("deepSleepDuration", deepSleepDuration);
            braceletSleep.put("shallowSleepDuration", shallowSleepDuration);
            braceletSleep.put("wakeUpDuration", wakeUpDuration);
            braceletSleep.put("sleepState", sleepState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("braceletSleep", braceletSleep);
    }

    /**
     * Sends sleepRate in place of durations; the state-only constructor below takes an extra
     * boolean so its signature does not clash with this one.
     */
    public AddSleepReq(long startTime, long endTime, String sleepRate) {
        super(true);
        JSONObject braceletSleep = new JSONObject();

        try {
            braceletSleep.put("startTime", startTime);
            braceletSleep.put("endTime", endTime);
            braceletSleep.put("sleepRate", sleepRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("braceletSleep", braceletSleep);
    }

    /**
     * 只上传起止时间和睡眠状态串；isNew 仅用于区分重载
     */
    public AddSleepReq(long startTime, long endTime, String sleepState,boolean isNew) {
        super(true);
        JSONObject braceletSleep = new JSONObject();

        try {
            braceletSleep.put("startTime", startTime);
            braceletSleep.put("endTime", endTime);
            braceletSleep.put("sleepState", sleepState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("braceletSleep", braceletSleep);
    }


}
