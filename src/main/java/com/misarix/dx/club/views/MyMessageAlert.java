/*
 * Builds message boxes in code and shows one at a time per instance. The static showMessage
 * helpers pack the texts into the String[] that the show methods read by index: 0 is the title, 1
 * the message, and 2 onward the button labels. Each show method turns its callbacks into click
 * listeners and hands labels and listeners to build. build closes any box still open, lays out the
 * title, message, divider and button row, and shows the box at 80% of the screen width. The TwoBtn
 * and ThreeBtn variants close the box before calling back.
 */
package com.misarix.dx.club.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's message box: a title, a message and two (or three) buttons in a row. The texts come
 * from showMessage / showThreeBtnMessage as {title, message, left, right[, ...]}.
 * <p>
 * mode picks the highlighted button: 1 the left one, 2 the right one, 0 none. With single set
 * only the left button shows and the box cannot be cancelled by Back or a tap outside.
 */
public class MyMessageAlert {

    public interface TwoBtnListener {
        void left();

        void right();
    }

    public interface ThreeBtnListener {
        void left();

        void midle();

        void right();
    }

    /**
     * Accent colour of the highlighted button; the title and every other button use PLAIN.
     */
    private static final int HIGHLIGHT = Color.parseColor("#f95e00");
    private static final int PLAIN = Color.parseColor("#333333");

    private final Context context;
    private Dialog dialog;

    public MyMessageAlert(Context context) {
        this.context = context;
    }

    public static String[] showMessage(String title, String message) {
        // The default labels put 确定 on the left and 取消 on the right, so mode 1 highlights 确定.
        return showMessage(title, message, "确定", "取消");
    }

    public static String[] showMessage(String title, String message, String left, String right) {
        return new String[]{title, message, left, right};
    }

    public static String[] showThreeBtnMessage(String title, String message, String left, String middle, String right) {
        return new String[]{title, message, left, middle, right};
    }

    public void showDialog(View v, String[] msg, TwoBtnListener listener, int mode) {
        showDialog(v, msg, listener, mode, false);
    }

    public void showDialog(View v, String[] msg, TwoBtnListener listener, int mode, boolean single) {
        showDialog(v, msg, listener, mode, single, Gravity.CENTER);
    }

    /** gravity places the message text, e.g. Gravity.LEFT for long texts. */
    public void showDialog(View v, String[] msg, final TwoBtnListener listener, int mode, boolean single, int gravity) {
        // The box closes before the callback runs. It is gone even when listener is null, and a
        // callback that opens another box on this instance does not have that box closed
        // afterwards.
        View.OnClickListener left = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.left();
                }
            }
        };
        View.OnClickListener right = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.right();
                }
            }
        };
        // In single mode only msg[2] becomes a button, so msg needs three entries instead of four
        // and the right listener is never attached. Because the lone button is both first and
        // last, mode 1 or 2 highlights it.
        build(msg, single ? new String[]{msg[2]} : new String[]{msg[2], msg[3]},
                new View.OnClickListener[]{left, right}, mode, gravity, !single);
    }

    /**
     * Two buttons with plain click listeners; a null listener just closes the box. The listeners
     * close it themselves through dismiss().
     */
    public void show(View v, String[] msg, View.OnClickListener left, View.OnClickListener right, int mode) {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        // Labels come from msg[2] and msg[3], so msg needs at least four entries; listeners that
        // are not null are attached without wrapping.
        build(msg, new String[]{msg[2], msg[3]},
                new View.OnClickListener[]{left != null ? left : close, right != null ? right : close}, mode, Gravity.CENTER, true);
    }

    public void showThree(View v, String[] msg, final ThreeBtnListener listener, int mode) {
        View.OnClickListener[] ls = new View.OnClickListener[3];
        for (int i = 0; i < 3; i++) {
            // which fixes the loop index for each listener, because the anonymous class can
            // capture only a final local. 0 calls left, 1 midle and 2 right.
            final int which = i;
            ls[i] = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (listener != null) {
                        if (which == 0) {
                            listener.left();
                        } else if (which == 1) {
                            listener.midle();
                        } else {
                            listener.right();
                        }
                    }
                }
            };
        }
        // msg needs five entries here. Mode 2 lights the right button, and no mode lights the
        // middle one.
        build(msg, new String[]{msg[2], msg[3], msg[4]}, ls, mode, Gravity.CENTER, true);
    }

    /**
     * Does nothing when no box has been built yet or the box is already closed, so it can be
     * called at any time.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void build(String[] msg, String[] buttons, View.OnClickListener[] listeners, int mode, int gravity, boolean cancelable) {
        // Each box replaces the one before it on this instance; the old one is closed here before
        // dialog is overwritten.
        dismiss();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        TextView title = new TextView(context);
        title.setText(msg[0]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(PLAIN);
        title.setGravity(Gravity.CENTER);
        title.setPadding(dp(16), dp(18), dp(16), 0);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText(msg[1]);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(gravity);
        message.setPadding(dp(20), dp(14), dp(20), dp(18));
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        // Buttons and listeners are paired by index, and only buttons.length listeners are used,
        // so a longer listeners array is fine. Each button takes an equal share of the row width.
        for (int i = 0; i < buttons.length; i++) {
            TextView btn = new TextView(context);
            btn.setText(buttons[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btn.setGravity(Gravity.CENTER);
            // Mode 2 lights the last button whatever the count: the right one of two or three, or
            // the only one.
            boolean lit = (mode == 1 && i == 0) || (mode == 2 && i == buttons.length - 1);
            btn.setTextColor(lit ? HIGHLIGHT : PLAIN);
            btn.setOnClickListener(listeners[i]);
            row.addView(btn, new LinearLayout.LayoutParams(0, dp(46), 1f));
        }
        root.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // The two-button show and showThree always pass true here; only single mode in showDialog
        // passes false.
        dialog.setCancelable(cancelable);
        dialog.show();
        // Once the box is showing, the colourless GradientDrawable replaces the window background
        // so root's rounded corners show. The width is 80% of the screen, e.g. 864 px on a 1080 px
        // display.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
