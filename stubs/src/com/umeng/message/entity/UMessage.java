// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a received push message.
package com.umeng.message.entity;

public class UMessage {
    /** The custom payload of the message (a JSON text set by the sender). */
    public String custom;

    public UMessage() {
    }

    public UMessage(String custom) {
        this.custom = custom;
    }
}
