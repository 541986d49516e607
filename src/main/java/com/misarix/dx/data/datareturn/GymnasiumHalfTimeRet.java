/*
 * Reads the "detail" array of a response into times, one GymnasiumOrderHalfTableInfo per object,
 * after super.init has set infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.GymnasiumOrderHalfTableInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GymnasiumHalfTimeRet extends RetData {
    public ArrayList<GymnasiumOrderHalfTableInfo> times = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // Entries are appended, not replaced, so calling init again on the same instance adds
            // to the earlier ones.
            if (!infobean.isNull("detail")) {
                JSONArray lis = new JSONArray(infobean.getString("detail"));
                for (int i = 0; i < lis.length(); i++) {
                    GymnasiumOrderHalfTableInfo info = new GymnasiumOrderHalfTableInfo
                            (lis.getJSONObject(i).toString());
                    this.times.add(info);
                }
            }
        }

    }
}
