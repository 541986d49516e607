/*
 * Reads string resources through the application instance, so callers need no Context. getWarmTips
 * returns the warm_tip string.
 */
package com.misarix.dx.other.utils;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;

public class LocalStringHelper {
    public static String getString(int id) {
        return MyApplication.getInstance().getResources().getString(id);
    }

    public static String getWarmTips() {
        return getString(R.string.warm_tip);
    }
}
