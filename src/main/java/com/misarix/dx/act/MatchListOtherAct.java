/*
 * Shows one filtered match list opened from MatchListAct, with refreshData and moreData overriding
 * BaseAct_PtrView hooks. The sel_type extra becomes ishot, which picks the title and is sent in
 * every request. Responses return to notifyData, which fills the list and keeps the same page
 * counter as MatchListAct.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.MatchAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.MatchInfo;
import com.misarix.dx.data.datareq.MatchListReq;
import com.misarix.dx.data.datareturn.MatchListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

public class MatchListOtherAct extends BaseAct_PtrView {

    LayoutInflater layoutInflater;
    ListView lvList;
    MatchAdapter mAdapter;
    ArrayList<MatchInfo> mInfos = new ArrayList<MatchInfo>();
    /**
     * ishot stays 0 when the sel_type extra is missing; page counts up from 0 and -1 means no more
     * pages.
     */
    int page, ishot, isme = -99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymatchlist);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey("sel_type")) {
            // The extra must hold an Integer, as MatchListAct puts it, or the cast throws.
            ishot = (Integer) bundle.get("sel_type");
        }
        layoutInflater = getLayoutInflater();
        initView();
        initData(REQCODE.MATCH_LIST);
    }

    void initData(REQCODE reqcode) {
        // Unlike MatchListAct, the filter argument carries ishot and the last argument is 0.
        MatchListReq matchListReq = new MatchListReq(true, isme, page, MyApplication.getInstance().myCityInfo.citycode, ishot, 0);
        HcHttpRequest.getInstance().doReq(reqcode, matchListReq, new MatchListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Only ishot 1 gets the first title; 0 and any other value get the second.
        if (ishot == 1) {
            topBar.setTitle("热点赛事");
        } else {
            topBar.setTitle("官方赛事");
        }
        topBar.setLeftBack();

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new MatchAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        page = 0;
        initData(REQCODE.MATCH_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        if (page >= 0)
            initData(REQCODE.MATCH_LIST);
    }

    @Override
    public void notifyData(Object dataRet) {
        super.notifyData(dataRet);
        if (dataRet instanceof MatchListRet) {
            MatchListRet matchListRet = (MatchListRet) dataRet;
            if (matchListRet.reqCode == REQCODE.MATCH_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(matchListRet.matches);
            // Uses the inherited checkNoData, which takes only the list.
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            // 10 or more rows advance page; fewer set it to -1 so moreData stops asking.
            if (matchListRet.matches.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }
}
