/*
 * Parameterless request; it only passes true for isNeedLogin to ReqData.
 */
package com.misarix.dx.langyalist.data.datareq;

import com.misarix.dx.data.ReqData;

/**
 * 通道列表
 */
public class PassagewayListReq extends ReqData {
    public PassagewayListReq() {
        super(true);
    }
}
