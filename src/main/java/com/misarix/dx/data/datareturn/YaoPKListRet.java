/*
 * Lists PK entries: after RetData parsing, each element of the "battle" array in infobean must be
 * a JSON object, since getJSONObject throws otherwise, and becomes a YaoPKInfo in pkInfos.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.YaoPKInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 约pk列表
 */
public class YaoPKListRet extends RetData {
    public ArrayList<YaoPKInfo> pkInfos = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("battle")) {
            JSONArray array = new JSONArray(infobean.getString("battle"));
            for (int i = 0; i < array.length(); i++) {
                YaoPKInfo info = new YaoPKInfo(array.getJSONObject(i).toString());
                pkInfos.add(info);
            }
        }
    }
}
