/*
 * Parses a comment page: the "list" array becomes Comment2Info objects, and the "sum" object
 * supplies the count and four rating scores.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Comment2Info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment2ListRet extends RetData {
    public ArrayList<Comment2Info> comments = new ArrayList<>();

    public int cnt;    //评论数量
    public int rank;    //服务评分
    public int attituderank;   //态度评分
    public int descriptionrank;   //描述评分
    public int speedrank;   //速度评分

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if (infobean != null) {

            if(!infobean.isNull("list")){
                JSONArray array = new JSONArray(infobean.getString("list"));
                for (int i = 0; i < array.length(); i++) {
                    // Each list element must be an object; otherwise getJSONObject throws, ending
                    // init with that JSONException.
                    Comment2Info info = new Comment2Info(array.getJSONObject(i).toString());
                    comments.add(info);
                }
            }

            // Any score missing from sum reads as 0 through optInt; if sum itself is missing or
            // null, all five fields stay 0.
            if(!infobean.isNull("sum")){

                JSONObject sumBean = infobean.getJSONObject("sum");

                cnt = sumBean.optInt("cnt");
                rank = sumBean.optInt("rank");
                attituderank = sumBean.optInt("attituderank");
                descriptionrank = sumBean.optInt("descriptionrank");
                speedrank = sumBean.optInt("speedrank");
            }
        }
    }
}
