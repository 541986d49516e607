// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Alipay cannot be reached, so no
// payment is ever made: pay answers with the result Alipay gives when the user cancels
// (resultStatus 6001), in Alipay's "key={value};..." result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs the payment of orderInfo and returns its result; call it off the main thread. */
    public String pay(String orderInfo) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={用户取消};result={}";
    }
}
