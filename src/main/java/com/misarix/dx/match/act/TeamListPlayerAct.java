/*
 * Shows a paged list of one team's players and adds role data that is fetched in a separate
 * request. beforeCreate reads the team id and title from the launching intent, then sets the
 * helper, the "leaderMember" endpoint and the row class. afterCreate loads the dictionary,
 * attaches the adapter, wires the back button and starts the first load. Every successful reply
 * other than the role reply sends a role request to "leaderMember/role" as action 11. That reply's
 * result goes to the adapter, and the rows are redrawn with it.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.TeamListPlayerAdapter;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.match.data.TeamListPlayerInfo;
import com.misarix.dx.match.utils.MatchUtils;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 参赛球员
 */
public class TeamListPlayerAct extends RefreshListActivity<TeamListPlayerInfo> {
    /**
     * Read from the "teamID" extra. A missing extra yields 0, and 0 is still sent as the teamID
     * query value.
     */
    Long teamID;

    String title;

    List<RoleInfo> roleInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void afterCreate() {
        MatchUtils.downDict();

        adapter = new TeamListPlayerAdapter(this);
        initAdapter(0, 0);
        toolBar.setTitle(title);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(TeamListPlayerAct.this);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        Intent i = getIntent();
        teamID = i.getLongExtra("teamID", 0L);
        title = i.getStringExtra("title");

        okHttpActionHelper = new MatchHttpHelper();
        servlet = "leaderMember";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = TeamListPlayerInfo.class;
    }

    /**
     * Relies on okHttpActionHelper and servlet already being set by beforeCreate, because the path
     * is built as servlet plus "/role".
     */
    private void initRole() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        okHttpActionHelper.get(11, servlet + "/role", map, this);
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // teamID is a Long, so string concatenation sends its decimal text, for example "42".
        map.put("teamID", teamID + "");
        return map;
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }

    @Override
    protected void Success(int actionId, JSONObject json) {
        super.Success(actionId, json);

        // Each page reply (any action other than 11) requests the roles again, so roles are
        // refreshed after every list load. The role reply itself does not ask again, which ends
        // the chain.
        if (actionId != 11)
            initRole();

        switch (actionId) {
            case 11:
                JSONArray infobean = json.getJSONArray("infobean");
                // A missing array leaves the adapter's previous roles and rows as they were.
                if(infobean!=null){
                    roleInfos = JSON.parseArray(infobean.toJSONString(), RoleInfo.class);
                    ((TeamListPlayerAdapter)adapter).setRoleInfos(roleInfos);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }
}
