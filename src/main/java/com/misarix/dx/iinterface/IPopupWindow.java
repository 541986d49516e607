/*
 * Callback pair: an item choice with two ints and a String, and a dismissal.
 */
package com.misarix.dx.iinterface;

public interface IPopupWindow {
    public void onItemOnclick(int rid,int iid,String v);
    public void onPopDismiss();
}
