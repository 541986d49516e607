/*
 * Builds a password change request from phone, new password, code and login type, using ReqData's
 * no-argument constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.MD5Util;

public class ChangepwdReq extends ReqData {
    public ChangepwdReq(String tel,String npwd,String code,int logintype) {
        addParam("tel", tel);
        // npwd carries MD5Util.getMD5's result, not the typed password.
        addParam("npwd", MD5Util.getMD5(npwd));
        addParam("code", code);
        addParam("logintype", logintype);
    }
}
