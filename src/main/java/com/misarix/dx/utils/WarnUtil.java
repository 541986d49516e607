package com.misarix.dx.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: 确定 runs the listener, 取消 only closes.
 */
public class WarnUtil {
    public static void Warn(Context context, String msg, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", okListener).setNegativeButton("取消", null).show();
    }
}
