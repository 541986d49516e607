package com.misarix.dx.other.base.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for short tag rows inside a list item: the row does not scroll, so touches
 * go to the list around it.
 */
public class LimitLinearManager extends LinearLayoutManager {

    public LimitLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
