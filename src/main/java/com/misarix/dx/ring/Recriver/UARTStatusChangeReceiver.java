/*
 * BroadcastReceiver whose onReceive does nothing, so every broadcast it gets is ignored.
 */
package com.misarix.dx.ring.Recriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UARTStatusChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
