/*
 * Builds a request carrying a single code string, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CodeinfoReq extends ReqData {
    public CodeinfoReq(String code) {
        super(true);
        addParam("code", code);
    }
}
