/*
 * Shows short toasts through the application instance, from text or a string resource id. Null or
 * empty text shows nothing, and that includes a resource that resolves to empty text.
 */
package com.misarix.dx.utils;

import android.widget.Toast;

import com.misarix.dx.MyApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    public static void showToast(String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(MyApplication.getInstance().getString(resId));
    }
}
