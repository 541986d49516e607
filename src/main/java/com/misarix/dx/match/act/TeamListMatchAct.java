/*
 * Paged public list of sub-events for one match, built on RefreshListActivity. beforeCreate reads
 * matchID and sets the HTTP helper, the "subitemMatch" endpoint, the empty-state image and text,
 * and the entry class. afterCreate attaches TeamListMatchAdapter, sets the title and back
 * handling, then calls initData. getRequestMap sends the page index, page size and matchID on each
 * page request.
 */
package com.misarix.dx.match.act;

import android.os.Bundle;
import android.view.View;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.TeamListMatchAdapter;
import com.misarix.dx.match.data.MatchListInfo;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamListMatchAct extends RefreshListActivity<MatchListInfo>{

    Long matchID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void afterCreate() {
        adapter = new TeamListMatchAdapter(this);
        // initAdapter is called with 0 and 0 here, while MatchTeamsListAct2 passes 10 and 10.
        initAdapter(0,0);
        toolBar.setTitle("名单公示");
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button removes this activity through MyApplication rather than calling
                // finish directly.
                MyApplication.getInstance().removeAct(TeamListMatchAct.this);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        // matchID is read in beforeCreate, so it is set before any request map is built.
        matchID =  getIntent().getLongExtra("matchID",0);
        okHttpActionHelper = new MatchHttpHelper();
        servlet = "subitemMatch";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = MatchListInfo.class;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // The login request map is requested with false here; MatchTeamsListAct2 passes true for
        // its list.
        HashMap<String, String> callBackMap = ZhUtils.getLoginRequestMap(false);
        callBackMap.put("pageNum", ""+pageIndex);
        callBackMap.put("pageSize", ""+pageSize);
        callBackMap.put("matchID", ""+matchID);
        return callBackMap;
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
        // The base class's other-request hook is delegated straight to requestOther.
        requestOther();
    }
}
