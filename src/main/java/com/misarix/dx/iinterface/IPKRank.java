/*
 * Callback that passes one WantPKRankInfo to the implementer's doPK method.
 */
package com.misarix.dx.iinterface;

import com.misarix.dx.data.datainfo.WantPKRankInfo;

public interface IPKRank {
    public void doPK(WantPKRankInfo info);
}
