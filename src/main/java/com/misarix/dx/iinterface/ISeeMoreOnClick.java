/*
 * Callback pair with separate no-argument methods for open and close.
 */
package com.misarix.dx.iinterface;

public interface ISeeMoreOnClick {
    public void onSeeMoreOpen();
    public void onSeeMoreClose();
}
