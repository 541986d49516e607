/*
 * Parses a payment response. After RetData parsing, the "payment" object in infobean supplies the
 * transaction id, four order text fields and a "paymentitem" array whose object elements become
 * PayPlateInfo entries in plates. toString prints every field, with plates shown through each
 * element's own toString.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.PayPlateInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPlateListRet extends RetData {
    public int transactionid;
    public String body, total_fee, subject, out_trade_no;
    public ArrayList<PayPlateInfo> plates = new ArrayList<>();

    /**
     * The strings start as "" so they are non-null before init, or when "payment" is missing or
     * null.
     */
    public PayPlateListRet() {
        body = "";
        total_fee = "";
        subject = "";
        out_trade_no = "";
    }

    @Override
    public String toString() {
        return "PayPlateListRet{" +
                "transactionid=" + transactionid +
                ", body='" + body + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", subject='" + subject + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", plates=" + plates +
                '}';
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("payment")) {
            JSONObject obj = infobean.getJSONObject("payment");
            // transactionid stays 0 when the field is absent or not numeric.
            transactionid = obj.optInt("transactionid");

            body = StrUtil.optJSONString(obj, "body");
            total_fee = StrUtil.optJSONString(obj, "total_fee");
            subject = StrUtil.optJSONString(obj, "subject");
            out_trade_no = StrUtil.optJSONString(obj, "out_trade_no");

            if (!obj.isNull("paymentitem")) {
                // Each paymentitem element must be a JSON object; getJSONObject throws otherwise,
                // leaving the fields above already set and plates partly filled.
                JSONArray array = new JSONArray(obj.getString("paymentitem"));
                for (int i = 0; i < array.length(); i++) {
                    PayPlateInfo info = new PayPlateInfo(array.getJSONObject(i).toString());
                    plates.add(info);
                }
            }
        }
    }
}
