/*
 * Parses one JSON object into a firmware update description; missing or mistyped keys take the
 * optString and optInt defaults, and only text that is not valid JSON throws JSONException.
 */
package com.misarix.dx.ring.Data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手环固件版本（bracelet_version 的 param 项）：新版本号、固件下载地址、固件字节数
 */
public class RingVersionInfo {
    private String newVersion;
    private String url;
    private Integer fileSize;

    public RingVersionInfo(String json) throws JSONException {
        JSONObject mjson = new JSONObject(json);
        newVersion = mjson.optString("newVersion");
        url = mjson.optString("url");
        // Boxed, but never null here, since optInt always yields a number.
        fileSize = mjson.optInt("fileSize");
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getUrl() {
        return url;
    }

    public Integer getFileSize() {
        return fileSize;
    }
}
