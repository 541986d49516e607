/*
 * Single-method callback that hands one Match4MemInfo to whoever implements it.
 */
package com.misarix.dx.iinterface;

import com.misarix.dx.data.datainfo.Match4MemInfo;

public interface IMatch4TeamMemClick {

    void onMatch4TeamMemDel(Match4MemInfo bean);

}
