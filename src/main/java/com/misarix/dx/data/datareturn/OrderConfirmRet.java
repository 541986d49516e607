/*
 * Parses an order confirmation response. It reads flat fields such as the booking time and the
 * item and venue text, then the nested "pricedetail" object holding three lists and the totals.
 * super.init fills infobean first. Strings go through StrUtil.optJSONString, and numbers through
 * optInt or optLong, which give 0 when a key is missing. Everything from pricedetail, including
 * num and the three prices, is set only when that object is present.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.DiscountInfo;
import com.misarix.dx.data.datainfo.ItemDetailPriceInfo;
import com.misarix.dx.data.datainfo.PreferentialInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmRet extends RetData {
    public long booktime;
    public int buytype;
    public String itemcontent = "";
    public String itemname = "";
    public String tel = "";
    public String venueaddress = "";
    public String venuename = "";
    public int num;
    /**
     * When the key is missing, optDouble returns NaN rather than 0, so these can hold NaN even
     * though pricedetail exists.
     */
    public double pricecurrent;
    public double pricediscount;
    public double priceoriginal;
    public int isaddnum;

    public ArrayList<DiscountInfo> discounts = new ArrayList<>();
    public ArrayList<ItemDetailPriceInfo> itemDetailPrices = new ArrayList<>();
    public ArrayList<PreferentialInfo> preferentials = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            booktime = infobean.optLong("booktime");
            isaddnum = infobean.optInt("isaddnum");
            buytype = infobean.optInt("buytype");
            itemcontent = StrUtil.optJSONString(infobean, "itemcontent");
            itemname = StrUtil.optJSONString(infobean, "itemname");
            tel = StrUtil.optJSONString(infobean, "tel");
            venueaddress = StrUtil.optJSONString(infobean, "venueaddress");
            venuename = StrUtil.optJSONString(infobean, "venuename");
            // pricedetail is re-parsed from its string form into a JSONObject. Its keys are
            // camelCase, unlike the lowercase keys read at the top level.
            if (!infobean.isNull("pricedetail")) {
                JSONObject json = new JSONObject(infobean.getString("pricedetail"));
                if (!json.isNull("discounts")) {
                    JSONArray lis = new JSONArray(json.getString("discounts"));
                    for (int i = 0; i < lis.length(); i++) {
                        DiscountInfo info = new DiscountInfo(lis.getJSONObject(i).toString());
                        this.discounts.add(info);
                    }
                }

                if (!json.isNull("itemDetailPrices")) {
                    JSONArray lis = new JSONArray(json.getString("itemDetailPrices"));
                    for (int i = 0; i < lis.length(); i++) {
                        ItemDetailPriceInfo info = new ItemDetailPriceInfo(lis.getJSONObject
                                (i).toString());
                        this.itemDetailPrices.add(info);
                    }
                }

                if (!json.isNull("preferentials")) {
                    JSONArray lis = new JSONArray(json.getString("preferentials"));
                    for (int i = 0; i < lis.length(); i++) {
                        PreferentialInfo info = new PreferentialInfo(lis.getJSONObject(i)
                                .toString());
                        this.preferentials.add(info);
                    }
                }
                // Without "pricedetail", num stays 0 and the three prices keep their field default
                // of 0.0.
                num = json.optInt("num");
                pricecurrent = json.optDouble("priceCurrent");
                pricediscount = json.optDouble("priceDiscount");
                priceoriginal = json.optDouble("priceOriginal");
            }
        }
    }
}
