/*
 * Wallet payment request: pay type, object id, platform type, an optional card id and the MD5
 * digest of the password.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.MD5Util;

public class WalletPayReq extends ReqData {

    public WalletPayReq(int paytype,int objectid,int platformtype,int cardid,String pwd) {
        super(true);
        addParam("paytype", paytype);
        addParam("objectid", objectid);
        addParam("platformtype", platformtype);
        // Unlike the >= 0 checks in other requests, a card id of 0 is left out here; only positive
        // ids are sent.
        if (cardid > 0)
            addParam("cardid", cardid);

        addParam("pwd",MD5Util.getMD5(pwd));
    }
}
