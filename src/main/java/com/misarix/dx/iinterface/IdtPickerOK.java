/*
 * Callback that passes a Calendar value together with an int type.
 */
package com.misarix.dx.iinterface;

import java.util.Calendar;

public interface IdtPickerOK {
    public void onDateTimeOK(Calendar cal, int type);
}
