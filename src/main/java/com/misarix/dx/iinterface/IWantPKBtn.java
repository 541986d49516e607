/*
 * Callback that passes a WantPKHisInfo item together with an int type code.
 */
package com.misarix.dx.iinterface;

import com.misarix.dx.data.datainfo.WantPKHisInfo;

public interface IWantPKBtn {
    public void onBtnClick(WantPKHisInfo info,int type);
}
