/*
 * Sends the broadcasts that BaseReceiver handles. The action picks which receiver instances react,
 * and the "type" extra, one of BaseReceiver's TAG_ constants, picks what they do. The two
 * shortcuts fix the type to refresh or finish.
 */
package com.misarix.dx.other.base.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * 广播接收帮助类
 */
public class ReceiverHelper {



    /**
     * 广播
     */
    public static void sendReceiver(Context context,String action, int type){
        Intent intent = new Intent(action);
        intent.putExtra("type",type);
        context.sendBroadcast(intent);
    }

    public static void sendRefreshReceiver(Context context,String action){
        Intent intent = new Intent(action);
        intent.putExtra("type",BaseReceiver.TAG_Refresh);
        context.sendBroadcast(intent);
    }

    public static void sendFinishReceiver(Context context,String action){
        Intent intent = new Intent(action);
        intent.putExtra("type",BaseReceiver.TAG_Finish);
        context.sendBroadcast(intent);
    }


}
