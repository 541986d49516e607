/*
 * Parses one comment from a JSON object string into username, content, images and commenttime, the
 * same keys as Comment2Info except img; a missing commenttime reads as 0, and bad JSON throws
 * JSONException.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo {
    public String username = "";
    public String content = "";
    public String images = "";
    public long commenttime;

    public CommentInfo() {

    }

    public CommentInfo(String jsondate) throws JSONException{
        JSONObject json = new JSONObject(jsondate);
        commenttime = json.optLong("commenttime");
        username = StrUtil.optJSONString(json, "username");
        content = StrUtil.optJSONString(json, "content");
        images = StrUtil.optJSONString(json, "images");
    }
}
