/*
 * Listens for the RECEIVER_TAG action and opens LoginAct in a new task when the type extra is
 * TAG_LOGIN, which is also what a missing type extra gives.
 */
package com.brilevia.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misarix.dx.act.LoginAct;

public class MainReceiver extends BroadcastReceiver {

    public static String RECEIVER_TAG = "MainReceiverTag";
    public static String RECEIVER_TYPE = "type";

    public static final int TAG_LOGIN = 0;


    @Override
    public void onReceive(Context context, Intent intent) {

        if (RECEIVER_TAG.equals(intent.getAction())) {

            // A broadcast with no type extra, such as the one sent by ActivityCreateAct on status
            // 1100, defaults to TAG_LOGIN.
            int type = intent.getIntExtra(RECEIVER_TYPE, TAG_LOGIN);

            switch (type) {
                // 登陆
                case TAG_LOGIN:
                    // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                    // to start one from it.
                    context.startActivity(new Intent(context, LoginAct.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
            }
        }

    }


}
