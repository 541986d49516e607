/*
 * Reads the "rows" array of a response into orders, one OrderInfo per object, after super.init has
 * set infobean.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderListRet extends RetData {
    public ArrayList<OrderInfo> orders = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // Each row uses the same OrderInfo parser that OrderInfoRet applies to a whole
            // response body.
            if (!infobean.isNull("rows")) {
                JSONArray lis = new JSONArray(infobean.getString("rows"));
                for (int i = 0; i < lis.length(); i++) {
                    OrderInfo info = new OrderInfo(lis.getJSONObject(i).toString());
                    this.orders.add(info);
                }
            }
        }
    }
}
