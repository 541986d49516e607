/*
 * Collects promotions from a response: after RetData parsing, each element of the "preferential"
 * array in infobean becomes a PreferentialInfo in preferentials, and nothing is added when the key
 * is missing or null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.PreferentialInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠活动
 */
public class PreferentialListRet extends RetData {
    public ArrayList<PreferentialInfo> preferentials = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("preferential")) {
            JSONArray array = new JSONArray(infobean.getString("preferential"));
            for (int i = 0; i < array.length(); i++) {
                // Elements go over as JSON text without being checked as objects.
                PreferentialInfo info = new PreferentialInfo(array.get(i).toString());
                preferentials.add(info);
            }
        }
    }
}
