/*
 * Request that sends one config string, with true passed to the ReqData constructor.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class SporttypeSetReq extends ReqData {
    public SporttypeSetReq(String config) {
        super(true);
        addParam("config", config);
    }
}
