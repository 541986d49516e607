/*
 * Handles uncaught exceptions by showing a toast, scheduling LoadAct to launch 1.5 seconds later
 * through AlarmManager, and then calling MyApplication.clearAct. The handler that was the default
 * at construction time is kept in mDefaultHandler.
 */
package com.misarix.dx.utils.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.misarix.dx.MyApplication;
import com.misarix.dx.act.LoadAct;

/**
 * describe  捕获异常,如果出现异常,让APP重启
 */

public class UnCeHandler implements Thread.UncaughtExceptionHandler {


    public static final String TAG = "CatchExcep";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    MyApplication application;

    public UnCeHandler(MyApplication application) {
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // handleException returns false only for a null throwable, so the empty branch runs only
        // when ex is null and a prior default handler exists; any real exception takes the restart
        // path.
        if (!handleException(ex) && mDefaultHandler != null) {

        } else {
            try {
                // Pauses one second after handleException has started the toast thread, before the
                // restart is scheduled.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            Intent intent = new Intent(application.getApplicationContext(), LoadAct.class);
            PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake the device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1500, restartIntent); // 1.5秒后重启应用
            application.clearAct();
        }


    }


    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                // The toast is shown from a new thread, which needs its own Looper; loop() then
                // keeps that thread running.
                Looper.prepare();
                ZhUtils.ToastUtils.MyToast(application.getApplicationContext(), "很抱歉,程序出现异常,即将重启");
                Looper.loop();
            }
        }.start();
        return true;

    }

}
