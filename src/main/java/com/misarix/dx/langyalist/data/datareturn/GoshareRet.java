package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.GoshareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GoshareRet extends RetData {

    public GoshareInfo goshareInfo = new GoshareInfo();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);

        // Replaces the default GoshareInfo when infobean is present; infobean is turned back into text and parsed again by
        // GoshareInfo.
        JSONObject infobean = mJSONObject.optJSONObject("infobean");
        if (infobean != null) {
            GoshareInfo mInfo = new GoshareInfo(infobean.toString());
            goshareInfo = mInfo;
        }
    }
}
