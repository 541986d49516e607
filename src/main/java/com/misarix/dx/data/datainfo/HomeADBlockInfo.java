/*
 * Parses a home page ad block: its blocktype and an openparam array whose entries become ADInfo
 * objects in ads.
 */
package com.misarix.dx.data.datainfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 首页广告块信息
 */
public class HomeADBlockInfo {
    public int blocktype = -1;
    public ArrayList<ADInfo> ads = new ArrayList<>();

    public HomeADBlockInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        blocktype = json.optInt("blocktype");
        // A missing or null openparam leaves ads empty; each element must be a JSON object,
        // otherwise getJSONObject throws JSONException.
        if (!json.isNull("openparam")) {
            JSONArray jsonToken = new JSONArray(json.getString("openparam"));
            for (int i = 0; i < jsonToken.length(); i++) {
                ADInfo info = new ADInfo(jsonToken.getJSONObject(i).toString());
                ads.add(info);
            }
        }
    }
}
