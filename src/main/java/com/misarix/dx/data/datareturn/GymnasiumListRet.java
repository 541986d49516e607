/*
 * Reads the "venue" array of a list response into gymnasiums, one GymnasiumInfo per object, after
 * super.init has set infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.GymnasiumInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GymnasiumListRet extends RetData {
    public ArrayList<GymnasiumInfo> gymnasiums = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // An absent or JSON-null "venue" leaves the list empty rather than failing.
            if (!infobean.isNull("venue")) {
                JSONArray lis = new JSONArray(infobean.getString("venue"));
                for (int i = 0; i < lis.length(); i++) {
                    GymnasiumInfo info = new GymnasiumInfo(lis.getJSONObject(i).toString());
                    this.gymnasiums.add(info);
                }
            }
        }
    }
}
