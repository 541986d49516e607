/*
 * Reads the card QR value from a response; cardqr stays null if infobean is null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

/**
 * 获取会卡包二维码信息

 */

public class CardBagQrInfoRet extends RetData {

    public String cardqr;

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if (infobean != null) {
            // optString returns an empty string when the key is missing.
            cardqr = infobean.optString("cardqr");
        }
    }
}
