/*
 * Extracts key-value pairs from the array at "user" then "list" of a response into kvs, one
 * KeyValueInfo per object.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.KeyValueInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueListRet extends RetData {
    public ArrayList<KeyValueInfo> kvs = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            if (!infobean.isNull("user")) {
                // Unlike the "list" key, "user" is fetched directly as a JSONObject, so a
                // non-object value there throws JSONException instead of being re-parsed.
                JSONObject json = infobean.getJSONObject("user");
                if (!json.isNull("list")) {
                    JSONArray lis = new JSONArray(json.getString("list"));
                    for (int i = 0; i < lis.length(); i++) {
                        KeyValueInfo info = new KeyValueInfo(lis.getJSONObject(i).toString());
                        this.kvs.add(info);
                    }
                }
            }
        }
    }
}
