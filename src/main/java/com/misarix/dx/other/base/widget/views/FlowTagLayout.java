/*
 * Measures the tags row by row against the available width, then places them using the same
 * wrapping rule, so the two passes must change together. setAdapter registers a DataSetObserver.
 * Every change then runs reloadData, which rebuilds one view per item, each with a click listener
 * holding its position. A click goes to onTagClick, which updates mCheckedTagArray and the views'
 * selected state, then notifies onTagSelectListener2 about the tapped tag and OnTagSelectListener
 * with all checked positions. The layout-params overrides give every child MarginLayoutParams, so
 * margins count toward a tag's size.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays tags out left to right, wrapping into new rows. The tags come from a ListAdapter and are
 * rebuilt, all unchecked, whenever it changes. In mode 1 or 2 tapping a tag toggles it: mode 1
 * keeps at most one tag checked, mode 2 any number. The checked state is kept in
 * mCheckedTagArray and drawn through View.setSelected.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /** Called for the tapped tag with its new checked state. */
    public interface onTagSelectListener2 {
        void onItemSelect2(FlowTagLayout parent, int position, boolean status);
    }

    /**
     * Maps each position to its checked state; reloadData fills it with false for every item.
     * Writing to it directly does not update the tag views.
     */
    public SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    /**
     * Starts as FLOW_TAG_CHECKED_NONE, so taps do nothing until setTagCheckedMode is called.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter mAdapter;
    private OnTagSelectListener mOnTagSelectListener;
    private onTagSelectListener2 mOnTagSelectListener2;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width, nothing wraps and every tag goes in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measuring with the parent specs subtracts this view's padding and the child's
            // margins from the space the child is offered.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds a tag, so a tag wider than maxWidth gets a
            // row of its own rather than leaving an empty row before it. For example, with
            // maxWidth 300 and tags 120, 120 and 100 wide, 240 fits, but 240 + 100 = 340 starts a
            // new row.
            if (bounded && lineWidth > 0 && lineWidth + cw > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Closes off the last row: the width is the widest row plus horizontal padding, and the
        // height gains the last row's height plus vertical padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize takes the size exactly under EXACTLY and caps it at the spec size under
        // AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge tags may reach, in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as onMeasure: start a new row only when the current row holds a tag and
            // this one would pass maxRight.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // These four overrides make sure every child has the MarginLayoutParams that onMeasure and
        // onLayout cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from reloading this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(observer);
        }
        // Builds the tags straight away; a null adapter just clears them.
        reloadData();
    }

    private void reloadData() {
        // Every reload starts with all tags unchecked.
        removeAllViews();
        mCheckedTagArray.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            mCheckedTagArray.put(i, false);
            // A null convertView means each reload creates new views.
            final View child = mAdapter.getView(i, null, this);
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
        }
    }

    private void onTagClick(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        // A tap toggles the tag, so tapping a checked tag in single mode leaves nothing checked.
        boolean checked = !mCheckedTagArray.get(position);
        // In single mode, checking a tag first unchecks every tag; unchecking one skips this step.
        // After reloadData, the child count equals the adapter count.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && checked) {
            for (int i = 0; i < getChildCount(); i++) {
                mCheckedTagArray.put(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        // Written after the clearing loop, so the tapped tag ends up in its new state.
        mCheckedTagArray.put(position, checked);
        child.setSelected(checked);
        if (mOnTagSelectListener2 != null) {
            mOnTagSelectListener2.onItemSelect2(this, position, checked);
        }
        if (mOnTagSelectListener != null) {
            // Positions are listed in ascending order; for example, tags 0 and 3 checked give [0,
            // 3].
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (mCheckedTagArray.get(i)) {
                    selected.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, selected);
        }
    }

    public void setTagCheckedMode(int tagMode) {
        // Changing the mode does not clear tags that are already checked.
        mTagCheckMode = tagMode;
    }

    public int getmTagCheckMode() {
        return mTagCheckMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener l) {
        mOnTagSelectListener = l;
    }

    public void setmOnTagSelectListener2(onTagSelectListener2 l) {
        mOnTagSelectListener2 = l;
    }
}
