/*
 * Handles the app-wide broadcast actions named in ReceiverUtil. IF_Finish removes the hosting
 * activity from the application's list. Login and logout send refresh broadcasts to other screens
 * and reload MainActivity's message count. Deposit success finishes the activity with RESULT_OK.
 * Most branches act only when the context is an Activity, which is the case when an activity
 * registers this receiver.
 */
package com.misarix.dx.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misarix.dx.MyApplication;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.home.activity.MainActivity;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only an Activity context can be removed. For any other context this action does nothing.
        if (action.equals(ReceiverUtil.IF_Finish)) {
            if(context instanceof Activity){
                MyApplication.getInstance().removeAct((Activity)context);
            }
        } else if (action.equals(ReceiverUtil.IF_ToMyOrder)) {
        }else if (action.equals(ReceiverUtil.IF_Login)) {
            //登录
            if(context!=null){
                //通知各界面刷新
                context.sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                // Each screen listens on its own action string. The "type" extra, 2 here and 4 for
                // the base activity receiver, is read by those screens.
                context.sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                context.sendBroadcast(new Intent(ClubDetailAct.receiver_tag).putExtra("type", 2));
                context.sendBroadcast(new Intent(ActivityDetailAct.receiver_tag).putExtra("type", 2));
                context.sendBroadcast(new Intent("ClubMoreDetailAct").putExtra("type", 2));
                context.sendBroadcast(new Intent("ClubMemberAllAct2Tag").putExtra("type", 2));
                context.sendBroadcast(new Intent("MatchMainActReceiver").putExtra("type", 2));
                context.sendBroadcast(new Intent("NetWorkBaseActReceiver").putExtra("type", 4));
            }
            // Reloads the message count after login, only when this receiver runs inside
            // MainActivity.
            if(context instanceof MainActivity){
                ((MainActivity) context).getMsgCnt();
            }
        } else if (action.equals(ReceiverUtil.IF_Logout)) {
            //登出
            if(context!=null){
                //通知各界面刷新
                context.sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                // Logout notifies fewer screens than login: only the network fragment and MyFrg3.
                context.sendBroadcast(new Intent("MyFrg3Receiver"));
            }
            if(context instanceof MainActivity){
                ((MainActivity) context).getMsgCnt();
            }
        }else if (action.equals(ReceiverUtil.IF_Deposit_Suc)) {
             // Setting RESULT_OK before finish lets the activity that started this one for a
             // result see the successful deposit.
             if(context instanceof  Activity){
                 ((Activity) context).setResult(Activity.RESULT_OK);
                 ((Activity) context).finish();
             }
        }
    }
}
