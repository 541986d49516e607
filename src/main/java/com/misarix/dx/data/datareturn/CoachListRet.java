/*
 * Parses the "coach" array into CoachInfo objects in array order; the list stays empty when
 * infobean or the key is null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.CoachInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 教练列表
 */

public class CoachListRet extends RetData {

    public ArrayList<CoachInfo> coachs = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if(infobean!=null && !infobean.isNull("coach")){
            JSONArray array = new JSONArray(infobean.getString("coach"));
            for (int i = 0; i < array.length(); i++) {
                // Each element must be a JSON object, otherwise getJSONObject throws and the rest
                // of the array is not parsed.
                CoachInfo info = new CoachInfo(array.getJSONObject(i).toString());
                coachs.add(info);
            }
        }
    }
}
