/*
 * Parses the "clubcard" array into CardBagInfo objects in array order.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.CardBagInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 会卡包列表

 */

public class CardBagListRet extends RetData {

    public ArrayList<CardBagInfo> cardbags = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if(infobean!=null && !infobean.isNull("clubcard")){
            JSONArray array = new JSONArray(infobean.getString("clubcard"));
            for (int i = 0; i < array.length(); i++) {
                // array.get(i).toString() accepts any element type, unlike the getJSONObject calls
                // in the other parsers; the text goes to CardBagInfo as is.
                CardBagInfo info = new CardBagInfo(array.get(i).toString());
                cardbags.add(info);
            }
        }
    }
}
