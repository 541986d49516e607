/*
 * Lists the sub-matches of one match as a paged list and opens the finished-score screen for a
 * chosen sub-match. beforeCreate reads matchID from the intent and points the list base at the
 * "subitemMatch" endpoint with MatchListInfo rows. afterCreate sets the adapter, registers this
 * activity as its callback and starts loading. When the adapter calls startAct, it launches
 * TimeMatchCompleteAct with the "subitemMatchID" and "subitemMatchName" extras that activity reads
 * in initView.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchListAdapter;
import com.misarix.dx.match.data.MatchListInfo;
import com.misarix.dx.match.interfaces.MatchListInterfaces;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 实时赛况
 */
public class TimeMatchListAct extends RefreshListActivity<MatchListInfo> implements MatchListInterfaces {
    Long matchID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void afterCreate() {
        adapter = new MatchListAdapter(this);
        ((MatchListAdapter) adapter).setMatchListInterfaces(TimeMatchListAct.this);
        initAdapter(8, 0);
        toolBar.setTitle("实时赛况");
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(TimeMatchListAct.this);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        Intent i = getIntent();
        // A missing extra yields 0, and 0 is still sent as the matchID query value.
        matchID = i.getLongExtra("matchID", 0L);

        okHttpActionHelper = new MatchHttpHelper();
        servlet = "subitemMatch";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = MatchListInfo.class;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("matchID", matchID + "");
        return map;
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void startAct(Long subitemMatchID, String subitemMatchName) {
        // These extra keys must match the ones TimeMatchCompleteAct.initView reads. Otherwise it
        // falls back to sub-match id 0 and a null title.
        startActivity(new Intent(this, TimeMatchCompleteAct.class)
                .putExtra("subitemMatchID", subitemMatchID)
                .putExtra("subitemMatchName", subitemMatchName));
    }
}
