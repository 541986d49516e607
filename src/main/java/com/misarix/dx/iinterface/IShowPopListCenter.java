/*
 * Callback that passes one int list type to showPopListCenter.
 */
package com.misarix.dx.iinterface;

public interface IShowPopListCenter {
    public void showPopListCenter(int listType);
}
