/*
 * Builds one comment entry from a JSON object string, holding the author's img, username, content,
 * an images string and commenttime; a missing commenttime becomes 0 through optLong, and an
 * invalid string throws JSONException.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment2Info {
    public String img = "";//头像
    public long commenttime;
    public String username = "";
    public String content = "";
    public String images = "";

    public Comment2Info() {
    }

    public Comment2Info(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        commenttime = json.optLong("commenttime");
        img = StrUtil.optJSONString(json, "img");
        username = StrUtil.optJSONString(json, "username");
        content = StrUtil.optJSONString(json, "content");
        images = StrUtil.optJSONString(json, "images");
    }
}
