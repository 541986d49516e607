/*
 * Parses a booking time response: first the range starthour and endhour, then the "detail" array
 * into TimeInfo objects that each receive that range.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.TimeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GymnasiumTimeRet extends RetData {
    public int starthour;
    public int endhour;
    public ArrayList<TimeInfo> times = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // Both hours must be read before the loop, because every TimeInfo is built with them.
            // optInt gives 0 for a missing key, so in that case a range of 0 to 0 reaches each
            // TimeInfo.
            starthour = infobean.optInt("starthour");
            endhour = infobean.optInt("endhour");
            if (!infobean.isNull("detail")) {
                JSONArray lis = new JSONArray(infobean.getString("detail"));
                for (int i = 0; i < lis.length(); i++) {
                    TimeInfo info = new TimeInfo(lis.getJSONObject(i).toString(), starthour,
                            endhour);
                    this.times.add(info);
                }
            }
        }
    }
}
