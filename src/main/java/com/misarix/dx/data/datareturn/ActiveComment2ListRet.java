/*
 * Parses the activity detail response: after RetData.init sets infobean, the activity, its sign-up
 * list, its comments with rating sums, the initiator and the current sign-up info are read from
 * separate keys. The initiator and signupinfo blocks write into activeInfo, so they must run after
 * activeInfo is replaced from "activity"; moving them earlier would lose those fields. Each block
 * is skipped when its key is missing or null, leaving the defaults.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.SignupUserInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情

 */

public class ActiveComment2ListRet extends RetData {

    /**
     * Default instance so the initiator and signupinfo blocks have an object to write into even
     * when the response has no activity.
     */
    public ActiveInfo activeInfo = new ActiveInfo();
    public ArrayList<Comment2Info> comments = new ArrayList<>();
    public ArrayList<SignupUserInfo> signupUsers = new ArrayList<>();
    /**
     * IM identifiers of the initiator; they stay empty until an initiator block is parsed.
     */
    public String imuserid = "";
    public String imappkey = "";

    public int cnt;    //评论数量
    public int rank;    //服务评分
    public int attituderank;   //态度评分
    public int descriptionrank;   //描述评分
    public int speedrank;   //速度评分

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if(infobean!=null){
            if(!infobean.isNull("activity")){
                activeInfo = null;
                activeInfo = new ActiveInfo(StrUtil.optJSONString(infobean,"activity"));
            }

            // The sign-up list is read from the key spelled singup; each element must be a JSON
            // object or getJSONObject throws.
            if(!infobean.isNull("singup")){
                JSONArray array = new JSONArray(infobean.getString("singup"));
                for (int i = 0; i < array.length(); i++) {
                    SignupUserInfo info = new SignupUserInfo(array.getJSONObject(i).toString());
                    signupUsers.add(info);
                }
            }

            if(!infobean.isNull("comment")){
                JSONObject commentBean = infobean.getJSONObject("comment");
                if(commentBean!=null){
                    if(!commentBean.isNull("list")){
                        JSONArray array = new JSONArray(commentBean.getString("list"));
                        for (int i = 0; i < array.length(); i++) {
                            Comment2Info info = new Comment2Info(array.getJSONObject(i).toString());
                            comments.add(info);
                        }
                    }
                    // The rating sums use optInt, so a missing score reads as 0 rather than
                    // failing.
                    if(!commentBean.isNull("sum")){

                        JSONObject sumBean = commentBean.getJSONObject("sum");

                        cnt = sumBean.optInt("cnt");
                        rank = sumBean.optInt("rank");
                        attituderank = sumBean.optInt("attituderank");
                        descriptionrank = sumBean.optInt("descriptionrank");
                        speedrank = sumBean.optInt("speedrank");
                    }
                }
            }

            if (!infobean.isNull("initiator")) {
                JSONObject object = infobean.getJSONObject("initiator");
                imuserid = StrUtil.optJSONString(object, "imuserid");
                imappkey = StrUtil.optJSONString(object, "imappkey");

                // Initiator username and tel go onto activeInfo, replacing whatever it held for
                // those two fields.
                activeInfo.username = StrUtil.optJSONString(object, "username");
                activeInfo.tel = StrUtil.optJSONString(object, "tel");
            }

            if (!infobean.isNull("signupinfo")) {
                JSONObject object = infobean.getJSONObject("signupinfo");

                // Sign-up details map num to signnum, username to signusername and so on; optInt
                // gives 0 for a missing num or transactionid.
                activeInfo.signnum = object.optInt("num");
                activeInfo.signusername = StrUtil.optJSONString(object,"username");
                activeInfo.signremark = StrUtil.optJSONString(object,"remark");
                activeInfo.signtransactionid = object.optInt("transactionid");
                activeInfo.signtel = StrUtil.optJSONString(object,"tel");

            }
        }




    }
}
