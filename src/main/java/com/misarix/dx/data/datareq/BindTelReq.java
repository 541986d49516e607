/*
 * Builds a request binding a mobile number with a code and token, using ReqData's no-argument
 * constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class BindTelReq extends ReqData {
    public BindTelReq(String token,String mobile,String code) {
        addParam("token", token);
        addParam("mobile", mobile);
        addParam("code", code);
    }
}
