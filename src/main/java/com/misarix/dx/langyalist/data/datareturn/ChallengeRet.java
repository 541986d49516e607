/*
 * Parses a reply into one StatusInfo holding its top-level message and status, and appends it to
 * statusInfos.
 */
package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.StatusInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeRet extends RetData {

    public ArrayList<StatusInfo> statusInfos = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);

        StatusInfo info = new StatusInfo();
        // getString and getInt throw JSONException when message or status is missing, unlike the
        // opt calls used in HasCityRet.
        info.setMessage(mJSONObject.getString("message"));
        info.setStatus(mJSONObject.getInt("status"));
        statusInfos.add(info);
    }
}
