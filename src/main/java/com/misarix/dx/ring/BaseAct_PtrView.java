/*
 * Base for paged ring lists: pulling down calls refreshData and pulling up calls moreData, both
 * supplied by the subclass, which also keeps its page counter in page.
 */
package com.misarix.dx.ring;

import android.view.View;

import com.misarix.dx.R;
import com.misarix.dx.view.PullToRefreshView;

import java.util.List;

/**
 * 手环的分页列表界面；布局需有 R.id.ptrView，R.id.vNoData 可选（同 dx.BaseAct_PtrView）
 */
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
        // The refresh indicator is closed before loading starts, so a slow or failing load leaves
        // no spinner behind.
        ptrView.onFooterRefreshComplete();
        moreData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrView.onHeaderRefreshComplete();
        refreshData();
    }

    protected void checkNoData(List<?> mInfos) {
        if (vNoData != null) {
            // Shows the no-data view only for an empty list, e.g. size 0 gives VISIBLE and size 3
            // gives GONE; mInfos must not be null.
            vNoData.setVisibility(mInfos.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    protected abstract void refreshData();

    protected abstract void moreData();
}
