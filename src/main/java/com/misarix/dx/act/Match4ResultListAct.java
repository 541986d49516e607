/*
 * Shows the result list of one competition group. The list is fetched once by matchgroupid and
 * appended to the adapter's backing list when the Match4ResultListRet arrives in notifyData.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4ResultAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datainfo.Match4ResultInfo;
import com.misarix.dx.data.datareq.Match4GroupInfoReq;
import com.misarix.dx.data.datareturn.Match4ResultListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

/**
 * 比赛结果列表
 */
public class Match4ResultListAct extends BaseAct {

    Match4Info match4Info;

    LayoutInflater layoutInflater;

    ListView lvList;

    /**
     * Backing list of the adapter, changed in place so that notifyDataSetChanged picks up the new
     * rows.
     */
    ArrayList<Match4ResultInfo> mInfos = new ArrayList<>();
    Match4ResultAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4resultlist);
        layoutInflater = getLayoutInflater();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("Match4Info")) {
            match4Info = (Match4Info) extras.get("Match4Info");
        }
        initView();
        // Without a group there is no id to query, so no request is sent, and an empty Match4Info
        // is kept instead of null.
        if (match4Info != null) {
            initData(REQCODE.MATCH4_RESULT_LIST);
        } else {
            match4Info = new Match4Info();
        }
    }

    protected void initData(REQCODE req) {
        // The whole list for the group comes from one request keyed by matchgroupid, with no page
        // number.
        Match4GroupInfoReq match4GroupInfoReq = new Match4GroupInfoReq(match4Info.matchgroupid);
        HcHttpRequest.getInstance().doReqM(req, match4GroupInfoReq, new Match4ResultListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("比赛结果");
        topBar.setLeftBack();
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new Match4ResultAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void notifyData(Object object) {
        super.notifyData(object);
        if (object instanceof Match4ResultListRet) {
            Match4ResultListRet match4ResultListRet = (Match4ResultListRet) object;
            // A reply with the refresh code replaces the rows, and any other reply appends to
            // them; the first load appends to an empty list.
            if (match4ResultListRet.reqCode == REQCODE.MATCH4_RESULT_LIST_REFRESH) mInfos.clear();
            mInfos.addAll(match4ResultListRet.results);
            mAdapter.notifyDataSetChanged();
        }
    }
}
