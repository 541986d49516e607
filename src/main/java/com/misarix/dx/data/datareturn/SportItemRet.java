/*
 * Lists sport items: after RetData parsing, each object in the "sportitem" array of infobean is
 * turned into a SportItemInfo and appended to sportitems.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.SportItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SportItemRet extends RetData{
    public ArrayList<SportItemInfo> sportitems;

    public SportItemRet() {
        // The list is created once here and never cleared in init, so repeated init calls append
        // to it instead of replacing it.
        sportitems = new ArrayList<SportItemInfo>();
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if(infobean != null && !infobean.isNull("sportitem")){
            JSONArray array = new JSONArray(infobean.getString("sportitem"));
            for (int i = 0; i < array.length(); i++) {
                SportItemInfo info = new SportItemInfo(
                        array.getJSONObject(i).toString());
                sportitems.add(info);
            }
        }
    }

}
