/*
 * Parses a reply into one TurnOffInfo built from the top-level infobean boolean, message and
 * status, and appends it to mInfos.
 */
package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.TurnOffInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnOffRet extends RetData {
    public ArrayList<TurnOffInfo> mInfos = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);

        TurnOffInfo mTurnOffInfo = new TurnOffInfo();
        // optBoolean and optInt fall back to false and 0, so a reply lacking these keys still adds
        // an entry rather than throwing.
        mTurnOffInfo.setInfobean(mJSONObject.optBoolean("infobean"));
        mTurnOffInfo.setMessage(StrUtil.optJSONString(mJSONObject, "message"));
        mTurnOffInfo.setStatus(mJSONObject.optInt("status"));

        mInfos.add(mTurnOffInfo);

    }
}
