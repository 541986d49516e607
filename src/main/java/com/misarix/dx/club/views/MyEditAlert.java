/*
 * Builds a rounded white input dialog in code: a bold title, one EditText, a divider and a row of
 * two equal-width buttons. It is shown at 85% of the screen width. show first closes any box this
 * instance still has open, so one instance holds at most one box. The buttons only run the given
 * listeners; reading the text and closing the box are left to those listeners, through
 * dialog.findViewById(simple_simpleEdit) and dismiss(). The public dialog field is null until the
 * first show.
 */
package com.misarix.dx.club.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;

/**
 * Input box: a title, a text field (id simple_simpleEdit, reached through dialog) and two
 * buttons. The button listeners read the field and close the box with dismiss().
 */
public class MyEditAlert {

    /** inputMode value for a field that takes digits only; any other value takes free text. */
    public static final int INPUT_NUMBER = 4;

    private final Context context;
    public Dialog dialog;

    public MyEditAlert(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: 8 dp at density 3.0 gives (int)(24 +
     * 0.5) = 24 px.
     */
    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * content pre-fills the field and hint shows while it is empty; maxLength caps the input.
     * mode 1 highlights the left button, 2 the right one, 0 neither.
     */
    public void show(View v, String title, String content, View.OnClickListener left, View.OnClickListener right,
                     String leftText, String rightText, int mode, String hint, int inputMode, int maxLength) {
        // Closes a box still open from an earlier call before dialog is overwritten, so that box
        // is not left showing with no reference to it.
        dismiss();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(16), dp(18), dp(16), dp(12));
        root.addView(titleView);

        EditText edit = new EditText(context);
        // The fixed id is the only way listeners reach this field, because the field is created
        // fresh on each call and not stored.
        edit.setId(R.id.simple_simpleEdit);
        edit.setText(content);
        edit.setHint(hint);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Number mode gives one line of digits. Any other inputMode gives a text area at least
        // three lines tall, with the text starting at the top left.
        if (inputMode == INPUT_NUMBER) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit.setSingleLine(true);
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            edit.setMinLines(3);
            edit.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        // A maxLength of 0 or less leaves the length unlimited; setFilters replaces any filters
        // the field already had.
        if (maxLength > 0) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        elp.setMargins(dp(16), 0, dp(16), dp(16));
        root.addView(edit, elp);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        String[] texts = {leftText, rightText};
        View.OnClickListener[] listeners = {left, right};
        for (int i = 0; i < 2; i++) {
            TextView btn = new TextView(context);
            btn.setText(texts[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btn.setGravity(Gravity.CENTER);
            // Only mode 1 or 2 puts a button in the accent colour; any other mode leaves both
            // buttons plain.
            boolean lit = (mode == 1 && i == 0) || (mode == 2 && i == 1);
            btn.setTextColor(Color.parseColor(lit ? "#f95e00" : "#333333"));
            // A null listener leaves the button doing nothing, so the box then closes only by Back
            // or a tap outside.
            btn.setOnClickListener(listeners[i]);
            row.addView(btn, new LinearLayout.LayoutParams(0, dp(46), 1f));
        }
        root.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.show();
        // Once the box is showing, a GradientDrawable with no colour replaces the window's own
        // background so root's rounded corners show. The width is 85% of the screen, e.g. 918 px
        // on a 1080 px display.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focus goes to the field last, once the box is up.
        edit.requestFocus();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
