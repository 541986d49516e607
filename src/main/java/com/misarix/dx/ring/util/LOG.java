package com.misarix.dx.ring.util;

import android.util.Log;

/**
 * 日志（带 tag）；手环的 D/RING/RING2/WRONG 在 com.misarix.dx.utils.LOG
 */
public class LOG {

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }
}
