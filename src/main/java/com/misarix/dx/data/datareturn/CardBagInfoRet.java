/*
 * Reads a single club card from the "clubcard" key; cardBagInfo stays null when infobean or that
 * key is null, so callers must check it.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.CardBagInfo;

import org.json.JSONException;

/**
 * 会卡包信息

 */

public class CardBagInfoRet extends RetData {

    public CardBagInfo cardBagInfo;

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if(infobean!=null && !infobean.isNull("clubcard")){
            cardBagInfo = new CardBagInfo(infobean.getString("clubcard"));
        }
    }
}
