package com.misarix.dx.utils;

import android.util.Base64;

/**
 * Standard Base64 without line breaks.
 */
public class Base64Util {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
