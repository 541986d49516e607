/*
 * Wraps a whole response body in one OrderInfo, passing the complete infobean text rather than a
 * single key.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.OrderInfo;

import org.json.JSONException;

public class OrderInfoRet extends RetData {

    /**
     * Stays null when infobean is null, so callers must check before use.
     */
    public OrderInfo orderInfo;

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            orderInfo = new OrderInfo(infobean.toString());
        }
    }

}
