/*
 * Registration request that sends phone, password, code and login type, plus an invitation code
 * when one is given.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.StrUtil;

public class RegisterReq extends ReqData {
    public RegisterReq(String tel, String pwd, String code, int logintype, String invitationcode) {
        addParam("tel", tel);
        // The password is sent as its MD5Util.getMD5 digest, never as the raw text.
        addParam("pwd", MD5Util.getMD5(pwd));
        addParam("code", code);
        addParam("logintype", logintype);
        // The invitation code is added only when StrUtil.isEmpty reports it as not empty.
        if (!StrUtil.isEmpty(invitationcode))
            addParam("invitationcode", invitationcode);
    }
}
