/*
 * Lists the published names for the match group passed in the "Match4Info" extra, loaded in one
 * unpaged request made from onCreate. The returned entries arrive in notifyData, are appended to
 * mInfos and redrawn through Match4MDAdapter. The list is cleared first only when the response
 * carries the refresh request code.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4MDAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datainfo.Match4MDInfo;
import com.misarix.dx.data.datareq.Match4GroupInfoReq;
import com.misarix.dx.data.datareturn.Match4MemListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

/**
 * Description: 赛事名单公示【MATCH4_MD_LIST】
 */
public class Match4MDListAct extends BaseAct {

    /**
     * UI
     */
    ListView lvList;
    /**
     * ADAPTER
     */
    Match4MDAdapter mAdapter;

    /**
     * DATA
     */
    ArrayList<Match4MDInfo> mInfos = new ArrayList<>();
    LayoutInflater layoutInflater;
    Match4Info match4Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4mdlist);
        layoutInflater = getLayoutInflater();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Match4Info")) {
            match4Info = (Match4Info) bundle.get("Match4Info");
        }
        initView();
        // No request is made when the extra is missing; an empty Match4Info takes its place and
        // the list stays empty.
        if (match4Info != null) {
            initData(REQCODE.MATCH4_MD_LIST);
        } else {
            match4Info = new Match4Info();
        }
    }


    protected void initData(REQCODE reqCode) {
        // The same matchgroupid-only request type as the draw list is used here, with a different
        // response class.
        Match4GroupInfoReq matchGroupInfoReq = new Match4GroupInfoReq(
                match4Info.matchgroupid);
        HcHttpRequest.getInstance().doReqM(reqCode, matchGroupInfoReq, new Match4MemListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("名单公示");
        topBar.setLeftBack();

        lvList = (ListView) findViewById(R.id.lvList);

        mAdapter = new Match4MDAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void notifyData(Object reqdata) {
        super.notifyData(reqdata);
        if (reqdata instanceof Match4MemListRet) {
            Match4MemListRet ret = (Match4MemListRet) reqdata;
            // Responses with MATCH4_MD_LIST, the only code this screen sends, are appended without
            // clearing.
            if (ret.reqCode == REQCODE.MATCH4_MD_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.mds);
            mAdapter.notifyDataSetChanged();
        }
    }
}
