/*
 * Reads the "course" array of a response into times, one LessonOrder1to1TableInfo per object,
 * after super.init has set infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.LessonOrder1to1TableInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Lesson1to1Ret extends RetData {
    public ArrayList<LessonOrder1to1TableInfo> times = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // The same "course" key feeds LessonInfo in LessonListRet and GymnasiumInfoRet; here
            // each element becomes a LessonOrder1to1TableInfo instead.
            if (!infobean.isNull("course")) {
                JSONArray lis = new JSONArray(infobean.getString("course"));
                for (int i = 0; i < lis.length(); i++) {
                    LessonOrder1to1TableInfo info = new LessonOrder1to1TableInfo(lis.getJSONObject
                            (i).toString());
                    this.times.add(info);
                }
            }
        }

    }
}
