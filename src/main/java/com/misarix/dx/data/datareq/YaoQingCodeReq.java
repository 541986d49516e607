/*
 * Invitation code request; the code is both kept in arg2 and sent as a parameter.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class YaoQingCodeReq extends ReqData {

    public YaoQingCodeReq(String invitationcode) {
        arg2 = invitationcode;
        addParam("invitationcode", invitationcode);
    }

}
