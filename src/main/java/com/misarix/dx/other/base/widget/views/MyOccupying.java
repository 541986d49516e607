/*
 * Builds a centred vertical column in code: an image, a hint 12 dp below it and a button that
 * starts hidden. reset reconfigures all three and can be called again to change what the
 * placeholder shows. The four-argument constructor calls it with no listener, no background or
 * colour override and GONE, so there the button shows only when btnText is non-empty. The three
 * views are public fields, so callers can also change them directly.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder shown when a list is empty: an image, a line of text and an optional button.
 */
public class MyOccupying extends LinearLayout {

    public ImageView image;
    public TextView text;
    public Button button;

    public MyOccupying(Context context) {
        this(context, (AttributeSet) null);
    }

    public MyOccupying(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#939393"));
        text.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 12 dp turned into pixels for the gap above the hint.
        lp.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        addView(text, lp);
        button = new Button(context);
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public MyOccupying(Context context, int imageId, String hint, String btnText) {
        this(context);
        reset(imageId, hint, btnText, null, 0, 0, GONE);
    }

    /**
     * imageId 0 hides the image. The button shows when btnText is not empty, or when
     * btnVisibility is VISIBLE; btnBg and btnColor, when not 0, are its background resource and
     * text colour.
     */
    public void reset(int imageId, String hint, String btnText, View.OnClickListener l, int btnBg, int btnColor, int btnVisibility) {
        if (imageId != 0) {
            image.setImageResource(imageId);
            image.setVisibility(VISIBLE);
        } else {
            image.setVisibility(GONE);
        }
        // A null hint shows as empty text.
        text.setText(hint == null ? "" : hint);
        button.setText(btnText == null ? "" : btnText);
        // A null listener clears any earlier one, so each call replaces the click handler.
        button.setOnClickListener(l);
        // 0 leaves the current background in place, so one set by an earlier reset stays.
        if (btnBg != 0) {
            button.setBackgroundResource(btnBg);
        }
        if (btnColor != 0) {
            button.setTextColor(btnColor);
        }
        // Either condition is enough: an empty btnText with VISIBLE shows an empty button, and a
        // non-empty btnText with GONE still shows it.
        boolean show = btnVisibility == VISIBLE || (btnText != null && btnText.length() > 0);
        button.setVisibility(show ? VISIBLE : GONE);
    }
}
