/*
 * Reads the "course" array of a response into lessons, one LessonInfo per object, after super.init
 * has set infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.LessonInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LessonListRet extends RetData {
    public ArrayList<LessonInfo> lessons = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // A missing or JSON-null "course" leaves lessons empty. init never clears the list, so
            // repeated calls append.
            if (!infobean.isNull("course")) {
                JSONArray lis = new JSONArray(infobean.getString("course"));
                for (int i = 0; i < lis.length(); i++) {
                    LessonInfo info = new LessonInfo(lis.getJSONObject(i).toString());
                    this.lessons.add(info);
                }
            }
        }
    }
}
