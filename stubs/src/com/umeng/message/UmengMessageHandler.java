// Stand-in for Umeng push (com.umeng.message.UmengMessageHandler): the app's hook for received
// custom messages. No push service delivers messages here, so it is only called by code that has
// a message to hand over.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
