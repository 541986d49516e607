/*
 * Forwards each vertical scroll offset from onScrollChanged to the listener set by
 * setIScrollViewOnScroll; with no listener it scrolls like a plain ScrollView.
 */
package com.misarix.dx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.misarix.dx.iinterface.IScrollViewOnScroll;

/**
 * ScrollView that reports its vertical scroll position to an IScrollViewOnScroll.
 */
public class EJScrollView extends ScrollView {

    private IScrollViewOnScroll iScrollViewOnScroll;

    public EJScrollView(Context context) {
        super(context);
    }

    public EJScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIScrollViewOnScroll(IScrollViewOnScroll l) {
        iScrollViewOnScroll = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (iScrollViewOnScroll != null) {
            // t is the new top offset in pixels, 0 at the top; the horizontal and previous offsets
            // are dropped.
            iScrollViewOnScroll.onScroll(t);
        }
    }
}
