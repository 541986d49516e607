/*
 * Parses the coach detail response: after RetData.init, the "course" and "comment" arrays become
 * lessons and comments, and then scalar fields are copied from the top level of infobean. Nothing
 * is read when infobean is null, so every field keeps its default.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 教练详情
 */

public class CoachInfo2Ret extends RetData {


    public ArrayList<LessonInfo> lessons = new ArrayList<>();

    public ArrayList<Comment2Info> comments = new ArrayList<>();

    public int lev; //等级
    public int studentnum;  //学生数量
    public int userid;  //用户id
    public int sex;
    public int workage; //教龄

    public int viewcnt; //浏览量
    public int coursenum;   //课程数量
    public int commentnum;  //评论数量

    public String img = "";
    public String content = "";
    public String sporttypenames = "";
    public String username = "";
    public String signature = "";
    public String honor = "";
    public String aptitudetype = "";
    public String photos = "";
    public String imuserid = "";
    public String imappkey = "";
    public String discountmsg = "";
    public String detailimg = "";

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        // Returning early keeps the string fields at their empty defaults rather than null.
        if(infobean == null)
            return;

        if(!infobean.isNull("course")) {
            JSONArray array = new JSONArray(infobean.getString("course"));
            for (int i = 0; i < array.length(); i++) {
                LessonInfo info = new LessonInfo(array.getJSONObject(i).toString());
                lessons.add(info);
            }
        }

        if(!infobean.isNull("comment")) {
            JSONArray array = new JSONArray(infobean.getString("comment"));
            for (int i = 0; i < array.length(); i++) {
                Comment2Info info = new Comment2Info(array.getJSONObject(i).toString());
                comments.add(info);
            }
        }

        // optInt yields 0 for a missing or non-numeric key, so a response without lev gives lev 0.
        sex = infobean.optInt("sex");
        lev = infobean.optInt("lev");
        studentnum = infobean.optInt("studentnum");
        userid = infobean.optInt("userid");
        // Some keys are camelCase (workAge, viewCnt, sportTypeNames, userName, aptitudeType) while
        // the fields are lower case; renaming a field must not change its key string.
        workage = infobean.optInt("workAge");
        viewcnt = infobean.optInt("viewCnt");
        coursenum = infobean.optInt("coursenum");
        commentnum = infobean.optInt("commentnum");

        img = StrUtil.optJSONString(infobean, "img");
        content = StrUtil.optJSONString(infobean, "content");
        sporttypenames = StrUtil.optJSONString(infobean, "sportTypeNames");
        username = StrUtil.optJSONString(infobean, "userName");
        signature = StrUtil.optJSONString(infobean, "signature");
        honor = StrUtil.optJSONString(infobean, "honor");
        aptitudetype = StrUtil.optJSONString(infobean, "aptitudeType");
        photos = StrUtil.optJSONString(infobean, "photos");
        // imuserid and imappkey use the same keys as the initiator block in ActiveComment2ListRet.
        imuserid = StrUtil.optJSONString(infobean, "imuserid");
        imappkey = StrUtil.optJSONString(infobean, "imappkey");
        discountmsg = StrUtil.optJSONString(infobean, "discountmsg");
        detailimg = StrUtil.optJSONString(infobean, "detailimg");
    }
}
