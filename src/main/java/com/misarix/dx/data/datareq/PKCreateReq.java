/*
 * Builds a request targeting one user by id, passing true to ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class PKCreateReq extends ReqData {
    public PKCreateReq(int targetuserid){
        super(true);
        addParam("targetuserid",targetuserid);
    }
}
