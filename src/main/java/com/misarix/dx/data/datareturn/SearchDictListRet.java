/*
 * Gathers search terms: once RetData has parsed the response, each object in the "dict" array of
 * infobean becomes a SearchDictInfo in dicts.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.SearchDictInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 热门搜索
 */
public class SearchDictListRet extends RetData {
    public ArrayList<SearchDictInfo> dicts = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("dict")) {
            JSONArray array = new JSONArray(infobean.getString("dict"));
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException for a non-object element, which ends init
                // with the earlier entries already added.
                SearchDictInfo info = new SearchDictInfo(array.getJSONObject(i).toString());
                dicts.add(info);
            }
        }
    }

}
