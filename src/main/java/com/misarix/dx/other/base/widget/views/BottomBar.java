/*
 * Builds its children in code: a fixed-size FrameLayout holding the icon and the badge, with the
 * label underneath. The six-argument constructor stores the two colours and two image ids and
 * applies the unselected look. After that, changeState swaps the icon and label colour and sets
 * the selected state. showRed resizes the badge into either a small dot or a number pill and shows
 * it, and hideRed takes it out of layout again.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the main screen's bottom bar: an icon over a label, both switched between their
 * selected and unselected look by changeState, plus a red badge in the icon's corner.
 */
public class BottomBar extends LinearLayout {

    /**
     * Label colours and drawable resource ids. Only the six-argument constructor sets them;
     * otherwise all four stay 0.
     */
    private int selColor, unselColor, selImg, unselImg;
    private ImageView icon;
    private TextView name;
    private TextView red;

    public BottomBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(0, pad, 0, pad);
        FrameLayout iconBox = new FrameLayout(context);
        icon = new ImageView(context);
        // The 26 dp icon sits centred in a 34 × 28 dp box, which leaves room for the badge pinned
        // to the box's top-right corner.
        iconBox.addView(icon, new FrameLayout.LayoutParams(dp(26), dp(26), Gravity.CENTER));
        red = new TextView(context);
        red.setTextColor(Color.WHITE);
        red.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        red.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        red.setBackgroundDrawable(dot);
        // Starts GONE, so a tab has no badge until showRed is called.
        red.setVisibility(GONE);
        iconBox.addView(red, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT));
        addView(iconBox, new LayoutParams(dp(34), dp(28)));
        name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomBar(Context context, int selColor, int unselColor, int selImg, int unselImg, String text) {
        this(context);
        this.selColor = selColor;
        this.unselColor = unselColor;
        this.selImg = selImg;
        this.unselImg = unselImg;
        name.setText(text);
        // Every tab built this way starts in the unselected look.
        changeState(false);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void changeState(boolean selected) {
        // ViewGroup passes the selected state down to the icon and label as well.
        setSelected(selected);
        icon.setImageResource(selected ? selImg : unselImg);
        name.setTextColor(selected ? selColor : unselColor);
    }

    /**
     * count > 0 shows the number (99+ above 99); any other value shows a plain dot.
     */
    public void showRed(int count) {
        // Edits the badge's existing FrameLayout params, so its TOP|RIGHT gravity is kept while
        // width and height change.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) red.getLayoutParams();
        if (count > 0) {
            // For example, 7 shows "7" and 120 shows "99+".
            red.setText(count > 99 ? "99+" : String.valueOf(count));
            lp.width = LayoutParams.WRAP_CONTENT;
            // A number badge is 14 dp tall and at least 14 dp wide, so a single digit gives a
            // circle; longer text widens it, with 3 dp of padding on each side.
            lp.height = dp(14);
            red.setMinWidth(dp(14));
            red.setPadding(dp(3), 0, dp(3), 0);
        } else {
            red.setText("");
            // The dot goes back to 8 dp square, and the minimum width and padding are reset so no
            // sizing from an earlier number is left behind.
            lp.width = dp(8);
            lp.height = dp(8);
            red.setMinWidth(0);
            red.setPadding(0, 0, 0, 0);
        }
        // Setting the params back is what requests a new layout after they were changed in place.
        red.setLayoutParams(lp);
        red.setVisibility(VISIBLE);
    }

    public void hideRed() {
        red.setVisibility(GONE);
    }
}
