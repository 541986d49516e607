// Stand-in for the Baidu SDK's logger (com.baidu.android.common.logging.Log): writes to Android's log.
package com.baidu.android.common.logging;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
