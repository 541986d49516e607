/*
 * Lists the draw groups for the match group passed in the "Match4Info" extra, fetched in a single
 * unpaged request. onCreate builds the list and adapter before sending the request, so notifyData
 * can add the returned groups to mInfos and redraw. Each response is appended, and the list is
 * cleared first only when the response carries the refresh request code.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4DrawAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4DrawGroupInfo;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datareq.Match4GroupInfoReq;
import com.misarix.dx.data.datareturn.Match4DrawListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

/**
 * Description: 赛事抽签小组【MATCH4_DRAW_LIST】
 */
public class Match4DrawListAct extends BaseAct {

    /**
     * UI
     */
    ListView lvList;
    /**
     * ADAPTER
     */
    Match4DrawAdapter mAdapter;

    /**
     * DATA
     */
    ArrayList<Match4DrawGroupInfo> mInfos = new ArrayList<>();
    LayoutInflater layoutInflater;
    Match4Info match4Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4drawlist);
        layoutInflater = getLayoutInflater();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Match4Info")) {
            match4Info = (Match4Info) bundle.get("Match4Info");
        }
        initView();
        // The request is sent only when the extra held a Match4Info. Otherwise an empty one is put
        // in place and the list stays empty.
        if (match4Info != null) {
            initData(REQCODE.MATCH4_DRAW_LIST);
        } else {
            match4Info = new Match4Info();
        }
    }


    protected void initData(REQCODE reqCode) {
        // The groups are selected by matchgroupid alone; no page is sent, so one response holds
        // the whole result.
        Match4GroupInfoReq matchGroupInfoReq = new Match4GroupInfoReq(
                match4Info.matchgroupid);
        HcHttpRequest.getInstance().doReqM(reqCode, matchGroupInfoReq, new Match4DrawListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("抽签结果");
        topBar.setLeftBack();

        lvList = (ListView) findViewById(R.id.lvList);

        mAdapter = new Match4DrawAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void notifyData(Object reqdata) {
        super.notifyData(reqdata);
        if (reqdata instanceof Match4DrawListRet) {
            Match4DrawListRet ret = (Match4DrawListRet) reqdata;
            // Responses to the plain MATCH4_DRAW_LIST code are added on top of the current rows
            // without clearing.
            if (ret.reqCode == REQCODE.MATCH4_DRAW_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.groups);
            mAdapter.notifyDataSetChanged();
        }
    }

}
