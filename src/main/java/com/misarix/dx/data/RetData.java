/*
 * Abstract base for a parsed server reply. init reads the top-level JSON object and fills code,
 * status, message and time, and keeps the "infobean" object for subclasses to read. reqCode, arg1
 * and arg2 are not set by init.
 */
package com.misarix.dx.data;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RetData {
    public REQCODE reqCode;
    public int code;
    public String message = "";
    public int status;
    protected JSONObject infobean;
    public long time;
    public int arg1;
    public String arg2 = "";

    public void init(String json) throws JSONException {
            JSONObject mjson = new JSONObject(json);
            code = mjson.optInt("code");
            status = mjson.optInt("status");
            message = StrUtil.optJSONString(mjson, "message");
            // optJSONObject gives null when "infobean" is missing or is not an object, so
            // subclasses must check it for null.
            infobean = mjson.optJSONObject("infobean");
            time = mjson.optLong("time");
    }
}
