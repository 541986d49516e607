/*
 * Holds the result of submitting an order: a transaction id, a wallet password status and payment
 * fields, read from infobean after super.init. toString lists every field with its value.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;

public class OrderSubmitRet extends RetData {
    public int transactionid;
    public int walletpwdstatus;
    public String body = "";
    public String it_b_pay = "";
    public String price = "";
    public String subject = "";
    public String notify_url = "";
    public String out_trade_no = "";

    @Override
    public String toString() {
        return "OrderSubmitRet{" +
                "transactionid=" + transactionid +
                ", walletpwdstatus=" + walletpwdstatus +
                ", body='" + body + '\'' +
                ", it_b_pay='" + it_b_pay + '\'' +
                ", price='" + price + '\'' +
                ", subject='" + subject + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                '}';
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // optInt gives 0 when either key is missing, so a real 0 cannot be told apart from an
            // absent value.
            transactionid = infobean.optInt("transactionid");
            walletpwdstatus = infobean.optInt("walletpwdstatus");
            body = StrUtil.optJSONString(infobean, "body");
            it_b_pay = StrUtil.optJSONString(infobean, "it_b_pay");
            // The price field is filled from the "total_fee" key, not from a key named "price".
            price = StrUtil.optJSONString(infobean, "total_fee");
            subject = StrUtil.optJSONString(infobean, "subject");
            notify_url = StrUtil.optJSONString(infobean, "notify_url");
            out_trade_no = StrUtil.optJSONString(infobean, "out_trade_no");

        }
    }
}
