/*
 * Shows a paged list of a team leader's saved members for one match sub-item, and lets the user
 * delete members, add new ones, or pick several and return them to the calling screen. Each HTTP
 * call goes through MatchHttpHelper with an action code, and every response comes back to Success
 * with that same code. The codes are 1 for a member page, 2 for a delete, 3 for verifying the
 * selection and 11 for the role list. pageNum is shared by refresh, both load-more paths and the
 * error handler, so a failed page can be asked for again. A "MemberTag" broadcast with type 1
 * triggers a refresh, for example after a member is edited elsewhere.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchMemberAdapter;
import com.misarix.dx.match.data.LeaderMemberWithGameInfo;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.match.view.RecyclerItemClickListener;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchMemberListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, MatchMemberAdapter.CallBack {
    RecyclerView mRecyclerView;
    MatchMemberAdapter mAdapter;
    RefreshLayout mRefreshLayout;
    /**
     * Backing list handed to the adapter; page 1 clears it and later pages append to it.
     */
    private ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> mInfos = new ArrayList<>();
    /**
     * Replaced wholesale by the adapter through itemClick; it is what gets verified and returned
     * to the caller.
     */
    private ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> selectedList = new ArrayList<>();
    MatchHttpHelper matchHttpHelper;
    /**
     * One-based page counter; it is reset to 1 on refresh, incremented on load-more and
     * decremented when a load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    LinearLayout addMemberLayout, headerLayout;
    TextView sureTv, textTv;
    Long matchID;
    Long subitemMatchID;
    private List<RoleInfo> roleInfos = new ArrayList<RoleInfo>();
    private LeaderMemberWithGameInfo.LeaderMemberCommon leaderMemberCommon;
    /**
     * Row index captured when a delete is confirmed, so the code 2 response removes that row from
     * mInfos.
     */
    private int delPosition = 0;
    /**
     * Member IDs passed in by the caller, used to mark rows and to reject members already taken by
     * another team.
     */
    private ArrayList<String> selectedId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_member_list);

        matchHttpHelper = MatchHttpHelper.getInstance();
        HelpUtils.downDict("CertificateTypeDict");
        initView();
        setListener();
        // View.post runs this Runnable on the UI thread; wrapping it in a Thread object starts no
        // new thread.
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        }));
        // onRefresh also posts its work, so the request is only sent after initAdapter has created
        // mAdapter, which the response handler needs.
        onRefresh();
        initAdapter();
        initReceiver();


    }

    private void initReceiver() {
        memberReceiver = new MemberReceiver();
        IntentFilter myIntentFilter = new IntentFilter();

        //注册广播
        myIntentFilter.addAction("MemberTag");
        registerReceiver(memberReceiver, myIntentFilter);
    }

    /**
     * 自定义广播接收器
     */
    class MemberReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type 1 triggers a reload; any other Member_type value, including the default 0,
            // is ignored.
            if (intent.getAction().equals("MemberTag")) {
                //如果接收到成员变更的消息，则重新刷新
                int type = intent.getIntExtra("Member_type", 0);
                switch (type) {
                    case 1://更新数据
                        onRefresh();
                        break;
                }
            }
        }
    }


    public static final String receiver_tag = "MemberTag"; //广播标记
    public static final String receiver_type = "Member_type"; //更新类别
    MemberReceiver memberReceiver;

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("常用信息");
        topBar.setLeftBack();
        // The right-hand icon reports clicks to onClick under the id vRight, which opens the
        // history list.
        topBar.setRight("", R.mipmap.event_btn_history, this);
        matchID = getIntent().getLongExtra("matchID", 0L);
        subitemMatchID = getIntent().getLongExtra("subitemMatchID", 0L);
        // Stays null if the caller did not supply this extra.
        selectedId = getIntent().getStringArrayListExtra("selectedId");
        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        textTv = (TextView) findViewById(R.id.textTv);
        addMemberLayout = (LinearLayout) findViewById(R.id.addMemberLayout);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.match_refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        /**
         * 长按删除成员
         */
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {

            }

            @Override
            public void onItemLongClick(View view, final int position) {
                new MyMessageAlert(MatchMemberListAct.this).showDialog(null, MyMessageAlert.showMessage("温馨提示", "确定删除该成员信息吗？"), new MyMessageAlert.TwoBtnListener() {
                    @Override
                    public void left() {
                        // The left button is the one that confirms; right() does nothing, so the
                        // dialog just closes.
                        delPosition = position;
                        ArrayList<String> lists = new ArrayList<>();
                        // The delete call takes path arguments in order: the member ID first, then
                        // the match ID.
                        lists.add(mInfos.get(position).getMemberID() + "");
                        lists.add(matchID + "");
                        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
                        matchHttpHelper.delete(2, "leaderMember", lists, requestMap, MatchMemberListAct.this);
                    }

                    @Override
                    public void right() {

                    }
                }, 2, false);

            }
        }));
        sureTv = (TextView) findViewById(R.id.sureTv);
        addMemberLayout.setOnClickListener(this);
        sureTv.setOnClickListener(this);

    }

    private void initAdapter() {
        mAdapter = new MatchMemberAdapter(MatchMemberListAct.this, mInfos, this);
        mAdapter.setSelectedId(selectedId);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Both this adapter callback and the RefreshLayout onLoad callback advance the
                // page and fetch the next one.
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
        HashMap<String, String> maps = ZhUtils.getLoginRequestMap(true);
        maps.put("matchID", matchID + "");
        maps.put("subitemMatchID", subitemMatchID + "");
        maps.put("pageNum", pageNum + "");
        maps.put("pageSize", pageSize + "");
        // The reply comes back to Success with action code 1.
        matchHttpHelper.get(1, "leaderMember/leaderMember", maps, this);
    }

    /**
     * 判断是否重复添加
     */

    private boolean judgeRepate() {
        if (selectedId.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                for (int j = 0; j < selectedId.size(); j++) {
                    if (selectedId.get(j).equals(selectedList.get(i).getMemberID() + "") && getRoleName(selectedList.get(i).getRoleType()).contains("队员")) {
                        ToastUtil.showToast("已有队员被添加到其它小队");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Maps a role code to its name using the list loaded by action code 11, and returns an empty
     * string when there is no match.
     */
    private String getRoleName(Integer state) {
        if (roleInfos != null) {
            for (int i = 0; i < roleInfos.size(); i++) {
                if (roleInfos.get(i).getCode() == state) {

                    return roleInfos.get(i).getName();
                }
            }
        } else {
            return "";
        }
        return "";


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.addMemberLayout) {
            Intent intent = new Intent(MatchMemberListAct.this, MatchEditMemberInfoAct.class);
            // leaderMemberCommon is still null until the first member page has loaded.
            intent.putExtra("leaderMemberCommon", leaderMemberCommon);
            startActivity(intent);
        } else if (v.getId() == R.id.sureTv) {
            // The selection must not be empty before it is verified.
            if (selectedList.size() <= 0) {
                ToastUtil.showToast("请选择成员");
            } else {
                if (judgeRepate()) {
                    showDialog();
                    HashMap<String, String> maps = ZhUtils.getLoginRequestMap(true);
                    for (int i = 0; i < selectedList.size(); i++) {
                        // The IDs are sent as indexed form keys, so two selected members become
                        // summaryVoList[0] and summaryVoList[1].
                        maps.put("summaryVoList[" + i + "]", selectedList.get(i).getMemberID() + "");
                    }
                    maps.put("subitemMatchID", subitemMatchID + "");

                    matchHttpHelper.get(3, "leaderMember/verify", maps, this);
                }
            }
        } else if (v.getId() == R.id.vRight) {
            // The history screen needs the game and leader IDs from the first page response, so
            // until that arrives the click does nothing.
            if (leaderMemberCommon == null) {
                return;
            }
            Intent intent = new Intent(MatchMemberListAct.this, MatchOfHistoryMemberListAct.class);
            intent.putExtra("matchID", matchID);
            intent.putExtra("gameID", leaderMemberCommon.getGameID());
            intent.putExtra("leaderID", leaderMemberCommon.getLeaderID());
            startActivity(intent);
        }
    }

    @Override
    public void itemClick(ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> list) {
        // Keeps the adapter's list itself instead of copying it, so this field follows whatever
        // the adapter puts in it.
        selectedList = list;

    }

    @Override
    protected void Success(int actionCode, JSONObject json) {
        JSONArray array;
        JSONObject object;
        switch (actionCode) {
            case 1:
                object = json.getJSONObject("infobean");


                // The payload carries both the shared leader and game details and the member page
                // for pageNum.
                LeaderMemberWithGameInfo leaderMemberWithGameInfo = JSON.parseObject(object.toString(), LeaderMemberWithGameInfo.class);
                leaderMemberCommon = leaderMemberWithGameInfo.getLeaderMemberCommonVo();
                List<LeaderMemberWithGameInfo.TeamMemberSummary> mList = null;
                if (leaderMemberWithGameInfo.getTeamMemberSummaryVoList() != null) {
                    mList = leaderMemberWithGameInfo.getTeamMemberSummaryVoList();
                }
                if (pageNum == 1) {
                    mInfos.clear();
                }
                if (mList != null) {
                    mInfos.addAll(mList);
                }
                if (mInfos.size() > 0) {
                    textTv.setVisibility(View.VISIBLE);
                } else {
                    textTv.setVisibility(View.GONE);
                }
                // The role list is fetched again after every page load; its reply, code 11,
                // refreshes the role names shown in the adapter.
                HashMap<String, String> requestRoleMap = ZhUtils.getLoginRequestMap(false);
                matchHttpHelper.get(11, "leaderMember/role", requestRoleMap, this);
                // Any previous selection in the adapter is dropped whenever a page arrives.
                mAdapter.resetSelected();
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(mInfos);
                // A short page means there is no more data; with pageSize 10, a page of 7 rows
                // ends load-more.
                if (mList == null || mList.size() < pageSize) {
                    mAdapter.loadMoreEnd();
                }


                break;
            case 2:
                // Removes only the local row, without asking the server for the list again.
                mInfos.remove(delPosition);
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(mInfos);
                break;
            case 3:
                // The verified selection goes back to the caller under memberList before this
                // screen is closed.
                setResult(RESULT_OK, new Intent().putExtra("memberList", selectedList));
                MyApplication.getInstance().removeAct(MatchMemberListAct.this);
                break;
            case 11:
                array = json.getJSONArray("infobean");
                if (array != null) {
                    roleInfos =  JSON.parseArray(array.toJSONString(),RoleInfo.class);
                }
                mAdapter.setRoleInfos(roleInfos);
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    protected void Exception(int actionCode, String msg) {
        onRequestError(actionCode);
    }

    /**
     * Steps the page counter back after a failed load-more so the same page is requested again.
     */
    private void onRequestError(int actionCode) {
        // Only member-page requests past page 1 are rolled back. If page 3 fails, pageNum drops to
        // 2, so the next load-more asks for page 3 again.
        if (actionCode == 1 && pageNum > 1) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void Failed(int actionCode, int which) {
        onRequestError(actionCode);

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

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
                // Resetting to page 1 makes the code 1 handler clear mInfos before adding results.
                // The spinner is hidden as soon as the request is sent, not when the reply comes
                // back.
                pageNum = 1;
                initData();
                mRefreshLayout.setRefreshing(false);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver during onCreate.
        unregisterReceiver(memberReceiver);
    }
}
