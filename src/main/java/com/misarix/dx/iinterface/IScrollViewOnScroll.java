/*
 * Callback that reports a vertical scroll offset as an int.
 */
package com.misarix.dx.iinterface;

public interface IScrollViewOnScroll {
    public void onScroll(int scrollY);
}
