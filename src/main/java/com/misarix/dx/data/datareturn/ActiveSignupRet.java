/*
 * Reads optype and the payment transaction id from a sign-up response; either stays 0 when its key
 * is missing or null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

/**
 * 活动报名

 */

public class ActiveSignupRet extends RetData {

    public int optype;

    /**
     * 支付订单id
     */
    public int transactionid;


    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if(infobean!=null){
            if(!infobean.isNull("optype")){
                optype = infobean.optInt("optype");
            }
            if(!infobean.isNull("transactionid")){
                transactionid = infobean.optInt("transactionid");
            }
        }
    }
}
