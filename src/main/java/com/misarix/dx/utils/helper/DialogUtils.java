/*
 * Builds in code a list dialog that sits at the bottom of the screen. Each text becomes a centred,
 * padded, clickable row in a white vertical layout, and that layout is then put into the window of
 * an AlertDialog that has already been shown. The dialog is returned open, so the caller keeps it
 * in order to dismiss it later, for example from inside a row's listener.
 */
package com.misarix.dx.utils.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Dialogs built in code.
 */
public class DialogUtils {
    public static class ListAlertDialog {
        /**
         * A bottom dialog with one row per item; row i runs listeners.get(i). width and height are
         * the window's layout sizes (e.g. MATCH_PARENT, WRAP_CONTENT).
         */
        public static AlertDialog creatDialog(View anchor, Context context, List<String> items,
                                              List<View.OnClickListener> listeners, int width, int height) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            // 14dp of padding on every side of a row, converted to pixels for this screen's
            // density.
            int pad = ZhUtils.DimenTrans.dip2px(context, 14);
            for (int i = 0; i < items.size(); i++) {
                TextView row = new TextView(context);
                row.setText(items.get(i));
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, pad, pad, pad);
                row.setTextSize(16);
                // Rows past the end of listeners, or every row when listeners is null, get no
                // click handler and do nothing when tapped.
                if (listeners != null && i < listeners.size()) {
                    row.setOnClickListener(listeners.get(i));
                }
                layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window is touched, so the layout set next replaces
            // the content AlertDialog installs when it is first shown.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setContentView(layout);
                window.setGravity(Gravity.BOTTOM);
                // The caller's sizes are applied to the window after the custom content has been
                // set.
                window.setLayout(width, height);
            }
            return dialog;
        }
    }
}
