/*
 * Parses a venue detail response into one GymnasiumInfo, a comment count and six lists: pros,
 * supportings, sportitems, lessons, comments and actives. super.init fills infobean first. Each
 * list key is then checked with isNull, re-parsed from its string into a JSONArray and walked in
 * order, giving one info object per element. Every block stands alone, so a missing key only
 * leaves its own list empty. A malformed element throws JSONException out of init and leaves the
 * lists filled so far in place.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.data.datainfo.SportProInfo;
import com.misarix.dx.data.datainfo.SupportingInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GymnasiumInfoRet extends RetData {
    /**
     * Taken from "commentnum" with optInt, so it is 0 when absent. It is read separately from the
     * comment array and need not match comments.size().
     */
    public int commentnum;
    public ArrayList<SportProInfo> pros = new ArrayList<>();
    public ArrayList<SupportingInfo> supportings = new ArrayList<>();
    public ArrayList<SportItemInfo> sportitems = new ArrayList<>();
    public ArrayList<LessonInfo> lessons = new ArrayList<>();

    public ArrayList<Comment2Info> comments = new ArrayList<>();

    public ArrayList<ActiveInfo> actives = new ArrayList<>();

    /**
     * Starts as an empty GymnasiumInfo, so callers get a non-null object even when the response
     * has no "venue".
     */
    public GymnasiumInfo gymnasium = new GymnasiumInfo();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            commentnum = infobean.optInt("commentnum");
            if (!infobean.isNull("sport")) {
                JSONArray lis = new JSONArray(infobean.getString("sport"));
                for (int i = 0; i < lis.length(); i++) {
                    SportProInfo info = new SportProInfo(lis.getJSONObject(i).toString());
                    this.pros.add(info);
                }
            }

            if (!infobean.isNull("supporting")) {
                JSONArray lis = new JSONArray(infobean.getString("supporting"));
                for (int i = 0; i < lis.length(); i++) {
                    SupportingInfo info = new SupportingInfo(lis.getJSONObject(i).toString());
                    this.supportings.add(info);
                }
            }

            if (!infobean.isNull("sportitem")) {
                JSONArray lis = new JSONArray(infobean.getString("sportitem"));
                for (int i = 0; i < lis.length(); i++) {
                    SportItemInfo info = new SportItemInfo(lis.getJSONObject(i).toString());
                    this.sportitems.add(info);
                }
            }

            if (!infobean.isNull("course")) {
                JSONArray lis = new JSONArray(infobean.getString("course"));
                for (int i = 0; i < lis.length(); i++) {
                    LessonInfo info = new LessonInfo(lis.getJSONObject(i).toString());
                    this.lessons.add(info);
                }
            }

            // The comment array here is parsed into Comment2Info, not the CommentInfo used by
            // CommentListRet.
            if (!infobean.isNull("comment")) {
                JSONArray lis = new JSONArray(infobean.getString("comment"));
                for (int i = 0; i < lis.length(); i++) {
                    Comment2Info info = new Comment2Info(lis.getJSONObject(i).toString());
                    this.comments.add(info);
                }
            }

            if (!infobean.isNull("activitys")) {
                JSONArray lis = new JSONArray(infobean.getString("activitys"));
                for (int i = 0; i < lis.length(); i++) {
                    ActiveInfo info = new ActiveInfo(lis.getJSONObject(i).toString());
                    this.actives.add(info);
                }
            }

            // Here "venue" is a single object, not an array as in GymnasiumListRet; its text
            // replaces the default gymnasium.
            if (!infobean.isNull("venue")) {
                gymnasium = null;
                gymnasium = new GymnasiumInfo(infobean.getString("venue"));
            }
        }
    }
}
