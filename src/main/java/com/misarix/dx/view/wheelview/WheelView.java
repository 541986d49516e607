/*
 * Draws a vertical picker wheel from a WheelViewAdapter and turns it with drags and taps. onDraw
 * places one adapter view per slot around currentItem, shifted by offset while a finger drags,
 * with two lines around the middle row. onTouchEvent turns offset into item steps of itemHeight()
 * and resets offset on release, calling the scrolling listeners at the start and end of each turn.
 * Adapter changes come through the DataSetObserver, which drops the cached row height and views so
 * the next measure and draw rebuild them.
 */
package com.misarix.dx.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.misarix.dx.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel picker: shows visibleItems rows of its adapter around the current item, which sits
 * between two lines in the middle. Dragging turns the wheel row by row (wrapping round when
 * cyclic); releasing snaps to a row. Tapping a row above or below makes it current. Scrolling
 * listeners hear when a turn starts and ends.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean isCyclic;
    private int itemHeight;
    /**
     * Pixel shift of the drawn rows during a drag; kept within plus or minus half a row and set to
     * 0 on release.
     */
    private float offset;
    private float lastY, downY;
    private boolean scrolling;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    /**
     * One view per draw slot, passed back to the adapter as convertView so each slot reuses its
     * own view.
     */
    private final List<View> cache = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // 0 marks the height as unmeasured so itemHeight() measures the new adapter's first
            // row; the current item is then re-wrapped or re-clamped to the new count.
            itemHeight = 0;
            cache.clear();
            setCurrentItem(currentItem);
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#dddddd"));
        // The lines are 1dp thick.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(observer);
        }
        // Called even for a null adapter, so the height, cache and current item always match the
        // adapter now set.
        observer.onChanged();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Moves to index, wrapped round when cyclic, else clamped to the adapter's range. */
    public void setCurrentItem(int index) {
        int n = count();
        if (n == 0) {
            currentItem = 0;
            return;
        }
        if (isCyclic) {
            // Example with n = 10: index -1 gives ((-1 % 10) + 10) % 10 = 9; without cyclic, 12 is
            // clamped to 9.
            index = ((index % n) + n) % n;
        } else {
            index = Math.max(0, Math.min(n - 1, index));
        }
        if (index != currentItem) {
            currentItem = index;
            invalidate();
        }
    }

    public void addScrollingListener(OnWheelScrollListener l) {
        scrollingListeners.add(l);
    }

    private View itemView(int slot, int index) {
        // Pads with nulls so the slot exists; a null convertView lets the adapter build a new
        // view. Callers check count() > 0 first, because viewAdapter is used without a null check.
        while (cache.size() <= slot) {
            cache.add(null);
        }
        View v = index < 0 ? viewAdapter.getEmptyItem(cache.get(slot), null) : viewAdapter.getItem(index, cache.get(slot), null);
        cache.set(slot, v);
        return v;
    }

    private int itemHeight() {
        if (itemHeight == 0 && count() > 0) {
            View v = itemView(0, 0);
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Never below 36dp; at density 2 a 40px row becomes 72px.
            itemHeight = Math.max(v.getMeasuredHeight(), (int) (36 * getResources().getDisplayMetrics().density));
        }
        return itemHeight == 0 ? (int) (36 * getResources().getDisplayMetrics().density) : itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 72px rows, 5 visible and no padding measure 360px high.
        int h = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int w = getSuggestedMinimumWidth();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        if (n == 0) {
            return;
        }
        int ih = itemHeight();
        float centerTop = (getHeight() - ih) / 2f;
        // One extra row on each side, so rows sliding in while offset is up to half a row are
        // drawn; 5 visible items give i = -3..3, seven slots.
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                // -1 makes itemView ask for the adapter's empty item past the ends of a non-cyclic
                // wheel.
                index = -1;
            }
            View v = itemView(slot++, index);
            if (v == null) {
                continue;
            }
            v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ih, MeasureSpec.EXACTLY));
            v.layout(0, 0, getWidth(), ih);
            int save = canvas.save();
            // Row i starts i rows away from the middle row, moved by the drag offset.
            canvas.translate(0, centerTop + i * ih + offset);
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + ih, getWidth(), centerTop + ih, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        int ih = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                // Keeps a scrolling parent from taking the following moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The first move past the touch slop adds its whole distance from downY, because
                // lastY moves only while scrolling.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    offset += event.getY() - lastY;
                    lastY = event.getY();
                    // Past half a row downward the previous item becomes current and the offset
                    // moves back by a row. Example with ih = 72: offset 50 turns one item back and
                    // leaves -22. A non-cyclic wheel stops at the first and last items.
                    while (offset > ih / 2f && (isCyclic || currentItem > 0)) {
                        offset -= ih;
                        setCurrentItem(currentItem - 1);
                    }
                    while (offset < -ih / 2f && (isCyclic || currentItem < count() - 1)) {
                        offset += ih;
                        setCurrentItem(currentItem + 1);
                    }
                    // At a non-cyclic end the rows can only move by half a row.
                    offset = Math.max(-ih / 2f, Math.min(ih / 2f, offset));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps the rows back onto the current item.
                offset = 0;
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below turns the wheel to it, reported as a scroll.
                    int rows = (int) Math.floor((event.getY() - (getHeight() - ih) / 2f) / ih);
                    if (rows != 0) {
                        for (OnWheelScrollListener l : scrollingListeners) {
                            l.onScrollingStarted(this);
                        }
                        // The listeners are called even when clamping leaves the item where it
                        // was.
                        setCurrentItem(currentItem + rows);
                        for (OnWheelScrollListener l : scrollingListeners) {
                            l.onScrollingFinished(this);
                        }
                    }
                }
                invalidate();
                return true;
        }
        // Other actions go to the default View handling.
        return super.onTouchEvent(event);
    }
}
