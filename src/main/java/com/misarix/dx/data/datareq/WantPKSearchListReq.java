/*
 * Request carrying one code string, with true passed to the ReqData constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class WantPKSearchListReq extends ReqData {
    public WantPKSearchListReq(String code) {
        super(true);
        addParam("code", code);
    }
}
