/*
 * Parses one deal price entry from a JSON object string; the current and original prices come from
 * the camel-case keys priceCurrent and priceOriginal and are NaN when missing, while name and time
 * stay strings.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 碎片详情 团购卡券结构
 */
public class ItemDetailPriceInfo {
    public int id;
    public double pricecurrent;
    public double priceoriginal;
    public String name = "";
    public String time = "";

    public ItemDetailPriceInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        id = json.optInt("id");
        pricecurrent = json.optDouble("priceCurrent");
        priceoriginal = json.optDouble("priceOriginal");
        name = StrUtil.optJSONString(json, "name");
        time = StrUtil.optJSONString(json, "time");
    }
}
