// Stand-in for the Baidu navigation SDK's string helper (com.baidu.navisdk.util.common.StringUtils).
package com.baidu.navisdk.util.common;

public final class StringUtils {
    private StringUtils() {
    }

    /** True when s is neither null nor "". */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
