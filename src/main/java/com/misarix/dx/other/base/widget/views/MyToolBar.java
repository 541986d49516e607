/*
 * Builds four children in code inside a RelativeLayout at least 48 dp tall: a square back control
 * on the left, a centred single-line title, and a text and an icon sharing the right-hand slot.
 * setRightBtn and setRightBtnIcon each hide the other control, and hideRightView hides both, so at
 * most one right control is visible. setRightClickListener gives both the same listener, so it
 * works for whichever one is showing. setAlphas fades the background drawable and the title
 * together.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarix.dx.R;

/**
 * Title bar: a back arrow on the left, the title in the middle and an optional text or icon
 * button on the right. The right button stays hidden until the layout names its text
 * (app:rightText), or setRightBtn or setRightBtnIcon is called.
 */
public class MyToolBar extends RelativeLayout {

    private TextView leftView;
    private TextView titleView;
    private TextView rightText;
    private ImageView rightIcon;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = dp(48);
        setMinimumHeight(h);
        // A background from the layout, already applied by super, is kept; only a missing one
        // becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        leftView = new TextView(context);
        leftView.setText("\u2039");
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        leftView.setTextColor(Color.parseColor("#333333"));
        leftView.setGravity(Gravity.CENTER);
        // The back control is an h × h square, 48 dp, pinned to the left and centred vertically.
        LayoutParams lp = new LayoutParams(h, h);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftView, lp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        // The title is centred on the whole bar, not on the space between the side controls.
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.parseColor("#f95e00"));
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightText, lp);

        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER);
        rightIcon.setVisibility(GONE);
        // The icon is the same square size as the back control and takes the same right-hand slot
        // as rightText.
        lp = new LayoutParams(h, h);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightIcon, lp);

        // A layout may name the right button's text (app:rightText).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar);
        // With the attribute absent, getString gives null and the right button stays hidden; an
        // empty string still shows an empty button.
        String right = a.getString(R.styleable.MyToolBar_rightText);
        // Recycling returns the TypedArray for reuse, so it must come after the value has been
        // read.
        a.recycle();
        if (right != null) {
            setRightBtn(right);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftClickListener(OnClickListener l) {
        leftView.setOnClickListener(l);
    }

    public void setRightClickListener(OnClickListener l) {
        // Both controls get the listener, so it works whichever one is visible.
        rightText.setOnClickListener(l);
        rightIcon.setOnClickListener(l);
    }

    /** Shows the right button as text. */
    public void setRightBtn(String text) {
        rightIcon.setVisibility(GONE);
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    /** Shows the right button as an icon. */
    public void setRightBtnIcon(int resId) {
        rightText.setVisibility(GONE);
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void hideRightView() {
        rightText.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
    }

    /**
     * Fades the background, 0 transparent to 255 opaque; the title fades with it.
     */
    public void setAlphas(int alpha) {
        // Clamps into 0..255; for example, 300 becomes 255 and -20 becomes 0.
        alpha = Math.max(0, Math.min(255, alpha));
        Drawable bg = getBackground();
        // With no background there is nothing to fade, so a white ColorDrawable is installed
        // first.
        if (bg == null) {
            bg = new ColorDrawable(Color.WHITE);
            setBackgroundDrawable(bg);
        }
        // mutate keeps the alpha change on this bar's drawable rather than on other drawables
        // sharing its state.
        bg.mutate().setAlpha(alpha);
        // Rebuilds the constructor's #333333 grey with the new alpha, replacing whatever title
        // colour was set before.
        titleView.setTextColor(Color.argb(alpha, 0x33, 0x33, 0x33));
    }
}
