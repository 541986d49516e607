/*
 * Lists the members of one league, chosen by the "_leagueId" extra, in a paged RecyclerView with
 * pull-to-refresh and load-more. initData resets paging and fetches the first page under action 1;
 * loadData asks for later pages under action 2, which Success appends. agreeOrDisagree and
 * removeMember post decisions about the member at the stored position (actions 11, 12 and 22), and
 * Success updates that row. If a member was approved or removed, onDestroy broadcasts
 * "ClubMoreDetailAct" with type 2.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.adapters.ClubMemberAllAdapter2;
import com.misarix.dx.club.models.LeagueMember;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

public class ClubMemberAllAct2 extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.memberToolBar)
    MyToolBar memberToolBar;
    @InjectView(R.id.memBerRecycler)
    RecyclerView memBerRecycler;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    ClubMemberAllAdapter2 adapter2;
    MyMessageAlert messAlert;
    BaseReceiver receiver;
    /**
     * Action passed to ZhUtils.initReceiver; the returned receiver is unregistered in onDestroy.
     */
    public static final String receiverTag = "ClubMemberAllAct2Tag";


    /**
     * -1 means the extra was absent; initData and loadData then send nothing.
     */
    int leagueId = -1;
    /**
     * Last page requested: it goes up before each load-more and back down when that load fails, so
     * the next try asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * A load-more page with fewer items than this ends paging.
     */
    int pageSize = 10;
    /**
     * Checked before each load-more; requestOtherInit clears it.
     */
    boolean isLoading = false;
    boolean hasData = true;
    /**
     * Adapter row that the pending member action targets; at -1, Success leaves the list
     * unchanged.
     */
    int position = -1;
    /**
     * Set when a member is approved or removed; onDestroy reads it to decide whether to broadcast.
     */
    boolean needFrfresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_member_all_act2);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast is sent only if this screen changed membership.
        if (needFrfresh) {
            sendBroadcast(new Intent("ClubMoreDetailAct").putExtra("type", 2));
        }
        unregisterReceiver(receiver);
    }

    /**
     * leagueId must be read before initData, which returns early on -1, and the adapter must exist
     * before initData touches it.
     */
    private void init() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        messAlert = new MyMessageAlert(this);
        receiver = ZhUtils.initReceiver(this, receiverTag);
        refreshLayout.setOnRefreshListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            leagueId = intent.getIntExtra("_leagueId", -1);
        }
        memberToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ClubMemberAllAct2.this);
            }
        });
        initRecycler();
        initData();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        memBerRecycler.setLayoutManager(manager);
        adapter2 = new ClubMemberAllAdapter2(this);
        adapter2.setEnableLoadMore(true);
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the next page only while the last page was full and no load is running.
                if (hasData && !isLoading) {
                    loadData();
                }

            }
        }, memBerRecycler);
        memBerRecycler.setAdapter(adapter2);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        object.getString("message");
        switch (actionId) {
            case 1:
                JSONArray result = object.getJSONArray("infobean");
                if (result != null) {
                    List<LeagueMember> leagueMembers = JSON.parseArray(result.toJSONString(), LeagueMember.class);
                    adapter2.setNewData(leagueMembers);
                }
                break;
            case 2: //加载更多
                JSONArray nextPage = object.getJSONArray("infobean");
                if (nextPage != null) {
                    List<LeagueMember> leagueMembers = JSON.parseArray(nextPage.toJSONString(), LeagueMember.class);
                    if (leagueMembers != null && leagueMembers.size() >= pageSize) {
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                    adapter2.closeLoad(leagueMembers, hasData);
                }
                break;
            case 11://同意
                needFrfresh = true;
                if (position != -1) {
                    LeagueMember member = adapter2.getItem(position);
                    member.setStatus(1);
                    adapter2.notifyItemChanged(position);
                }
                break;
            case 12://拒绝
                if (position != -1) {
                    adapter2.remove(position);
                    adapter2.notifyDataSetChanged();
                }
                break;
            case 22:
                if (position != -1) {
                    needFrfresh = true;
                    adapter2.remove(position);
                    adapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        if (actionId == 2) {
            pageIndex--;
            adapter2.loadMoreFail();
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        if (actionId == 2) {
            pageIndex--;
            adapter2.loadMoreFail();
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        isLoading = false;
        stopDialog();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Restarts paging at page 1 and turns load-more back on before posting action 1; unlike
     * loadData, it sends no page parameters.
     */
    public void initData() {
        if (leagueId != -1) {
            showDialog();
            pageIndex = 1;
            hasData = true;
            adapter2.setEnableLoadMore(true);
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("leagueID", "" + leagueId);
            okHttpActionHelper.post(1, ParamsUtils.leagueMember, pa, this);
        }
    }

    /**
     * Bumps pageIndex before posting, so the request asks for the page after the last one loaded.
     */
    private void loadData() {
        if (leagueId != -1) {
            pageIndex++;
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("pageNum", "" + pageIndex);
            pa.put("pageSize", "" + pageSize);
            pa.put("leagueID", "" + leagueId);
            okHttpActionHelper.post(2, ParamsUtils.leagueMemberForPage, pa, this);
        }
    }

    /**
     * Saves the row for Success. Type 1 approves under action 11 and type 2 rejects under action
     * 12; verifyResult carries the same value.
     */
    public void agreeOrDisagree(int position, LeagueMember member, int type) {
        showDialog();
        this.position = position;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("leagueID", "" + leagueId);
        pa.put("leagueMemberID", "" + member.getLeagueMemberID());
        pa.put("verifyResult", "" + type);
        if (type == 1) {
            okHttpActionHelper.post(11, ParamsUtils.leagueVerify, pa, this);
        } else if (type == 2) {
            okHttpActionHelper.post(12, ParamsUtils.leagueVerify, pa, this);
        }
    }

    /**
     * Saves the row so that Success, under action 22, can take it out of the list.
     */
    public void removeMember(int position, LeagueMember member) {
        showDialog();
        this.position = position;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("leagueID", "" + leagueId);
        pa.put("leagueMemberID", "" + member.getLeagueMemberID());
        okHttpActionHelper.post(22, ParamsUtils.leagueRemove, pa, this);
    }

    /**
     * Shows the applicant's introduction in a three-button dialog: the left button approves, the
     * middle one rejects, and the right one dials the member's phone number.
     */
    public void showAuthMess(final int position, final LeagueMember leagueMember) {
        messAlert
                .showThree(null,
                        MyMessageAlert.showThreeBtnMessage("审核", leagueMember.getIntroduction(),
                                "同意", "拒绝", "拨号"),
                        new MyMessageAlert.ThreeBtnListener() {
                            @Override
                            public void left() {
                                agreeOrDisagree(position, leagueMember, 1);
                            }

                            @Override
                            public void midle() {
                                agreeOrDisagree(position, leagueMember, 2);
                            }

                            @Override
                            public void right() {
                                ZhUtils.callPhone(ClubMemberAllAct2.this, leagueMember.getTel());
                            }
                        }, 0);
    }
}
