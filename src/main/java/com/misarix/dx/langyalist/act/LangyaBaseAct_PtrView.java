/*
 * Base for pull-to-refresh list screens. It wires the ptrView header pull to refreshData and the
 * footer pull to moreData, holds the page counter that subclasses advance, and shows or hides
 * vNoData by whether the list is empty.
 */
package com.misarix.dx.langyalist.act;

import android.view.View;

import com.misarix.dx.R;
import com.misarix.dx.view.PullToRefreshView;

import java.util.List;

public abstract class LangyaBaseAct_PtrView extends LangyaBaseAct implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView ptrView;
    protected int page = 1;
    protected View vNoData;


    protected abstract void refreshData();

    protected abstract void moreData();

    protected void initView() {
        super.initView();

        ptrView = (PullToRefreshView) findViewById(R.id.ptrView);
        vNoData = findViewById(R.id.vNoData);
        ptrView.setOnHeaderRefreshListener(this);
        ptrView.setOnFooterRefreshListener(this);

    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pull indicator is closed before loading starts, so it does not wait for the reply.
        ptrView.onFooterRefreshComplete();
        moreData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrView.onHeaderRefreshComplete();
        refreshData();
    }

    protected void checkNoData(List<?> mInfos) {
        // Screens without a vNoData view skip this check.
        if (vNoData != null) {
            if (mInfos.size() > 0)
                vNoData.setVisibility(View.GONE);
            else
                vNoData.setVisibility(View.VISIBLE);
        }
    }

}
