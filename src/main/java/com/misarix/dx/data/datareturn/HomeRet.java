/*
 * Parses a home-page response into three lists: venues from "venue" as GymnasiumInfo, coaches from
 * "coach" as CoachInfo and ads from "imgs" as ADInfo. super.init sets infobean first. Each key is
 * guarded on its own, so a missing key leaves only that list empty.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.ADInfo;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.GymnasiumInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeRet extends RetData {
    public ArrayList<GymnasiumInfo> gymnasiums = new ArrayList<>();
    public ArrayList<CoachInfo> coachs = new ArrayList<>();
    public ArrayList<ADInfo> ads = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            if (!infobean.isNull("venue")) {
                JSONArray lis = new JSONArray(infobean.getString("venue"));
                for (int i = 0; i < lis.length(); i++) {
                    GymnasiumInfo info = new GymnasiumInfo(lis.getJSONObject(i).toString());
                    this.gymnasiums.add(info);
                }
            }

            // A non-object element in any of these arrays makes getJSONObject throw, ending init
            // with the earlier lists already filled.
            if (!infobean.isNull("coach")) {
                JSONArray lis = new JSONArray(infobean.getString("coach"));
                for (int i = 0; i < lis.length(); i++) {
                    CoachInfo info = new CoachInfo(lis.getJSONObject(i).toString());
                    this.coachs.add(info);
                }
            }

            if (!infobean.isNull("imgs")) {
                JSONArray lis = new JSONArray(infobean.getString("imgs"));
                for (int i = 0; i < lis.length(); i++) {
                    ADInfo info = new ADInfo(lis.getJSONObject(i).toString());
                    this.ads.add(info);
                }
            }
        }
    }
}
