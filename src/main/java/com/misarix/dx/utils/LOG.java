package com.misarix.dx.utils;

import android.util.Log;

/**
 * Log lines under the app's tags: D general, Http requests, RING/RING2 the wristband, WRONG
 * errors.
 */
public class LOG {
    public static void D(String msg) {
        Log.d("DX", String.valueOf(msg));
    }

    public static void D_uri(String uri) {
        Log.d("DX_URI", String.valueOf(uri));
    }

    public static void Http(String msg) {
        Log.d("DX_HTTP", String.valueOf(msg));
    }

    public static void RING(String msg) {
        Log.d("DX_RING", String.valueOf(msg));
    }

    public static void RING2(String msg) {
        Log.d("DX_RING2", String.valueOf(msg));
    }

    public static void WRONG(String msg) {
        Log.e("DX_WRONG", String.valueOf(msg));
    }
}
