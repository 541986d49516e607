package com.misarix.dx.utils;

import android.util.Log;

/**
 * Logs long texts (replies) in pieces, as logcat cuts a line at about 4000 characters.
 */
public class LOGUtil {
    public static void D(String msg) {
        String text = String.valueOf(msg);
        for (int i = 0; i < text.length(); i += 3000) {
            Log.d("DX", text.substring(i, Math.min(text.length(), i + 3000)));
        }
    }
}
