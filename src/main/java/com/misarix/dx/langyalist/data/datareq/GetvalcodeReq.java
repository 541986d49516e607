/*
 * Request with isNeedLogin fixed at true and one parameter, tel.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

public class GetvalcodeReq extends ReqData {

    public GetvalcodeReq(String tel) {
        super(true);
        addParam("tel", tel);
    }
}
