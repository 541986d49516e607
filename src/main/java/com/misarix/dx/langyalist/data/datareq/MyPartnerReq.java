/*
 * Request with isNeedLogin fixed at true that adds img, userName, tel, idcard, sex, smsVerifyCode
 * and venueID as seven parameters, with sex and venueID passed as ints.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class MyPartnerReq extends ReqData {
    public MyPartnerReq(String img, String userName, int sex, String tel, String idcard, String smsVerifyCode, int venueID) {
        super(true);
        addParam("img", img);
        addParam("userName", userName);
        addParam("tel", tel);
        addParam("idcard", idcard);
        addParam("sex", sex);
        addParam("smsVerifyCode", smsVerifyCode);
        addParam("venueID", venueID);
    }
}
