/*
 * Sends a page number and a page size as two separate parameters, with no other fields.
 */
package com.misarix.dx.ring.Data.ReqData;

import com.misarix.dx.data.ReqData;

public class ListDarkReq extends ReqData {

    public ListDarkReq(int pageNum, int pageSize) {
        super(true);
        addParam("pageNum", pageNum);
        addParam("pageSize", pageSize);
    }
}
