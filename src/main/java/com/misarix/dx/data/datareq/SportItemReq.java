/*
 * Request with a sport type and a venue id, both sent as ints, using the default ReqData
 * constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class SportItemReq extends ReqData {
    public SportItemReq(int sporttype, int venueid) {
        addParam("sporttype", sporttype);
        addParam("venueid", venueid);
    }
}
