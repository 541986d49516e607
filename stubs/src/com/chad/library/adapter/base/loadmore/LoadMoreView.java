// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API): LoadMoreView.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

/**
 * The footer row a load-more adapter shows while it loads the next page or at the end of the
 * list.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    /** Builds the footer view. */
    public abstract View createView(ViewGroup parent);

    /** Shows the current status on a view made by createView. */
    public abstract void showStatus(View view, int status);
}
