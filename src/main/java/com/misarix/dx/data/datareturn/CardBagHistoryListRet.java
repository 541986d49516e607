/*
 * Merges two record arrays into one list: expense records first, tagged showtype 1, then recharge
 * records, tagged showtype 0.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.CardBagHisotryInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 会卡包消费记录

 */

public class CardBagHistoryListRet extends RetData {

    public ArrayList<CardBagHisotryInfo> historys = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if (infobean != null) {

            if (!infobean.isNull("expenserecord")) {
                JSONArray array = new JSONArray(infobean.getString("expenserecord"));
                for (int i = 0; i < array.length(); i++) {
                    CardBagHisotryInfo info = new CardBagHisotryInfo(array.getJSONObject(i).toString());
                    // Order follows the source arrays, not interleaved: with 2 expense records and
                    // 1 recharge record, historys is [e1(1), e2(1), r1(0)].
                    info.showtype = 1;
                    historys.add(info);
                }
            }

            if (!infobean.isNull("rechargerecord")) {
                JSONArray array = new JSONArray(infobean.getString("rechargerecord"));
                for (int i = 0; i < array.length(); i++) {
                    CardBagHisotryInfo info = new CardBagHisotryInfo(array.getJSONObject(i).toString());
                    // Once merged, showtype is the only thing telling the two kinds of record
                    // apart.
                    info.showtype = 0;
                    historys.add(info);
                }
            }
        }
    }
}
