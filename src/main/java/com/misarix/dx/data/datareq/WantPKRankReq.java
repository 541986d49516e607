/*
 * Paged rank request by city code; the second constructor can also add a rank and a username.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.StrUtil;

public class WantPKRankReq extends ReqData {

    public WantPKRankReq(int citycode, int page) {
        super(true);
        addParam("citycode", citycode);
        addParam("page", page);
    }

    public WantPKRankReq(int citycode, int page, int rank, String username) {
        super(true);
        addParam("citycode", citycode);
        addParam("page", page);
        // A negative rank is left out, as is a username StrUtil.isEmpty reports empty, so callers
        // pass -1 or null to skip them.
        if (rank >= 0)
            addParam("rank", rank);
        if (!StrUtil.isEmpty(username))
            addParam("username",username);
    }

}
