/*
 * Lists the members of one activity page by page and lets the viewer remove members or read their
 * quit reasons. Requests go through the shared helper with action ids: 1 loads the first page (on
 * start and on pull-to-refresh), 2 loads the next page when the list reaches its end, and 10
 * removes a member. Success, Failed and Exception branch on those ids. pageIndex, hasData and
 * isLoading keep paging in step: a short page stops further loading, and a failed next-page
 * request moves pageIndex back. position remembers which row a pending removal applies to.
 */
package com.misarix.dx.club.activitys.acts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.misarix.dx.club.adapters.ActivityMemberAllAdapter;
import com.misarix.dx.club.models.LeagueMember;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 所有成员界面
 */
public class ActivityMemberAct extends NetWorkBaseAct  implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.memberToolBar)
    MyToolBar memberToolBar;
    @InjectView(R.id.memBerRecycler)
    RecyclerView memBerRecycler;
    ActivityMemberAllAdapter adapter2;
    /**
     * Stays -1 when the intent has no "activityId", and then initData and loadData send nothing.
     */
    int activityId = -1;
    /**
     * Page numbers start at 1 and are sent as "pageNum".
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * True while a next-page request is out; it blocks both another load-more and pull-to-refresh.
     */
    boolean isLoading = false;
    /**
     * False once a page comes back with fewer than pageSize items.
     */
    boolean hasData = true;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    MyMessageAlert messageAlert;
    /**
     * Adapter index of the row being removed, or -1 when no removal is pending.
     */
    public int  position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_member_all_act2);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        // The helper must be set before initData sends its first request.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        messageAlert = new MyMessageAlert(this);
        memberToolBar.setTitle("参加人员");
        refreshLayout.setOnRefreshListener(this);
        Intent intent = getIntent();
        if(intent !=null){
            activityId = intent.getIntExtra("activityId",-1);
        }
        memberToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().removeAct(ActivityMemberAct.this);
            }
        });
        initRecycler();
        initData();
    }

    /**
     * Uses the logged-in request map when the user is logged in, adds the member's
     * activityMemberID, and posts it as action 10, which Success handles.
     */
    public void dropMember(LeagueMember member) {
        HashMap<String, String> pa;
        if (MyApplication.getInstance().isLogin())
            pa = ZhUtils.getLoginRequestMap(true);
        else pa = ZhUtils.getLoginRequestMap(false);
        pa.put("activityMemberID", ""+member.getActivityMemberID());
        okHttpActionHelper.post(10, ParamsUtils.activityRemove, pa, this);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        memBerRecycler.setLayoutManager(manager);
        adapter2 = new ActivityMemberAllAdapter(this);
        adapter2.setEnableLoadMore(true);
        adapter2.setItemLongClickListener(new LBaseAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int i) {
                // Without a network connection, only a toast is shown and no delete menu appears.
                if (!ZhUtils.isNetworkConnected(ActivityMemberAct.this))
                    ZhUtils.ToastUtils.netErrToast(ActivityMemberAct.this);
                else {
                    final LeagueMember member = adapter2.getData().get(i);
                    //仅角色为0或1时可删除
                    if(member.getLoginUserRole() ==0 || member.getLoginUserRole() ==1) {
                        AlertDialog dia = new AlertDialog.Builder(ActivityMemberAct.this).setItems(new CharSequence[]{"删除"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // The row index is stored before the request, so Success can
                                    // remove exactly that row when the server confirms.
                                    position = i;
                                    showDialog();
                                    dropMember(member);
                                }
                            }
                        }).create();
                        dia.show();
                        dia.setCanceledOnTouchOutside(true);
                        // Returns false on every path, including after showing the menu.
                        return false;
                    }
                }
                return false;
            }
        });
        adapter2.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                LeagueMember member = adapter2.getData().get(i);
                // A row tap shows the quit reason only when the reason is non-empty and the
                // viewer's role on that row is 0 or 1; other taps do nothing.
                if (member.getQuitReason()!=null && !TextUtils.isEmpty(member.getQuitReason())&& (member.getLoginUserRole() ==0 ||member.getLoginUserRole() ==1)){
                    showReason(member);
                }
            }
        });
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the request when the last page was short or a next-page load is still
                // running.
                if (hasData && !isLoading)
                    loadData();
            }
        }, memBerRecycler);
        memBerRecycler.setAdapter(adapter2);
    }

    public void showReason(LeagueMember member) {
        // Both button callbacks are empty, so the alert only shows the reason.
        messageAlert.showDialog(null, MyMessageAlert.showMessage("退款原因", member.getQuitReason()), new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {

            }

            @Override
            public void right() {

            }
        },0,true);

    }



    /**
     * Starts the list over: resets to page 1, marks more data as possible, turns load-more back
     * on, and requests page 1 as action 1.
     */
    private void initData() {
        if(activityId !=-1){
            pageIndex =1;
            hasData =true;
            adapter2.setEnableLoadMore(true);
            HashMap<String,String> pa;
            if(MyApplication.getInstance().isLogin())
                pa = ZhUtils.getLoginRequestMap(true);
            else pa = ZhUtils.getLoginRequestMap(false);
            pa.put("activityID",""+activityId);
            pa.put("pageNum",""+pageIndex);
            pa.put("pageSize",""+pageSize);
            okHttpActionHelper.post(1, ParamsUtils.activityMember,pa,this);
        }
    }

    private void loadData() {
        if(activityId !=-1){
            // The page number goes up before sending. For example, after page 1 this asks for
            // pageNum 2, and a failure puts pageIndex back to 1.
            pageIndex = pageIndex +1;
            isLoading = true;
            HashMap<String,String> pa;
            if(MyApplication.getInstance().isLogin())
                pa = ZhUtils.getLoginRequestMap(true);
            else pa = ZhUtils.getLoginRequestMap(false);
            pa.put("pageNum",""+pageIndex);
            pa.put("pageSize",""+pageSize);
            pa.put("activityID",""+activityId);
            okHttpActionHelper.post(2,ParamsUtils.activityMember,pa,this);
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Clears the loading flag, stops the refresh spinner and closes the progress dialog.
        isLoading =false;
        refreshLayout.setRefreshing(false);
        stopDialog();
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // Only next-page failures are rolled back. For example, pageIndex 3 returns to 2, so the
        // next load-more asks for page 3 again.
        if (actionId == 2) {
            isLoading = false;
            pageIndex = pageIndex - 1;
            adapter2.loadMoreFail();
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        if (actionId == 2) {
            pageIndex = pageIndex - 1;
            adapter2.loadMoreFail();
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // Read for every action, but it is shown only after a removal.
        String msg = object.getString("message");
        switch (actionId){
            case 1: {
                JSONArray result = object.getJSONArray("infobean");
                if(result !=null){
                    List<LeagueMember> leagueMembers = JSON.parseArray(result.toJSONString(), LeagueMember.class);
                    // A full page of 10 or more means another page may exist. For example, 7 items
                    // set hasData to false and end paging.
                    if (leagueMembers != null && leagueMembers.size() >= pageSize)
                        hasData = true;
                    else hasData = false;
                    // The first page replaces whatever the list showed before.
                    adapter2.setNewData(leagueMembers);
                }
                break;}
            case 2:{
                JSONArray result = object.getJSONArray("infobean");
                if(result !=null){
                    List<LeagueMember> leagueMembers = JSON.parseArray(result.toJSONString(), LeagueMember.class);
                    if (leagueMembers != null && leagueMembers.size() >= pageSize)
                        hasData = true;
                    else hasData = false;
                    // The next page and the hasData flag are handed to the adapter together, so it
                    // can append the rows and stop load-more at the end.
                    adapter2.closeLoad(leagueMembers, hasData);
                }
                break;}
            case 10: {
                //删除成员后，通知活动详情界面刷新
                sendBroadcast(new Intent(ActivityDetailAct.receiver_tag).putExtra("type",2));
                // With no pending row, nothing is removed and no toast is shown. Resetting
                // position to -1 stops a later reply from removing another row.
                if(position !=-1){
                    adapter2.remove(position);
                    adapter2.notifyDataSetChanged();
                    position =-1;
                    if(msg !=null)
                        ZhUtils.ToastUtils.MyToast(this,msg);
                }
                break;
            }

        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a next-page load is dropped and its spinner stopped, so the two
        // requests do not both change pageIndex.
        if (isLoading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        initData();
    }
}
