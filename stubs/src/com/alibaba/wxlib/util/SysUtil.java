// Stand-in for Alibaba OpenIM's wxlib (com.alibaba.wxlib.util.SysUtil): the application and
// whether this process is the IM's own background ("TcmsService") process.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class SysUtil {
    private static Application application;

    private SysUtil() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName != null && info.processName.endsWith(":TcmsService");
                }
            }
        }
        return false;
    }
}
