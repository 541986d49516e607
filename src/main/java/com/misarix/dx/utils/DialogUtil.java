package com.misarix.dx.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

/**
 * The waiting spinner shown while a request runs. Calls nest: each showDialog needs its
 * stopDialog before the spinner goes away.
 */
public class DialogUtil {
    private final Dialog dialog;
    private int count;

    public DialogUtil(Context context, LayoutInflater inflater) {
        this(context, inflater, true);
    }

    public DialogUtil(Context context, LayoutInflater inflater, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        count++;
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException e) {
                // the screen is already gone
            }
        }
    }

    public void stopDialog() {
        count = Math.max(0, count - 1);
        if (count == 0 && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the screen is already gone
            }
        }
    }
}
