/*
 * Keeps a static list of attached instances for each Context, plus the instance in that Context
 * that last received a touch. Only that instance's scroll changes are copied to the others, so the
 * copied scrolls, which also fire onScrollChanged, are not sent back. Both maps have weak Context
 * keys, and each view also removes itself from them on detach.
 */
package com.misarix.dx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Horizontal scroller for booking grids: every CHScrollView attached in the same screen (the
 * header row and each site row) scrolls together with the one the user drags. A row attached
 * later starts at the group's current offset.
 */
public class CHScrollView extends HorizontalScrollView {

    /**
     * Keyed weakly by Context so a finished screen's entry can be collected; each list holds its
     * views strongly until they detach.
     */
    private static final WeakHashMap<Context, List<CHScrollView>> GROUPS = new WeakHashMap<>();
    private static final WeakHashMap<Context, CHScrollView> TOUCHED = new WeakHashMap<>();

    public CHScrollView(Context context) {
        super(context);
    }

    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<CHScrollView> group() {
        List<CHScrollView> list = GROUPS.get(getContext());
        if (list == null) {
            list = new ArrayList<>();
            GROUPS.put(getContext(), list);
        }
        return list;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        List<CHScrollView> list = group();
        if (!list.contains(this)) {
            if (!list.isEmpty()) {
                // The first view in the list stands for the group's offset. The scroll is posted
                // because the new row has not been laid out yet, and before layout its content has
                // no width, so an immediate scrollTo would be clamped.
                final int x = list.get(0).getScrollX();
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTo(x, 0);
                    }
                });
            }
            list.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        group().remove(this);
        if (TOUCHED.get(getContext()) == this) {
            TOUCHED.remove(getContext());
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch event, even a plain tap, makes this view the group's driver until another
        // view is touched or this one detaches.
        TOUCHED.put(getContext(), this);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // TOUCHED is not cleared on ACTION_UP, so a fling that keeps scrolling after the finger
        // lifts is still copied to the other rows.
        if (TOUCHED.get(getContext()) == this) {
            for (CHScrollView other : group()) {
                if (other != this) {
                    other.scrollTo(l, t);
                }
            }
        }
    }
}
