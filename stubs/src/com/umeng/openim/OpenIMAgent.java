// Stand-in for Umeng OpenIM (com.umeng.openim.OpenIMAgent). No IM service is reachable: init
// only marks the agent as set up.
package com.umeng.openim;

import android.content.Context;

public class OpenIMAgent {
    private static OpenIMAgent instance;
    private boolean initialized;

    private OpenIMAgent() {
    }

    public static synchronized OpenIMAgent getInstance(Context context) {
        if (instance == null) {
            instance = new OpenIMAgent();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }
}
