/*
 * Callback that passes a new total price as a double.
 */
package com.misarix.dx.iinterface;

public interface IGymnasiumTableNotify {
    public void changeTotalPrice(double payP);
}
