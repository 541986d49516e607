/*
 * Builds a pay password request; pwd carries MD5Util.getMD5's result rather than the argument
 * itself.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.MD5Util;

public class PaypwdReq extends ReqData {
    public PaypwdReq(String pwd,String code) {
        super(true);
        addParam("pwd", MD5Util.getMD5(pwd));
        addParam("code", code);
    }
}
