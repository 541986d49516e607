/*
 * No-argument callback that implementers provide as onImgLoaded.
 */
package com.misarix.dx.iinterface;

public interface IImgLoaded {
    public void onImgLoaded();
}
