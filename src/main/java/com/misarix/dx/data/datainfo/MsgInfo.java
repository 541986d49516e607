/*
 * Parses one message list entry from a JSON object string: the text fields through
 * StrUtil.optJSONString, and issee, messagetype, messageid and createtime through optInt and
 * optLong, which give 0 when a key is missing. imuserid and imappkey are read the same way as in
 * FriendInfo.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 消息列表实体
 */
public class MsgInfo {
    public String img = "";
    public int issee;
    public String messagename = "";
    public String content = "";
    public int messagetype;
    public long createtime;
    public int messageid;

    public String imuserid = "";
    public String imappkey = "";

    public MsgInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        img = StrUtil.optJSONString(json, "img");
        messagename = StrUtil.optJSONString(json, "messagename");
        content = StrUtil.optJSONString(json, "content");
        issee = json.optInt("issee");
        messagetype = json.optInt("messagetype");
        messageid = json.optInt("messageid");
        createtime = json.optLong("createtime");

        imuserid = StrUtil.optJSONString(json, "imuserid");
        imappkey = StrUtil.optJSONString(json, "imappkey");
    }
}
