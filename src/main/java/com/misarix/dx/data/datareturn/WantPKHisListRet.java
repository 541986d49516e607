/*
 * Collects battle history entries: after RetData parsing, each object in the "mybattle" array of
 * infobean becomes a WantPKHisInfo in hises, and nothing is added when the key is missing or null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.WantPKHisInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的战绩
 */
public class WantPKHisListRet extends RetData {
    public ArrayList<WantPKHisInfo> hises = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("mybattle")) {
            JSONArray array = new JSONArray(infobean.getString("mybattle"));
            for (int i = 0; i < array.length(); i++) {
                WantPKHisInfo info = new WantPKHisInfo(array.getJSONObject(i).toString());
                hises.add(info);
            }
        }
    }

}
