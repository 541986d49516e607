/*
 * Builds a request with no parameters, only passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class EmptyReq extends ReqData {
    public EmptyReq() {
        super(true);
    }
}
