/*
 * Holds the payment request values for an order, built from seven direct values, parsed from a
 * JSON object string, or rebuilt from a Parcel. writeToParcel and CREATOR move all eight fields in
 * the same order, paytype first, so a new field must be added at the same position in both.
 * OrderInfo creates one of these from its nested "payment" JSON.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySubmitInfo implements Parcelable {
    /**
     * Neither argument-taking constructor sets paytype. It only travels through the Parcel, so it
     * stays 0 unless a caller assigns it.
     */
    public int paytype;
    public int transactionid;
    public String subject = "";
    public String body = "";
    public String price = "";
    public String notify_url = "";
    public String it_b_pay = "";
    public String out_trade_no = "";

    public PaySubmitInfo() {

    }

    /**
     * Assigns each argument unchanged, with no parsing or checks.
     */
    public PaySubmitInfo(int transactionid, String subject, String body, String price, String notify_url,
            String it_b_pay, String out_trade_no) {
        this.transactionid = transactionid;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.notify_url = notify_url;
        this.it_b_pay = it_b_pay;
        this.out_trade_no = out_trade_no;
    }

    public PaySubmitInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        // Read from the lowercase key "transactionid", while OrderInfo reads "transactionID".
        this.transactionid = jsonObject.optInt("transactionid");
        this.subject = StrUtil.optJSONString(jsonObject, "subject");
        this.body = StrUtil.optJSONString(jsonObject, "body");
        // The price field comes from the JSON key "total_fee", not "price".
        this.price = StrUtil.optJSONString(jsonObject, "total_fee");
        this.notify_url = StrUtil.optJSONString(jsonObject, "notify_url");
        this.it_b_pay = StrUtil.optJSONString(jsonObject, "it_b_pay");
        this.out_trade_no = StrUtil.optJSONString(jsonObject, "out_trade_no");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.paytype);
        dest.writeInt(this.transactionid);
        dest.writeString(this.subject);
        dest.writeString(this.body);
        dest.writeString(this.price);
        dest.writeString(this.notify_url);
        dest.writeString(this.it_b_pay);
        dest.writeString(this.out_trade_no);
    }

    public static final Creator<PaySubmitInfo> CREATOR = new Creator<PaySubmitInfo>() {
        @Override
        public PaySubmitInfo createFromParcel(Parcel source) {
            PaySubmitInfo data = new PaySubmitInfo();
            data.paytype = source.readInt();
            data.transactionid = source.readInt();
            data.subject = source.readString();
            data.body = source.readString();
            data.price = source.readString();
            data.notify_url = source.readString();
            data.it_b_pay = source.readString();
            data.out_trade_no = source.readString();
            return data;
        }

        @Override
        public PaySubmitInfo[] newArray(int size) {
            return null;
        }
    };
}
