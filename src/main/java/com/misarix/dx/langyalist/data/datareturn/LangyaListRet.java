/*
 * Parses a reply whose infobean array becomes LangyaListInfo entries, kept in array order in
 * langyaList; the list is never cleared, so repeated init calls append.
 */
package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.LangyaListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LangyaListRet extends RetData {
    public ArrayList<LangyaListInfo> langyaList = new ArrayList<>();

    @Override
    public String toString() {
        return "LangyaListRet{" +
                "langyaList=" + langyaList +
                '}';
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);

        // A missing or null infobean leaves the list empty; a non-array value makes getJSONArray
        // throw JSONException.
        if (!mJSONObject.isNull("infobean")) {
            JSONArray mInfos = mJSONObject.getJSONArray("infobean");
            for (int i = 0; i < mInfos.length(); i++) {
                LangyaListInfo mLangyaListInfo = new LangyaListInfo(mInfos.getJSONObject(i).toString());
                langyaList.add(mLangyaListInfo);
            }
        }
    }

}
