/*
 * Builds a ranking list: after RetData parsing, each object in the "ranklist" array of infobean
 * becomes a WantPKRankInfo in ranks, and the list stays empty when the key is missing or null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.WantPKRankInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 想约排行榜ret
 */
public class WantPKRankRet extends RetData {
    public ArrayList<WantPKRankInfo> ranks = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("ranklist")) {
            JSONArray array = new JSONArray(infobean.getString("ranklist"));
            for (int i = 0; i < array.length(); i++) {
                WantPKRankInfo info = new WantPKRankInfo(array.getJSONObject(i).toString());
                ranks.add(info);
            }
        }
    }
}
