/*
 * Parses the activity list: each element of the "activity" array becomes an ActiveInfo, kept in
 * array order. A missing or null key leaves the list empty.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.ActiveInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 运动活动
 */

public class ActiveListRet extends RetData {

    public ArrayList<ActiveInfo> actives = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if(infobean!=null && !infobean.isNull("activity")){
            JSONArray array = new JSONArray(infobean.getString("activity"));
            for (int i = 0; i < array.length(); i++) {
                ActiveInfo info = new ActiveInfo(array.getJSONObject(i).toString());
                actives.add(info);
            }
        }
    }
}
