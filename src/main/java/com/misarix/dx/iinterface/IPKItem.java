/*
 * Callback that passes one PersonInfo to the implementer's PKorder method.
 */
package com.misarix.dx.iinterface;

import com.misarix.dx.data.datainfo.PersonInfo;

public interface IPKItem {
    public void PKorder(PersonInfo info);
}
