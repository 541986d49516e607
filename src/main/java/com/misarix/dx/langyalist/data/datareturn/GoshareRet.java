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

        // Replaces the default GoshareInfo; infobean is turned back into text and parsed again by
        // GoshareInfo.
        GoshareInfo mInfo = new GoshareInfo(mJSONObject.optJSONObject("infobean").toString());
        goshareInfo = mInfo;
    }
}
