/*
 * No-argument callback that implementers provide as onItem1Click.
 */
package com.misarix.dx.iinterface;

public interface IPopListItem1 {
    public void onItem1Click();
}
