/*
 * Installs a vertical LinearLayout as the ScrollView's only child, holding a header frame and a
 * content frame, and the setters fill those frames. The zoom view goes in at index 0 so the header
 * view draws over it. While the view is scrolled to the top and pulled down, onTouchEvent grows
 * the header frame by half the pull distance and consumes those moves. On up or cancel the frame
 * returns to WRAP_CONTENT.
 */
package com.misarix.dx.view.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView with a zoomable header: the zoom view (a picture) lies under the header view, the
 * content follows below. Pulling down at the top stretches the header, which springs back on
 * release.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final FrameLayout headerContainer;
    private final FrameLayout contentContainer;
    /**
     * Header height captured when a stretch starts, and the base for every stretched height; 0
     * when no stretch is under way.
     */
    private int headerHeight;
    /**
     * Y where the current drag is measured from, or -1 when no gesture is being tracked.
     */
    private float lastY = -1;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View zoomView) {
        // MATCH_PARENT in both directions makes the picture fill the header frame, so it grows as
        // the frame stretches.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setScrollContentView(View contentView) {
        // Only one content view is kept; setting a new one replaces the old.
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A move that arrives with no recorded start, as when the down went to a child,
                // starts tracking from this point.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                // During a stretch lastY stays fixed, so the header follows the total pull rather
                // than each step. Example: with a base height of 300, a 100 px pull gives a height
                // of 350.
                float dy = ev.getY() - lastY;
                if (getScrollY() == 0 && dy > 0) {
                    if (headerHeight == 0) {
                        headerHeight = headerContainer.getHeight();
                    }
                    setHeaderHeight(headerHeight + (int) (dy / 2));
                    return true;
                }
                // Until a stretch begins, the start point follows the finger, so a pull at the top
                // counts only the distance moved after the content reached the top.
                if (headerHeight == 0) {
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerHeight > 0) {
                    // WRAP_CONTENT gives the header its content's height back, and clearing
                    // headerHeight makes the next stretch read the height again.
                    setHeaderHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    headerHeight = 0;
                }
                break;
            default:
                lastY = ev.getY();
                break;
        }
        // Every event except a consumed stretch move goes on to ScrollView's normal scrolling.
        return super.onTouchEvent(ev);
    }
}
