/*
 * Builds the upload request for one real-time heart rate session. Its times, sport type, heart
 * rate string, step, distance, energy and step speed values and an event code all go into one JSON
 * object sent as braceletRealTimeHeartRate.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartTestReq extends ReqData {

    public HeartTestReq(long startTime,
                        long endTime,
                        String sportType,
                        String inHeart,
                        int footNum,
                        int mileNum,
                        int heatConsumption,
                        String inFootSpeed,
                        UUID code) {
        super(true);
        JSONObject braceletRealTimeHeartRate = new JSONObject();
        try {
            braceletRealTimeHeartRate.put("startTime", startTime);
            braceletRealTimeHeartRate.put("endTime", endTime);
            braceletRealTimeHeartRate.put("sportType", sportType);
            // Keys do not follow the parameter names: inHeart goes to heartRate, footNum to
            // stepNum and inFootSpeed to stepSpeed.
            braceletRealTimeHeartRate.put("heartRate", inHeart);
            braceletRealTimeHeartRate.put("stepNum", footNum);
            braceletRealTimeHeartRate.put("mileNum", mileNum);
            braceletRealTimeHeartRate.put("heatConsumption", heatConsumption);
            braceletRealTimeHeartRate.put("stepSpeed", inFootSpeed);
            // The UUID object itself is put under eventNum, the same name that HeartThirdReq sends
            // as its only parameter.
            braceletRealTimeHeartRate.put("eventNum", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("braceletRealTimeHeartRate", braceletRealTimeHeartRate);
    }
}
