/*
 * Forwards incoming call, SMS and two app-notification broadcasts to a connected ring through a
 * UartService, turning each event into a SendMes display call. Phone-state broadcasts do not send
 * anything themselves. When BaseAct.isConnect is set, they register the listener field with
 * TelephonyManager, and that listener shows the caller on ringing and clears the display on idle
 * or off-hook. SMS and app broadcasts send straight from onReceive, but only when
 * BaseAct.isConnect is true and setmService has supplied a service. getContactNameByPhoneNumber
 * turns numbers into contact names for both the call and SMS paths.
 */
package com.misarix.dx.ring.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.utils.LOG;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类功能描述：拦截电话事件，发送到硬件显示
 */
public class CallSmsReceiver extends BroadcastReceiver {

    private static final String CallACTION = "android.intent.action.PHONE_STATE";
    /**
     * Set only by the one-argument constructor. The listener's ringing branch needs it for the
     * contact lookup, so a receiver built with the no-argument constructor sends nothing while the
     * phone rings.
     */
    private Context context;
    private static final String SMSACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Starts null and changes only through setmService. Every send path checks it for null first,
     * so nothing reaches the ring until it is set.
     */
    private UartService mService;

    public CallSmsReceiver(Context context) {
        this.context = context;
    }

    public CallSmsReceiver() {
    }

    public UartService getmService() {
        return mService;
    }

    public void setmService(UartService mService) {
        this.mService = mService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CallACTION)) {//来电话

            // The timestamp is used only in the log line below.
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            //设置手机接电话状态监听
            LOG.RING(sdf.format(date) + "--" + intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER));
            // The listener is registered only while a ring is connected. The actual send happens
            // later, in onCallStateChanged, when the telephony service reports a state.
            if (BaseAct.isConnect) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        if (intent.getAction().equals(SMSACTION)) {///短信
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each PDU is one segment of a message. A long SMS can arrive as several PDUs, and
                // the loop below sends one display per segment.
                Object[] myOBJpdus = (Object[]) bundle.get("pdus"); // 短信为pdu格式
                SmsMessage[] messages = new SmsMessage[myOBJpdus.length];
                for (int i = 0; i < myOBJpdus.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) myOBJpdus[i]);
                }

                for (SmsMessage currentMessage : messages) {

                    String originatingAddress = currentMessage.getDisplayOriginatingAddress();
                    // A number that starts with '+' and is longer than three characters loses its
                    // first three characters before the lookup; for example, "+861234" becomes
                    // "1234". Any other value, including null, passes through unchanged.
                    String incomingNumber = (originatingAddress != null && originatingAddress.startsWith("+") && originatingAddress.length() > 3)
                            ? originatingAddress.substring(3) : originatingAddress;
                    String contact = getContactNameByPhoneNumber(context, incomingNumber);//通过号码查询名字
                    // A sender with no matching contact is shown by a fixed placeholder label, not
                    // by its number.
                    if (contact == null) {
                        contact = "未知";
                    }

                    LOG.RING("短信" + contact);
                    if (BaseAct.isConnect && mService != null) {
                        new SendMes(mService).msgShow(mService, contact);
                    }
                }
            }
        }
        // The last two actions are custom strings matched exactly. Each sends a fixed label, with
        // no sender details.
        if (intent.getAction().equals("com.tencent.mobileqq")) {
            LOG.RING("有QQ响了~~");
            if (BaseAct.isConnect && mService != null) {
                new SendMes(mService).QQShow(mService, "QQ");
            }
        }
        if (intent.getAction().equals("com.tencent.mm")) {
            LOG.RING("有微信响了~~");
            if (BaseAct.isConnect && mService != null) {
                new SendMes(mService).WxShow(mService, "微信");
            }
        }

    }

    //电话状态监听类
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Idle and off-hook both clear the call display, so it goes away whether the call is
            // answered or ends. Only ringing sends the number and name.
            switch (state) {
                //无任何状态时
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mService != null) {
                        new SendMes(mService).closeCall(mService);
                    }
                    break;
                //接听电话时
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mService != null) {
                        new SendMes(mService).closeCall(mService);
                    }
                    break;
                //电话响铃时
                case TelephonyManager.CALL_STATE_RINGING:
                    if (context != null) {
                        String contact = getContactNameByPhoneNumber(context, incomingNumber);//通过号码查询名字

                        if (mService != null) {
                            if (contact == null) {
                                // With no contact match, callShow gets an empty name rather than
                                // null.
                                new SendMes(mService).callShow(mService, incomingNumber, "");
                            } else {
                                new SendMes(mService).callShow(mService, incomingNumber, contact);
                            }
                        }
                    }
                    break;
            }
        }
    };

    // 根据一个电话号码到系统联系人中查询联系人. 返回联系人姓名
    public static String getContactNameByPhoneNumber(Context context, String address) {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,};

        // The stored number must equal the address exactly as text, so a number saved with
        // different formatting gives no rows and a null result. A null address becomes the text
        // "null" through String.valueOf.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,                                        // Which columns to return
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",        // WHERE clause.
                new String[]{String.valueOf(address)},                         // WHERE clause value substitution
                null);                                                //  Sort order

        if (cursor == null) {
            return null;
        }

        try {
            // Returns on the first row, so when several contacts share the number, the name is
            // whichever row the provider lists first. The finally block still closes the cursor on
            // that early return.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // 取得联系人名字
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                String name = cursor.getString(nameFieldColumnIndex);
                return name;
            }
        } finally {
            cursor.close();
        }

        // Reached only when the query returns no rows.
        return null;
    }
}
