/*
 * Parses a reply into one IsHasInfo built from the top-level infobean boolean, message and status,
 * and appends it to mInfos.
 */
package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.IsHasInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HasCityRet extends RetData {
    public ArrayList<IsHasInfo> mInfos = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);

        IsHasInfo mIsHasInfo = new IsHasInfo();
        // optBoolean and optInt give false and 0 when a key is missing, so an incomplete reply
        // still yields an entry.
        mIsHasInfo.setInfobean(mJSONObject.optBoolean("infobean"));
        mIsHasInfo.setMessage(StrUtil.optJSONString(mJSONObject, "message"));
        mIsHasInfo.setStatus(mJSONObject.optInt("status"));

        mInfos.add(mIsHasInfo);

    }
}
