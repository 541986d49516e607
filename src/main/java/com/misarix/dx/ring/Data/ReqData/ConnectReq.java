/*
 * Builds the upload request for one activity monitoring sample, wrapping its five values in a JSON
 * object sent as braceletMonitor.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectReq extends ReqData {

    public ConnectReq(long mTime, int foot, int far, int hot, int time) {
        super(true);
        JSONObject braceletMonitor = new JSONObject();

        // Keys differ from parameter names: foot goes to stepNum, far to mileNum, hot to
        // heatConsumption and time to activityDuration.
        try {
            braceletMonitor.put("monitorTime", mTime);
            braceletMonitor.put("stepNum", foot);
            braceletMonitor.put("mileNum", far);
            braceletMonitor.put("heatConsumption", hot);
            braceletMonitor.put("activityDuration", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("braceletMonitor", braceletMonitor);
    }
}
