/*
 * Reads three unread counters, for messages, club cards and promotions, from the "usernotice"
 * object in infobean after RetData parsing; toString prints all three.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息及俱乐部卡券优惠券小红点提示
 */
public class RedPointInfoRet extends RetData {
    public int newmsgcnt, newclubcardcnt, newpreferentialcnt;

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("usernotice")) {
            JSONObject obj = infobean.getJSONObject("usernotice");
            // optInt gives 0 for an absent or non-numeric field, and all three stay 0 when
            // "usernotice" is missing or null, so 0 can also mean nothing was sent.
            newmsgcnt = obj.optInt("newmsgcnt");
            newclubcardcnt = obj.optInt("newclubcardcnt");
            newpreferentialcnt = obj.optInt("newpreferentialcnt");
        }
    }

    @Override
    public String toString() {
        return "RedPointInfoRet{" +
                "newmsgcnt=" + newmsgcnt +
                ", newclubcardcnt=" + newclubcardcnt +
                ", newpreferentialcnt=" + newpreferentialcnt +
                '}';
    }
}
