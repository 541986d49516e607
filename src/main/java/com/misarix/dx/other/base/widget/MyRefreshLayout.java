/*
 * Decides, once per gesture, whether a drag is sideways. It keeps the down point, and once a move
 * passes the touch slop mostly horizontally, it leaves the rest of that gesture to the children.
 * In every other case, interception falls through to SwipeRefreshLayout's own logic.
 */
package com.misarix.dx.other.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly sideways drags to its children (banners, horizontal
 * lists) and only starts a refresh on a downward drag.
 */
public class MyRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    private boolean horizontal;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new gesture starts undecided.
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked sideways, it stays with the child for its whole length,
                // even if it later turns vertical.
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with a slop of 16: a move with dx 30 and dy 10 counts as sideways. A
                // move with dx 12 and dy 2 is still under the slop and goes to SwipeRefreshLayout.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action clear the flag for the next gesture.
                horizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
