/*
 * Shows a paged list of the teams in one sub-match. beforeCreate takes the sub-match id and title
 * from the launching intent and points the list base at the "team" endpoint with TeamListTeamInfo
 * rows. afterCreate attaches the adapter, wires the back button to remove this activity and starts
 * the first load. getRequestMap adds the page number, page size and sub-match id to each list
 * request.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.TeamListTeamAdapter;
import com.misarix.dx.match.data.TeamListTeamInfo;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 参赛球队
 */
public class TeamListTeamAct extends RefreshListActivity<TeamListTeamInfo> {
    Long subitemMatchID;

    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void afterCreate() {
        adapter = new TeamListTeamAdapter(this);
        initAdapter(0, 0);
        toolBar.setTitle(title);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back removes this activity through the application's own activity registry.
                MyApplication.getInstance().removeAct(TeamListTeamAct.this);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        Intent i = getIntent();
        // A missing extra gives 0, and 0 is still sent as subitemMatchID on every page request.
        subitemMatchID = i.getLongExtra("subitemMatchID", 0L);
        title = i.getStringExtra("title");

        okHttpActionHelper = new MatchHttpHelper();
        servlet = "team";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = TeamListTeamInfo.class;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("subitemMatchID", subitemMatchID + "");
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
}
