/*
 * Parses one deposit option from a JSON object string: id and type via optInt, which gives 0 when
 * a key is missing, and name and price kept as strings.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositTypeInfo {
    public int id;
    public int type;
    public String name = "";
    public String price = "";

    public DepositTypeInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        id = json.optInt("id");
        type = json.optInt("type");
        name = StrUtil.optJSONString(json, "name");
        price = StrUtil.optJSONString(json, "price");
    }
}
