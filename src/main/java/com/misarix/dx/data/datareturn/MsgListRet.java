/*
 * Reads the "message" array of a response into msgs, one MsgInfo per object, once super.init has
 * filled infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.MsgInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MsgListRet extends RetData {
    public ArrayList<MsgInfo> msgs = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // If infobean is null or the key is absent, msgs stays as the empty list it was
            // created with.
            if (!infobean.isNull("message")) {
                JSONArray lis = new JSONArray(infobean.getString("message"));
                for (int i = 0; i < lis.length(); i++) {
                    MsgInfo info = new MsgInfo(lis.getJSONObject(i).toString());
                    this.msgs.add(info);
                }
            }
        }

    }
}
