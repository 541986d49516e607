/*
 * Adds load-more to a SwipeRefreshLayout that wraps a ListView. After the first layout, the layout
 * registers itself as the scroll listener of its first ListView child. Scrolling the last row into
 * view calls setLoading(true), which adds a spinner footer, and then onLoad. The isLoading flag
 * blocks further triggers until the caller calls setLoading(false). Pull-to-refresh and load-more
 * are kept apart: no load starts while isRefreshing() is true.
 */
package com.misarix.dx.refactoring.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * SwipeRefreshLayout around a ListView that also loads more: when the list is scrolled to its
 * last row the OnLoadListener is asked for the next page, with a spinner under the list until
 * setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean isLoading;
    /**
     * One spinner is built once and is added and removed as the list's footer.
     */
    private final ProgressBar footer;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new ProgressBar(context);
        // A footer added to a ListView needs AbsListView.LayoutParams; other layout params would
        // fail when the list lays it out.
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footer.setForegroundGravity(Gravity.CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The list is found at layout time because inflated children are not there yet in the
        // constructor; only the first direct ListView child counts.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    listView = (ListView) child;
                    // This replaces any scroll listener already set on the list.
                    listView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener l) {
        onLoadListener = l;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        // Before the first layout, the flag is recorded but no footer is added.
        if (listView == null) {
            return;
        }
        if (loading) {
            // The spinner is added only when the list has no footer at all, so a list that already
            // has another footer never shows it.
            if (listView.getFooterViewsCount() == 0) {
                // Passing false makes the spinner row not selectable.
                listView.addFooterView(footer, null, false);
            }
        } else {
            listView.removeFooterView(footer);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For 20 rows with row 12 first and 8 visible, 12 + 8 >= 20 and 8 < 20, so the list is at
        // its end; a list whose rows all fit on screen never triggers a load.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && visibleItemCount < totalItemCount;
        if (atEnd && !isLoading && !isRefreshing() && onLoadListener != null) {
            // The flag is set before onLoad, so the onScroll calls that keep arriving at the end
            // do not start a second load.
            setLoading(true);
            onLoadListener.onLoad();
        }
    }
}
