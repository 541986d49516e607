/*
 * Shows a paged list of matches, loading the first page in onCreate and receiving each page in
 * notifyData. refreshData and moreData, inherited hooks, send the refresh or the plain request
 * code. notifyData uses that code to choose between replacing and appending rows. Both sides share
 * the inherited page field: notifyData advances it after a full page and sets it to -1 after a
 * short one.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4Adapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datareq.PageReq;
import com.misarix.dx.data.datareturn.Match4ListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

/**
 * Description: 赛事列表【MATCH4_LIST】
 */
public class Match4ListAct extends BaseAct_PtrView {

    /**
     * UI
     */
    ListView lvList;
    /**
     * ADAPTER
     */
    Match4Adapter mAdapter;

    /**
     * DATA
     */
    ArrayList<Match4Info> mInfos = new ArrayList<>();
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4list);

        layoutInflater = getLayoutInflater();

        initView();
        // The first load uses the plain code with the initial page value, so its rows are appended
        // to the empty list.
        initData(REQCODE.MATCH4_LIST);
    }


    protected void initData(REQCODE reqCode) {
        PageReq pageReq = new PageReq(page);
        HcHttpRequest.getInstance().doReqM(reqCode, pageReq, new Match4ListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("赛事");
        topBar.setLeftBack();

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new Match4Adapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        // Resetting page before the request makes PageReq ask for the first page again.
        page = 0;
        initData(REQCODE.MATCH4_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // page is -1 once a short page has arrived, so further pulls do nothing until a refresh.
        if (page >= 0) {
            initData(REQCODE.MATCH4_LIST);
        }
    }

    @Override
    public void notifyData(Object reqdata) {
        super.notifyData(reqdata);
        if (reqdata instanceof Match4ListRet) {
            Match4ListRet ret = (Match4ListRet) reqdata;
            // A refresh response replaces the rows; any other response adds to them.
            if (ret.reqCode == REQCODE.MATCH4_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.matchs);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();

            // Six items count as a full page here. Six or more returned moves page up by one; five
            // or fewer sets it to -1 and ends paging.
            if (ret.matchs.size() >= 6) {
                page++;
            } else {
                page = -1;
            }
        }
    }
}
