package com.misarix.dx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a form screen. Its height shrinks while the soft keyboard is up, which the screen
 * watches through a layout-change listener to slide the form out of the keyboard's way.
 */
public class ResizeLayout extends LinearLayout {

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
