/*
 * Describes one payment platform option parsed from a JSON object string. It is not Parcelable and
 * has no no-arg constructor, so an instance comes only from parsing.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPlateInfo {
    /**
     * Not read from JSON; it starts false and is left for callers to set.
     */
    public boolean isCheck = false;
    public int paymentplatform;
    public int cardid;
    public String it_b_pay = "";
    public String notifyurl = "";
    public String iconimg = "";
    public String platformname = "";
    public String platformdesc = "";

    public PayPlateInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        this.paymentplatform = jsonObject.optInt("paymentplatform");
        this.cardid = jsonObject.optInt("cardid");
        this.it_b_pay = StrUtil.optJSONString(jsonObject, "it_b_pay");
        // The JSON key is "notify_url", while the field is notifyurl.
        this.notifyurl = StrUtil.optJSONString(jsonObject, "notify_url");
        this.iconimg = StrUtil.optJSONString(jsonObject, "iconimg");
        this.platformname = StrUtil.optJSONString(jsonObject, "platformname");
        this.platformdesc = StrUtil.optJSONString(jsonObject, "platformdesc");
    }
}
