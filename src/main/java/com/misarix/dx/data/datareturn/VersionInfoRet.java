/*
 * Reads update details from the "version" object in infobean after RetData parsing: the version
 * number, a force flag, the file length and three strings.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查应用是否更新
 */
public class VersionInfoRet extends RetData {
    public String appname, content, url;
    public int appversion, isforce;
    public long filelength;

    public VersionInfoRet() {
        appname = "";
        content = "";
        url = "";
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // getJSONObject throws JSONException when "version" is missing or not an object, so
            // init fails instead of leaving the defaults.
            JSONObject obj = infobean.getJSONObject("version");
            if (obj != null) {
                appversion = obj.optInt("appversion");
                isforce = obj.optInt("isforce");
                filelength = obj.optLong("filelength");
                appname = StrUtil.optJSONString(obj, "appname");
                content = StrUtil.optJSONString(obj, "content");
                url = StrUtil.optJSONString(obj, "url");
            }
        }
    }
}
