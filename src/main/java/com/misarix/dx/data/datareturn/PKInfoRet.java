/*
 * Reads the "detail" array of a response into pkDetails, one PKDetailInfo per element, after
 * super.init has set infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.PKDetailInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PKInfoRet extends RetData {
    public ArrayList<PKDetailInfo> pkDetails = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            if (!infobean.isNull("detail")) {
                JSONArray lis = new JSONArray(infobean.getString("detail"));
                for (int i = 0; i < lis.length(); i++) {
                    // get(i).toString() passes any element type on, so a non-object element is not
                    // rejected here as it would be by getJSONObject.
                    PKDetailInfo info = new PKDetailInfo(lis.get(i).toString());
                    this.pkDetails.add(info);
                }
            }
        }
    }
}
