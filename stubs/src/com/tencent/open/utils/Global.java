// Stand-in for the Tencent (QQ) open SDK (com.tencent.open.utils.Global): the application context.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {
    private Global() {
    }

    /** The running application, as Android's ActivityThread knows it. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
