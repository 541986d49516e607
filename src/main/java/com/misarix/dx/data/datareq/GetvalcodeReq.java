/*
 * Builds a code request for a phone number and code type, without passing a flag to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class GetvalcodeReq extends ReqData {
    public GetvalcodeReq(String tel,int codetype) {
        addParam("tel", tel);
        addParam("codetype", codetype);
    }
}
