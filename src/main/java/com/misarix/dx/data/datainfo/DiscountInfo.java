/*
 * Parses one discount from a JSON object string; the id comes from the key discountID, and price
 * is a double that becomes NaN through optDouble when the key is missing.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountInfo {

    public int discountid;
    public int target;
    public double price;
    public String desc = "";
    public String name = "";

    public DiscountInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        discountid = json.optInt("discountID");
        target = json.optInt("target");
        price = json.optDouble("price");
        desc = StrUtil.optJSONString(json, "desc");
        name = StrUtil.optJSONString(json, "name");
    }
}
