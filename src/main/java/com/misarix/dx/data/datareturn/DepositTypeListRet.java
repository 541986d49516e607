/*
 * Builds the deposittypes list from the "rechargeitems" array of a response, after super.init has
 * filled infobean; each element's text becomes one DepositTypeInfo.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.DepositTypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DepositTypeListRet extends RetData {
    public ArrayList<DepositTypeInfo> deposittypes = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            if (!infobean.isNull("rechargeitems")) {
                JSONArray lis = new JSONArray(infobean.getString("rechargeitems"));
                for (int i = 0; i < lis.length(); i++) {
                    // lis.get(i).toString() accepts any element type, unlike getJSONObject, so a
                    // non-object element reaches DepositTypeInfo instead of throwing here.
                    DepositTypeInfo info = new DepositTypeInfo(lis.get(i).toString());
                    this.deposittypes.add(info);
                }
            }
        }

    }
}
