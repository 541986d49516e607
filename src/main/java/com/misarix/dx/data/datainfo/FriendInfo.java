/*
 * Parses one friend from a JSON object string: userid, usertype and imsystype through optInt,
 * which yields 0 for missing keys, and username, img, impwd, imuserid and imappkey as strings
 * through StrUtil.optJSONString. A string that is not a JSON object makes the constructor throw
 * JSONException.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfo {
    public int userid;
    public int usertype;
    public int imsystype;
    public String username = "";
    public String impwd = "";
    public String img = "";
    public String imuserid = "";
    public String imappkey = "";

    public FriendInfo() {
    }

    public FriendInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        userid = json.optInt("userid");
        usertype = json.optInt("usertype");
        imsystype = json.optInt("imsystype");
        username = StrUtil.optJSONString(json, "username");
        impwd = StrUtil.optJSONString(json, "impwd");
        img = StrUtil.optJSONString(json, "img");
        imuserid = StrUtil.optJSONString(json, "imuserid");
        imappkey = StrUtil.optJSONString(json, "imappkey");
    }
}
