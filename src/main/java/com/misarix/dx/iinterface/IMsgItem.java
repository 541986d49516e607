/*
 * Callback that passes one MsgInfo to the implementer's Delete method.
 */
package com.misarix.dx.iinterface;

import com.misarix.dx.data.datainfo.MsgInfo;

public interface IMsgItem {
    public void Delete(MsgInfo messageInfo);
}
