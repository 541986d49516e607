/*
 * Lists the members under the current user's lead for one match, optionally narrowed to one
 * sub-event, in a RecyclerView with paging, long-press deletion and buttons to add a member or
 * view history. initView reads matchID and gameID from the intent and finds every view, so it must
 * run before setListener and the first refresh. List pages go out as request action 1 and
 * deletions as action 2, and Success applies both to mInfos, the list the adapter shows. Each list
 * response also sets leaderMemberCommon, which the add and history buttons pass on. A "MemberTag"
 * broadcast with Member_type 1 reloads from page 1.
 */
package com.misarix.dx.match.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchOfMyMemberAdapter;
import com.misarix.dx.match.data.LeaderMemberWithGameInfo;
import com.misarix.dx.match.view.RecyclerItemClickListener;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的赛事--我的成员
 */

public class MatchOfMyMemberListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout;
    MatchHttpHelper matchHttpHelper;
    MatchOfMyMemberAdapter mAdapter;
    LinearLayout headerLayout;
    TextView textTv;
    LinearLayout addMemberLayout;
    /**
     * Backing list handed to the adapter; Success clears, appends to and removes from it in place.
     */
    private ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> mInfos = new ArrayList<>();
    MemberReceiver memberReceiver;
    //当前页
    private int pageNum = 1;
    //每页的数量
    private int pageSize = 10;
    //赛事ID
    Long matchID;
    /**
     * Defaults to 0 when the intent lacks it, and initData then sends no sub-event filter.
     */
    Long gameID;
    /**
     * Row chosen for deletion, kept so the action 2 success handler removes the same index.
     */
    private int delPosition = 0;
    /**
     * Set from each successful list response; the history button does nothing while it is null.
     */
    private LeaderMemberWithGameInfo.LeaderMemberCommon leaderMemberCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_of_my_member_list);
        matchHttpHelper = MatchHttpHelper.getInstance();
        HelpUtils.downDict("CertificateTypeDict");
        initView();
        setListener();
        // The Thread is never started; it only serves as the Runnable run on the main thread.
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        }));
        // The refresh only posts its request, so initAdapter and initReceiver run before it is
        // sent.
        onRefresh();
        initAdapter();
        initReceiver();
    }

    private void initReceiver() {
        memberReceiver = new MemberReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MemberTag");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(memberReceiver, intentFilter);
    }


    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("我的伙伴");
        topBar.setLeftBack();
        topBar.setRight("", R.mipmap.event_btn_history, this);
        matchID = getIntent().getLongExtra("matchID", 0);
        gameID = getIntent().getLongExtra("gameID", 0);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        textTv = (TextView) findViewById(R.id.textTv);
        addMemberLayout = (LinearLayout) findViewById(R.id.addMemberLayout);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.match_refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置更新数据不会改变RecyclerView大小
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Deletion happens only when the left button of this confirm dialog is pressed.
                new MyMessageAlert(MatchOfMyMemberListAct.this).showDialog(null, MyMessageAlert.showMessage("温馨提示", "确定删除该成员信息吗？"), new MyMessageAlert.TwoBtnListener() {
                    @Override
                    public void left() {
                        delPosition = position;
                        ArrayList<String> list = new ArrayList<String>();
                        // The member's ID and the matchID go into the list argument of the delete
                        // call, not into the parameter map.
                        list.add(mInfos.get(position).getMemberID() + "");
                        list.add(matchID + "");
                        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                        matchHttpHelper.delete(2, "leaderMember", list, map, MatchOfMyMemberListAct.this);
                    }

                    @Override
                    public void right() {

                    }
                }, 2, false);
            }
        }));
        addMemberLayout.setOnClickListener(this);
    }

    private void initAdapter() {
        mAdapter = new MatchOfMyMemberAdapter(this, mInfos);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Both this adapter callback and onLoad from the refresh layout advance pageNum
                // and fetch the next page.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setLoading(false);
                        pageNum++;
                        initData();
                    }
                });
            }
        }, mRecyclerView);
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
    }

    private void initData() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("matchID", matchID + "");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // The sub-event filter is sent only for a positive gameID.
        if (gameID > 0) {
            map.put("subitemMatchID", gameID + "");
        }
        matchHttpHelper.get(1, "leaderMember/leaderMember", map, this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.addMemberLayout) {
            Intent intent = new Intent(this, MatchEditMemberInfoAct.class);
            // leaderMemberCommon is forwarded as it stands, which is null before the first list
            // response.
            intent.putExtra("leaderMemberCommon", leaderMemberCommon);
            startActivity(intent);
        } else if (v.getId() == R.id.vRight && leaderMemberCommon != null) {
            Intent intent = new Intent(this, MatchOfHistoryMemberListAct.class);
            intent.putExtra("matchID", matchID);
            intent.putExtra("leaderID", leaderMemberCommon.getLeaderID());
            intent.putExtra("gameID", leaderMemberCommon.getGameID());
            startActivity(intent);
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                JSONObject jsonObject = object.getJSONObject("infobean");
                // Parses infobean as one object that holds both the leader summary and this page
                // of members.
                LeaderMemberWithGameInfo leaderMemberWithGameInfo = JSON.parseObject(jsonObject.toString(), LeaderMemberWithGameInfo.class);
                //赛事基本信息
                leaderMemberCommon = leaderMemberWithGameInfo.getLeaderMemberCommonVo();
                List<LeaderMemberWithGameInfo.TeamMemberSummary> lists = null;
                if (leaderMemberWithGameInfo.getTeamMemberSummaryVoList() != null) {
                    lists = leaderMemberWithGameInfo.getTeamMemberSummaryVoList();
                }
                // Page 1 replaces the list; later pages append to it.
                if (pageNum == 1) {
                    mInfos.clear();
                }
                if (lists != null) {
                    mInfos.addAll(lists);
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(mInfos);
                // textTv is visible only when at least one member is listed.
                if (mInfos.size() > 0) {
                    textTv.setVisibility(View.VISIBLE);
                } else {
                    textTv.setVisibility(View.GONE);
                }
                //判断是否加载更多
                if (lists == null || lists.size() < pageSize) {
                    // A short page ends load-more. With pageSize 10, a page of 7 members or a null
                    // list stops further requests.
                    mAdapter.loadMoreEnd();
                }
                break;
            // Removes the index stored when the dialog was confirmed.
            case 2:
                //删除成功
                mInfos.remove(delPosition);
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(mInfos);
                break;
        }
    }


    @Override
    protected void Exception(int actionId, String exception) {
        onRequestError(actionId);
    }

    /**
     * Steps the page counter back after a failed load-more so the same page is requested again.
     */
    private void onRequestError(int actionId) {
        // Failures of a deletion or of page 1 leave pageNum and the adapter's footer unchanged;
        // otherwise loadMoreFail marks the adapter's load-more as failed.
        if (actionId == 1 && pageNum > 1) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        onRequestError(actionId);
    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }


    @Override
    public void onLoad() {
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setLoading(false);
                pageNum++;
                initData();
            }
        }));
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                // Resetting to page 1 makes Success clear mInfos before adding the new page.
                pageNum = 1;
                initData();
                mRefreshLayout.setRefreshing(false);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initReceiver.
        unregisterReceiver(memberReceiver);
    }


    class MemberReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only Member_type 1 triggers a reload from page 1. Other types, including a missing
            // extra read as 0, are ignored.
            if (action.equals("MemberTag")) {
                int receiverType = intent.getIntExtra("Member_type", 0);
                switch (receiverType) {
                    case 1:
                        //刷新成员列表
                        onRefresh();
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
