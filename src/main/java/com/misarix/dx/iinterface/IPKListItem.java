/*
 * Callback that carries a request code, a list position and a PKInfo together.
 */
package com.misarix.dx.iinterface;

import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PKInfo;

public interface IPKListItem {
    public void onDealPK(REQCODE reqCode,int position,PKInfo info);
}
