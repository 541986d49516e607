/*
 * Parses refund progress. After RetData parsing, infobean supplies a deadline timestamp, a
 * deadline number and a "detail" array whose object elements become RefundProgressInfo entries in
 * refundProgresses.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.RefundProgressInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 退卡明细ret
 */
public class RefundProgressRet extends RetData {
    public ArrayList<RefundProgressInfo> refundProgresses = new ArrayList<>();
    public long deadlinetime;
    public int deadline;

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // The JSON key is "deadlineTime" with a capital T, unlike the field; optLong gives 0
            // when it is missing.
            deadlinetime = infobean.optLong("deadlineTime");
            deadline = infobean.optInt("deadline");
            if (!infobean.isNull("detail")) {
                JSONArray array = new JSONArray(infobean.getString("detail"));
                for (int i = 0; i < array.length(); i++) {
                    RefundProgressInfo info = new RefundProgressInfo(array.getJSONObject(i).toString());
                    refundProgresses.add(info);
                }
            }
        }
    }
}
