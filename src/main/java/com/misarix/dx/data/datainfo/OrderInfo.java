/*
 * Holds one order parsed from a JSON string: numeric ids and flags through optInt, text through
 * StrUtil.optJSONString, and an optional nested payment object turned into a PaySubmitInfo. Across
 * Parcels it carries only transactionid and price. writeToParcel and CREATOR handle these two in
 * the same order, and every other field of a rebuilt instance keeps its declared default.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo implements Parcelable {
    public String ordenno = "";
    public int itemid;
    public int courseid;
    public String body = "";
    public String subject = "";
    public String notify_url = "";
    public String img = "";
    public String out_trade_no = "";
    public String orderformflagname = "";
    public int orderformflag;
    public String price = "";
    public String it_b_pay = "";
    public String detailname = "";
    public String name = "";
    public String tel = "";
    public String paymenttime = "";
    public String verifycode = "";
    public String coursetime = "";
    public String coachname = "";
    public String subjectname = "";
    public String qrcodeurl = "";
    public String saler = "";
    public String paid = "";
    public String paytypename = "";
    public String isusedname = "";
    public String shareurl = "";
    public int paymentplatform;
    public int transactionid;
    public int payment_type;
    public int venueid;
    public int used;
    public int entitytype;
    public int iscanpay;//是否可以付款
    public int iscancomment;//是否可以评论
    public int iscanrefund;//是否可以退款
    public int isshowrefundprocess;//是否显示退款进度
    public int iscanverify;//  不显示 =0 训练=1 插场=3
    public int iscanshare;
    /**
     * Starts as an empty PaySubmitInfo, so it is not null on a new instance. The JSON constructor
     * replaces it only when a non-null "payment" value is present.
     */
    public PaySubmitInfo paySubmitInfo = new PaySubmitInfo();

    public OrderInfo() {

    }

    /**
     * Parses str as a JSON object and throws JSONException if it is not one. A missing int key
     * becomes 0 through optInt. Several keys differ from their field names, such as "isused" into
     * used and "orderFormFlag" into orderformflag, so when the server format changes, match the
     * key strings rather than the field names.
     */
    public OrderInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        this.itemid = jsonObject.optInt("itemID");
        this.courseid = jsonObject.optInt("courseID");
        this.paymentplatform = jsonObject.optInt("paymentPlatform");
        this.transactionid = jsonObject.optInt("transactionID");
        this.orderformflag = jsonObject.optInt("orderFormFlag");
        this.payment_type = jsonObject.optInt("payment_type");
        this.venueid = jsonObject.optInt("venueID");
        this.used = jsonObject.optInt("isused");
        this.entitytype = jsonObject.optInt("entityType");

        this.iscanpay = jsonObject.optInt("iscanpay");
        this.iscancomment = jsonObject.optInt("iscancomment");
        this.iscanrefund = jsonObject.optInt("iscanrefund");
        this.isshowrefundprocess = jsonObject.optInt("isshowrefundprocess");
        this.iscanverify = jsonObject.optInt("iscanverify");
        this.iscanshare = jsonObject.optInt("iscanshare");

        this.ordenno = StrUtil.optJSONString(jsonObject, "ordenno");
        this.body = StrUtil.optJSONString(jsonObject, "body");
        this.subject = StrUtil.optJSONString(jsonObject, "subject");
        this.notify_url = StrUtil.optJSONString(jsonObject, "notify_url");
        this.img = StrUtil.optJSONString(jsonObject, "img");
        this.out_trade_no = StrUtil.optJSONString(jsonObject, "out_trade_no");
        this.orderformflagname = StrUtil.optJSONString(jsonObject, "orderFormFlagName");
        this.price = StrUtil.optJSONString(jsonObject, "price");
        this.it_b_pay = StrUtil.optJSONString(jsonObject, "it_b_pay");
        this.detailname = StrUtil.optJSONString(jsonObject, "detailName");
        this.name = StrUtil.optJSONString(jsonObject, "name");
        this.tel = StrUtil.optJSONString(jsonObject, "tel");
        this.paymenttime = StrUtil.optJSONString(jsonObject, "paymenttime");
        this.verifycode = StrUtil.optJSONString(jsonObject, "verifycode");
        this.coursetime = StrUtil.optJSONString(jsonObject, "courseTime");
        this.coachname = StrUtil.optJSONString(jsonObject, "coachName");
        this.subjectname = StrUtil.optJSONString(jsonObject, "subjectName");
        this.qrcodeurl = StrUtil.optJSONString(jsonObject, "qrcodeurl");
        this.saler = StrUtil.optJSONString(jsonObject, "saler");
        this.paid = StrUtil.optJSONString(jsonObject, "paid");
        this.paytypename = StrUtil.optJSONString(jsonObject, "paytypename");
        this.isusedname = StrUtil.optJSONString(jsonObject, "isusedname");
        this.shareurl = StrUtil.optJSONString(jsonObject, "shareurl");
        // isNull is true both for a missing key and for JSON null, so either case keeps the
        // default empty PaySubmitInfo. optString hands the nested object over as JSON text, which
        // PaySubmitInfo parses again.
        if (!jsonObject.isNull("payment")) {
            this.paySubmitInfo = new PaySubmitInfo(jsonObject.optString("payment"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two values cross the Parcel. CREATOR reads them back in this order, the int
        // first and then the string.
        dest.writeInt(transactionid);
        dest.writeString(price);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            // Built with the no-arg constructor, so all other fields keep their declared defaults,
            // such as empty strings and a new empty PaySubmitInfo.
            OrderInfo info = new OrderInfo();
            info.transactionid = source.readInt();
            info.price = source.readString();
            return info;
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return null;
        }
    };
}
