/*
 * Callback that passes a list position together with an integer coupon code.
 */
package com.misarix.dx.iinterface;

public interface IPreferentialList {
    public void check(int position,int couponCode);
}
