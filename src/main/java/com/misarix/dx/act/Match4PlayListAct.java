/*
 * Lists the matches of one competition in a pull-to-refresh list, paging with the inherited page
 * counter. A refresh resets page to 0, and the reply to it clears the old rows. Load-more appends
 * the next page until a short page marks the end by setting page to -1.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4PlayAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datareq.Match4PlayListReq;
import com.misarix.dx.data.datareturn.Match4ListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

/**
 * 比赛列表
 */
public class Match4PlayListAct extends BaseAct_PtrView {

    /**
     * Competition whose matches are listed; only its matchid is sent with each request.
     */
    Match4Info match4Info;
    LayoutInflater layoutInflater;

    ListView lvList;

    /**
     * Backing list shared with the adapter. Replies change it in place, so the adapter must be
     * notified after each change.
     */
    ArrayList<Match4Info> mInfos = new ArrayList<>();
    Match4PlayAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4playlist);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("Match4Info")) {
            match4Info = (Match4Info) extras.get("Match4Info");
        }

        layoutInflater = getLayoutInflater();
        initView();
        // The first load uses the plain request code, so its reply appends to the still-empty list
        // instead of clearing it.
        if (match4Info != null) {
            initData(REQCODE.MATCH4_PLAY_LIST);
        } else {
            match4Info = new Match4Info();
        }
    }

    protected void initData(REQCODE req) {
        Match4PlayListReq match4PlayListReq = new Match4PlayListReq(match4Info.matchid, page);
        HcHttpRequest.getInstance().doReqM(req, match4PlayListReq, new Match4ListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("比赛");
        topBar.setLeftBack();
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new Match4PlayAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }


    @Override
    protected void refreshData() {
        // Page 0 asks for the first page again, and the refresh code makes notifyData clear the
        // old rows before adding the reply.
        page = 0;
        initData(REQCODE.MATCH4_PLAY_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // page is -1 once a short page has come back, so load-more stops sending requests until a
        // refresh resets it.
        if (page >= 0) {
            initData(REQCODE.MATCH4_PLAY_LIST);
        }
    }


    @Override
    public void notifyData(Object object) {
        super.notifyData(object);
        if (object instanceof Match4ListRet) {
            Match4ListRet match4ListRet = (Match4ListRet) object;
            if (match4ListRet.reqCode == REQCODE.MATCH4_PLAY_LIST_REFRESH) mInfos.clear();
            mInfos.addAll(match4ListRet.matchs);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            // A page of 6 or more entries counts as full, so the next request asks for page+1.
            // Fewer, e.g. 4, means the end and sets page to -1.
            if (match4ListRet.matchs.size() >= 6) page++;
            else page = -1;
        }
    }
}
