package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.MyPartnerInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPartnerInfoRet extends RetData {

    public ArrayList<MyPartnerInfo> myPartnerInfos = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);

        // Adds one MyPartnerInfo per init when infobean is present; infobean is expected to be an object, which is turned
        // back into text for its parser.
        JSONObject infobean = mJSONObject.optJSONObject("infobean");
        if (infobean != null) {
            MyPartnerInfo mMyPartnerInfo = new MyPartnerInfo(infobean.toString());
            myPartnerInfos.add(mMyPartnerInfo);
        }
    }
}
