/*
 * Callback that hands a single String of content to its implementer.
 */
package com.misarix.dx.iinterface;

public interface IEtDialogOK {
    public void onEtDialogOK(String content);
}
