/*
 * Reads a battle list response into the battlerule text and the "battle" array, one PKInfo per
 * element, after super.init has set infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.PKInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PKListRet extends RetData {
    public String battlerule = "";
    public ArrayList<PKInfo> pks = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // battlerule is read before the array and independently of it, so it is set even when
            // "battle" is absent.
            battlerule = StrUtil.optJSONString(infobean, "battlerule");
            if (!infobean.isNull("battle")) {
                JSONArray lis = new JSONArray(infobean.getString("battle"));
                for (int i = 0; i < lis.length(); i++) {
                    // Elements are passed on via get(i).toString(), so no object-type check
                    // happens here.
                    PKInfo info = new PKInfo(lis.get(i).toString());
                    this.pks.add(info);
                }
            }
        }
    }
}
