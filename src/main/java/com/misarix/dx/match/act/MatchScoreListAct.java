/*
 * Shows a paged list of the sub-matches within one match and opens a selected one's score table.
 * beforeCreate reads matchID from the Intent and sets the base list's helper, servlet name,
 * empty-state image and text, and item class. afterCreate installs the adapter, title and back
 * handler, then calls initData. getRequestMap supplies paging and matchID for each request, and
 * the adapter calls back into startAct.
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

public class MatchScoreListAct extends RefreshListActivity<MatchListInfo> implements MatchListInterfaces {

    Long matchID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterCreate() {
        // The adapter is created and given this activity as its callback before initAdapter is
        // called.
        adapter = new MatchListAdapter(this);
        ((MatchListAdapter) adapter).setMatchListInterfaces(this);
        initAdapter(8, 0);
        toolBar.setTitle("积分榜");
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button removes this activity through the application-wide removeAct.
                MyApplication.getInstance().removeAct(MatchScoreListAct.this);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        matchID = getIntent().getLongExtra("matchID", 0);
        okHttpActionHelper = new MatchHttpHelper();
        servlet = "subitemMatch";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = MatchListInfo.class;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // pageIndex and pageSize come from the base class, so each page request carries its own
        // page number together with matchID.
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(false);
        loginRequestMap.put("pageNum", "" + pageIndex);
        loginRequestMap.put("pageSize", "" + pageSize);
        loginRequestMap.put("matchID", "" + matchID);
        return loginRequestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Delegates to the base class's requestOther.
        requestOther();
    }

    @Override
    public void startAct(Long subitemMatchID, String subitemMatchName) {
        // The extra keys match those that MatchScoreAct.initView reads, so the score screen gets
        // the sub-match's id and its title.
        startActivity(new Intent(MatchScoreListAct.this, MatchScoreAct.class).putExtra("subitemMatchID", subitemMatchID).putExtra("subitemMatchName", subitemMatchName));
    }
}
