/*
 * Shared base for the ring screens: static flags hold ring state for all screens, one
 * ServiceConnection binds to UartService, and helpers show a confirm dialog and a centred popup.
 * The order is service_init to start the service, then a bind with mServiceConnection and a
 * receiver registered with makeGattUpdateIntentFilter. Once bound, mService is set and a
 * SERVICE_CONNECT local broadcast tells that receiver the service can be used. initView looks up
 * the TopBar, so subclasses overriding it call super first.
 */
package com.misarix.dx.ring;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.misarix.dx.R;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.ring.view.TopBar;

/**
 * 手环界面的基类：手环连接状态、UartService 绑定、居中弹窗、确认框，标题栏为手环的 TopBar。
 */
public abstract class BaseAct extends com.misarix.dx.BaseAct {
    /** 手环是否已连接（GATT 连接后置 true，断开置 false） */
    public static boolean isConnect;
    /**
     * Like isConnect these are static, so every ring screen reads and writes one value that lasts
     * as long as the process.
     */
    public static boolean isLookV;
    public static boolean isAlinTime;
    /** 手环固件版本（0x87 回复的 [4]），Way.getNew 据此区分新旧手环 */
    public static String RING_VERSION = "";
    /** 手环软件版本（0x87 回复的 [6]） */
    public static String App_VERSION = "";

    protected TopBar topBar;
    /**
     * Null before onServiceConnected and again after onServiceDisconnected, so it must be checked
     * before each use.
     */
    protected UartService mService;
    private PopupWindow popupWindow;

    /** 绑定后取得服务并发 SERVICE_CONNECT 广播，各界面的接收器据此重连或建 SendMes */
    protected ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            // The cast holds only for an in-process bind, where the binder is UartService's
            // LocalBinder.
            mService = ((UartService.LocalBinder) rawBinder).getService();
            // Sent after mService is assigned, so a receiver reacting to this broadcast can
            // already use the service.
            LocalBroadcastManager.getInstance(BaseAct.this).sendBroadcast(new Intent(UartService.SERVICE_CONNECT));
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            mService = null;
        }
    };

    @Override
    protected void initView() {
        topBar = (TopBar) findViewById(R.id.vTopBar);
    }

    /**
     * 启动 UartService，使连接在界面之间保持；子类随后绑定服务并注册接收器。
     */
    protected void service_init(Context mContext) {
        // A started service is not destroyed when the last screen unbinds; binding alone would tie
        // its life to the bound screens.
        mContext.startService(new Intent(mContext, UartService.class));
    }

    /**
     * One filter covers every UartService state action, the data action and the
     * "com.doinit.call_mes" action, so a screen needs just one receiver.
     */
    protected static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UartService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(UartService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(UartService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(UartService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(UartService.DEVICE_DOES_NOT_SUPPORT_UART);
        intentFilter.addAction(UartService.SERVICE_CONNECT);
        intentFilter.addAction("com.doinit.call_mes");
        return intentFilter;
    }

    /** 确认框：确定执行 onClickListener，取消关闭 */
    protected void showDialog(Context context, String mes, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context).setMessage(mes)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .show();
    }

    protected void showPopupWindow(View view, View contentView) {
        // The popup fills the window; the empty background drawable together with outside touch
        // lets a tap outside the content or the back key close it.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    protected void disMissPopupWindow() {
        // The field is cleared after dismissing, so a second call does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
