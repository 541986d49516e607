/*
 * Builds the friends list from the "relationlist" array of a response, one FriendInfo per array
 * object, once super.init has filled infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.FriendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendListRet extends RetData {
    public ArrayList<FriendInfo> friends = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        // Must run first, because infobean is read only after the superclass has parsed data; if
        // infobean stays null, the list stays empty.
        super.init(data);
        if (infobean != null) {
            if (!infobean.isNull("relationlist")) {
                JSONArray lis = new JSONArray(infobean.getString("relationlist"));
                for (int i = 0; i < lis.length(); i++) {
                    FriendInfo info = new FriendInfo(lis.getJSONObject(i).toString());
                    this.friends.add(info);
                }
            }
        }
    }
}
