/*
 * Wraps one content child between a header TextView inserted before it and a footer TextView after
 * it, both hidden until a pull. onInterceptTouchEvent watches each gesture and takes it over once
 * the finger passes the touch slop toward an edge that the content has reached and that has a
 * listener. onTouchEvent then updates that bar's text, and on a release past trigger pixels it
 * sets refreshing and fires the listener. While refreshing, no new pull starts until the screen
 * calls the matching complete method.
 */
package com.misarix.dx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical container around a list or scroll view. Pulling down while the content is at its top
 * shows a header and asks for a refresh; pulling up at its bottom shows a footer and asks for
 * more. The screen ends each with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private final TextView header;
    private final TextView footer;
    /**
     * Pull distance that arms a refresh, 60dp in pixels, also used as the height of both bars; at
     * density 2 it is 120 px.
     */
    private final int trigger;
    private final int touchSlop;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private float downY;
    /**
     * 0 means no pull has been taken over. It is set only by onInterceptTouchEvent and reset on
     * release.
     */
    private int pullState; // 1 pulling down, -1 pulling up
    /**
     * Shared by the header and the footer: while it is true, touches pass straight to the content,
     * and either complete method clears it.
     */
    private boolean refreshing;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeBar(context, "下拉刷新");
        footer = makeBar(context, "上拉加载更多");
    }

    private TextView makeBar(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so the XML content child already exists; index 0 puts the header
        // above it, and the footer goes last.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, trigger));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, trigger));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        headerListener = l;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
        footerListener = l;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        footer.setVisibility(GONE);
    }

    /**
     * Returns the first child that is neither bar, so the layout is meant to hold a single content
     * view; returns null when there is none.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) {
                return v;
            }
        }
        return null;
    }

    private boolean atTop(View v) {
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            // An empty list counts as at its top. Otherwise item 0 must be the first visible row
            // and must not be scrolled above the top padding.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        // A view that is not a list, a ScrollView included, is at its top when its scrollY is 0 or
        // less; a missing content view also counts as at its top.
        return v == null || v.getScrollY() <= 0;
    }

    private boolean atBottom(View v) {
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            int count = list.getChildCount();
            return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        if (v instanceof ScrollView && ((ScrollView) v).getChildCount() > 0) {
            // At bottom when the scroll offset plus the visible height reaches the child's full
            // height, e.g. scrollY 400 plus height 600 against a 1000 px child.
            return v.getScrollY() + v.getHeight() >= ((ScrollView) v).getChildAt(0).getHeight();
        }
        // Any other view, or an empty ScrollView, counts as always at its bottom, so an upward
        // pull on it can load more.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from ACTION_DOWN and is positive when the finger moves down. With
                // a touch slop of 16 px, a 20 px move down while the content is at its top is
                // intercepted as a header pull.
                float dy = ev.getY() - downY;
                View c = content();
                if (dy > touchSlop && headerListener != null && atTop(c)) {
                    pullState = 1;
                    return true;
                }
                if (dy < -touchSlop && footerListener != null && atBottom(c)) {
                    pullState = -1;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On a move the bar's text flips when the pull reaches trigger and flips back if it drops
        // below, so only the distance at release decides.
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pullState == 1) {
                    header.setVisibility(VISIBLE);
                    header.setText(dy >= trigger ? "松开刷新" : "下拉刷新");
                } else if (pullState == -1) {
                    footer.setVisibility(VISIBLE);
                    footer.setText(-dy >= trigger ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With trigger at 120 px, releasing at dy 130 starts a refresh, while releasing at
                // dy 100 just hides both bars. A triggered bar stays visible with its loading text
                // until the matching complete method hides it.
                if (pullState == 1 && dy >= trigger && headerListener != null) {
                    refreshing = true;
                    header.setText("正在刷新…");
                    headerListener.onHeaderRefresh(this);
                } else if (pullState == -1 && -dy >= trigger && footerListener != null) {
                    refreshing = true;
                    footer.setText("正在加载…");
                    footerListener.onFooterRefresh(this);
                } else {
                    header.setVisibility(GONE);
                    footer.setVisibility(GONE);
                }
                pullState = 0;
                return true;
        }
        // Events other than move, up and cancel are consumed only while a pull is active.
        return pullState != 0;
    }
}
