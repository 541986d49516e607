/*
 * Reads one player's profile from a response. After RetData parsing, the "user" object in infobean
 * fills the battle counts and ids through optInt and the string fields through
 * StrUtil.optJSONString. Its nested "list" array fills kvs with KeyValueInfo entries. When "user"
 * is absent or null nothing is read, so the ints keep their default 0 and the strings keep the
 * constructor's "".
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.KeyValueInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选手信息查看ret
 */
public class PKUserInfoRet extends RetData {
    public String username, imappkey, impwd, tel, img, imuserid, signature;
    public int userid, victorybattle, totalbattle, sex, failbattle, usertype, imsystype;
    public ArrayList<KeyValueInfo> kvs = new ArrayList<>();

    /**
     * Strings start as "" so they are non-null before init, and stay so when "user" is absent.
     */
    public PKUserInfoRet() {
        username = "";
        imappkey = "";
        impwd = "";
        tel = "";
        img = "";
        imuserid = "";
        signature = "";
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        // isNull is true both for a missing key and for JSON null, so either case skips all
        // parsing.
        if (infobean != null && !infobean.isNull("user")) {
            JSONObject obj = infobean.getJSONObject("user");
            // optInt yields 0 for a missing field or one that cannot be read as a number, so a
            // real 0 and an absent value look the same.
            sex = obj.optInt("sex");
            totalbattle = obj.optInt("totalbattle");
            victorybattle = obj.optInt("victorybattle");
            userid = obj.optInt("userid");
            usertype = obj.optInt("usertype");
            imsystype = obj.optInt("imsystype");
            failbattle = obj.optInt("failbattle");

            username = StrUtil.optJSONString(obj, "username");
            imappkey = StrUtil.optJSONString(obj, "imappkey");
            impwd = StrUtil.optJSONString(obj, "impwd");
            tel = StrUtil.optJSONString(obj, "tel");
            img = StrUtil.optJSONString(obj, "img");
            imuserid = StrUtil.optJSONString(obj, "imuserid");
            signature = StrUtil.optJSONString(obj, "signature");

            // Only kvs needs "list"; without it, or with a null one, kvs stays empty.
            if (!obj.isNull("list")) {
                // The list is re-parsed from its string form, and each element must be a JSON
                // object or getJSONObject throws, ending init with the fields above already set.
                JSONArray array = new JSONArray(obj.getString("list"));
                for (int i = 0; i < array.length(); i++) {
                    KeyValueInfo info = new KeyValueInfo(array.getJSONObject(i).toString());
                    kvs.add(info);
                }
            }
        }
    }
}
