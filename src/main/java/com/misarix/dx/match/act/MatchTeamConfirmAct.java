/*
 * Shows a list of participating teams, with buttons to add a member or go on to the next step.
 * initView fills teamList with sample rows and hands it to the adapter, which later reports
 * deletions through itemDelete. onClick starts MatchTeamCreateMsgAct from the confirm button or
 * AddMemberListAct from the add-team layout. None of the network callbacks does any work.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.adapter.MatchTeamConfirmInfoAdapter;
import com.misarix.dx.refactoring.act.AddMemberListAct;

import java.util.ArrayList;
import java.util.List;

public class MatchTeamConfirmAct extends NetWorkBaseAct implements MatchTeamConfirmInfoAdapter.CallBack{

    @InjectView(R.id.lvList)
    ListView lvList;
    @InjectView(R.id.addTeamLayout)
    LinearLayout addTeamLayout;
    @InjectView(R.id.confirmTv)
    TextView confirmTv;

    MatchTeamConfirmInfoAdapter mAdapter;
    List<String> lists = new ArrayList<>();
    List<List<String>> teamList = new ArrayList<>();
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_team_confirm);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("参赛队伍");
        // Builds one two-item list, then adds that same list object six times. A change to one
        // row's inner list therefore shows up in all six rows.
        for (int i = 0; i < 2; i++) {
            lists.add("测试" + i);
        }
        for (int i = 0; i < 6; i++) {
            teamList.add(lists);
        }
        lvList.setDividerHeight(0);
        // The adapter gets both the list and this activity, the second as the callback that
        // receives deletions.
        mAdapter = new MatchTeamConfirmInfoAdapter(this,teamList,this);
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    @OnClick({R.id.confirmTv, R.id.addTeamLayout})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The shared intent field is overwritten on every
        // click.
        switch (view.getId()) {
            case R.id.confirmTv:
                intent = new Intent(this,MatchTeamCreateMsgAct.class);
                startActivity(intent);
                break;
            case R.id.addTeamLayout:
                intent = new Intent(this,AddMemberListAct.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void itemDelete(List<List<String>> teamList) {
        // Only replaces the activity's reference with the list the adapter reports. Nothing here
        // refreshes mAdapter.
        this.teamList = teamList;
    }
}
