// Stand-in for Umeng push (com.umeng.message.PushAgent). No push service is reachable: the agent
// only keeps its settings in memory and never receives messages.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled;
    private boolean debugMode;
    private UmengMessageHandler messageHandler;
    private int[] noDisturbMode = new int[4];

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** Quiet hours from startHour:startMinute to endHour:endMinute; all zero means none. */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
