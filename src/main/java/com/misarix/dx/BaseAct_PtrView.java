/*
 * Adds pull-to-refresh paging to BaseAct. initView wires ptrView so a header pull calls
 * refreshData and a footer pull calls moreData, which subclasses implement. checkNoData toggles
 * the empty-list placeholder. page is left for subclasses to keep.
 */
package com.misarix.dx;

import android.view.View;

import com.misarix.dx.view.PullToRefreshView;

import java.util.List;

public abstract class BaseAct_PtrView extends BaseAct implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    protected int page;
    private PullToRefreshView ptrView;
    protected View vNoData;

    @Override
    protected void initView() {
        super.initView();
        ptrView = (PullToRefreshView) findViewById(R.id.ptrView);
        vNoData = findViewById(R.id.vNoData);
        ptrView.setOnHeaderRefreshListener(this);
        ptrView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The refresh indicator is closed before loading starts, so it does not wait for the data.
        ptrView.onFooterRefreshComplete();
        moreData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrView.onHeaderRefreshComplete();
        refreshData();
    }

    /**
     * mInfos must be non-null. vNoData may be absent from the layout, in which case nothing
     * changes.
     */
    protected void checkNoData(List<?> mInfos) {
        if (vNoData != null) {
            if (mInfos.size() > 0)
                vNoData.setVisibility(View.GONE);
            else
                vNoData.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void refreshData();

    protected abstract void moreData();
}
