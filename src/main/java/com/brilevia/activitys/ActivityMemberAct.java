/*
 * Lists the people signed up for one activity in a paged list with pull-to-refresh, and offers a
 * delete option on rows whose login-user role is 0 or 1. init reads the activity id, builds the
 * list and loads page 1. Scrolling to the end asks for further pages. onActionSuccess routes each
 * reply by action id: 1 is the first page, 2 a next page and 10 a removal. pageIndex, hasData and
 * the two request counters are shared by the load, reply and error paths, so a reload from page 1
 * resets them together.
 */
package com.brilevia.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.adapters.ActivityMemberAllAdapter;
import com.brilevia.models.LeagueMember;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.utils.StrUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

/**
 * 报名人员
 */
public class ActivityMemberAct extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, OnActionListener {
    @InjectView(R.id.memberToolBar)
    MyToolBar memberToolBar;
    @InjectView(R.id.memBerRecycler)
    RecyclerView memBerRecycler;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * This value comes from the intent extra "activityId". While it stays -1, neither initData nor
     * loadData sends anything, so the list stays empty.
     */
    int activityId = -1;
    /**
     * This is the page number of the last page requested. loadData raises it before sending, and a
     * failed request for a non-stale next page lowers it again.
     */
    int pageIndex = 1;
    int pageSize = 10;
    boolean isLoading = false;
    /**
     * This is true while the last page filled all pageSize rows, meaning more rows may follow.
     * Load-more requests are only sent while it is true.
     */
    boolean hasData = true;
    /**
     * Next-page requests still awaiting a reply, and how many of those were sent before the last
     * reload from page 1.
     */
    int pendingNextPages = 0;
    /**
     * initData sets this from pendingNextPages. While it is above zero, isStaleNextPage discards
     * action 2 replies one at a time.
     */
    int staleNextPages = 0;
    ActivityMemberAllAdapter adapter2;
    ImageLoader loader;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_member_all_act2);
        ButterKnife.inject(this);
        init();
    }

    /**
     * Must run after ButterKnife.inject, because it uses the bound toolbar, refresh layout and
     * recycler. The adapter is built before initData so that it exists when page 1 is handed to
     * it.
     */
    private void init() {
        memberToolBar.setTitle("参加人员");
        refreshLayout.setOnRefreshListener(this);
        loader = ImageLoader.getInstance();
        options = ZhUtils.getDisplayOption(R.mipmap.header_no);
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra("activityId", -1);
        }
        memberToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ActivityMemberAct.this);
            }
        });
        initRecycler();
        initData();
    }

    /**
     * Sends the removal as action 10. The caller stores the row index in position first, because
     * the reply uses that index to know which row to drop. Session fields are added only for a
     * logged-in user.
     */
    public void dropMember(LeagueMember member) {
        HashMap<String, String> pa = new HashMap<>();
        if (MyApplication.getInstance().isLogin()) {
            pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
            pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        }
        pa.put("activityMemberID", "" + member.getActivityMemberID());
        ActionHelper.request(1, 10, "https://api.club.example/", ParamsUtils.activityRemove, pa, this);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        memBerRecycler.setLayoutManager(manager);
        adapter2 = new ActivityMemberAllAdapter(this);
        adapter2.openLoadMore(pageSize, true);
        adapter2.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int itemPosition) {
                if (!ZhUtils.isNetworkConnected(ActivityMemberAct.this)) {
                    ZhUtils.ToastUtils.MyToast(ActivityMemberAct.this, "网络异常哦");
                } else {
                    final LeagueMember member = adapter2.getData().get(itemPosition);
                    // Only a role of 0 or 1 on the row opens the delete dialog; any other role
                    // does nothing.
                    if (member.getLoginUserRole() == 0 || member.getLoginUserRole() == 1) {
                        AlertDialog dia = new AlertDialog.Builder(ActivityMemberAct.this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // Storing the index before sending lets the action 10 reply
                                    // remove the right row. showDialog is matched by the
                                    // stopDialog call in every reply and failure path.
                                    position = itemPosition;
                                    showDialog();
                                    dropMember(member);
                                }
                            }
                        }).create();
                        dia.show();
                        dia.setCanceledOnTouchOutside(true);
                    }
                }
                return false;
            }
        });
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData && !isLoading) {
                    loadData();
                }
            }
        });
        memBerRecycler.setAdapter(adapter2);
    }

    /**
     * Reloads from page 1. It resets paging, marks each next-page request still in flight as stale
     * and reopens load-more before sending action 1. Example: with two next pages pending,
     * staleNextPages becomes 2, so the next two action 2 replies are ignored instead of appending
     * old rows.
     */
    private void initData() {
        if (activityId != -1) {
            pageIndex = 1;
            hasData = true;
            staleNextPages = pendingNextPages;
            adapter2.openLoadMore(pageSize, true);
            HashMap<String, String> pa = new HashMap<>();
            pa.put("activityID", "" + activityId);
            pa.put("pageNum", "" + pageIndex);
            pa.put("pageSize", "" + pageSize);
            if (MyApplication.getInstance().isLogin()) {
                pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
                pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
            }
            ActionHelper.request(1, 1, "https://api.club.example/", ParamsUtils.activityMember, pa, this);
        }
    }

    /**
     * Requests the page after pageIndex as action 2 and counts it in pendingNextPages. Example:
     * after page 1, pageIndex becomes 2 and pageNum is sent as 2.
     */
    private void loadData() {
        if (activityId != -1) {
            pageIndex += 1;
            HashMap<String, String> pa = new HashMap<>();
            pa.put("pageNum", "" + pageIndex);
            pa.put("pageSize", "" + pageSize);
            pa.put("activityID", "" + activityId);
            if (MyApplication.getInstance().isLogin()) {
                pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
                pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
            }
            pendingNextPages += 1;
            ActionHelper.request(1, 2, "https://api.club.example/", ParamsUtils.activityMember, pa, this);
        }
    }

    /**
     * Runs once for each action 2 reply, whether it succeeded or failed. It retires one pending
     * request and reports the reply as stale while stale requests remain. Example: with pending 3
     * and stale 2, it leaves pending 2 and stale 1 and returns true. Once stale reaches 0, it
     * returns false.
     */
    private boolean isStaleNextPage() {
        if (pendingNextPages > 0) {
            pendingNextPages -= 1;
        }
        if (staleNextPages > 0) {
            staleNextPages -= 1;
            return true;
        }
        return false;
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        // The spinner, the dialog and isLoading are cleared before the action id is checked, so
        // every successful reply clears them.
        refreshLayout.setRefreshing(false);
        stopDialog();
        isLoading = false;
        switch (actionId) {
            case 1:
                if (status == 200) {
                    JSONArray result = object.getJSONArray("infobean");
                    if (result != null) {
                        List<LeagueMember> leagueMembers = JSON.parseArray(result.toJSONString(), LeagueMember.class);
                        // A full page means more rows may follow. With pageSize 10, a page of 10
                        // rows keeps hasData true, while 7 rows or a null list set it false and
                        // close load-more.
                        if (leagueMembers != null && leagueMembers.size() >= pageSize) {
                            hasData = true;
                        } else {
                            hasData = false;
                        }
                        adapter2.openLoadMore(pageSize, hasData);
                        adapter2.setNewData(leagueMembers);
                    }
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivityMemberAct.this, msg);
                    }
                }
                break;
            case 2:
                // A next-page reply sent before the last reload is dropped, because pageIndex has
                // already been reset.
                if (isStaleNextPage()) {
                    break;
                }
                if (status == 200) {
                    JSONArray result = object.getJSONArray("infobean");
                    if (result != null) {
                        List<LeagueMember> leagueMembers = JSON.parseArray(result.toJSONString(), LeagueMember.class);
                        if (leagueMembers != null && leagueMembers.size() >= pageSize) {
                            hasData = true;
                        } else {
                            hasData = false;
                        }
                        adapter2.notifyDataChangedAfterLoadMore(leagueMembers, hasData);
                    }
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivityMemberAct.this, msg);
                    }
                }
                break;
            case 10:
                if (status == 200) {
                    // On a successful removal, this notifies ActivityDetailAct.receiver_tag,
                    // removes the remembered row and clears position.
                    sendBroadcast(new Intent(ActivityDetailAct.receiver_tag));
                    if (position != -1) {
                        adapter2.remove(position);
                        adapter2.notifyDataSetChanged();
                        position = -1;
                    }
                } else if (status == 1100) {
                    StrUtil.setLogOut(this);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivityMemberAct.this, msg);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivityMemberAct.this, msg);
                    }
                }
                break;
        }
    }

    /**
     * Holds the index of the row awaiting removal, or -1 when there is none.
     */
    int position = -1;

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // A failed next-page request gives back its page number, so the next load-more asks for
        // the same page again. A stale request is only counted off, because initData has already
        // reset pageIndex.
        if (actionId == 2 && !isStaleNextPage()) {
            pageIndex -= 1;
        }
        isLoading = false;
        refreshLayout.setRefreshing(false);
        stopDialog();
    }

    @Override
    public void onActionException(int actionId, String exception) {
        if (actionId == 2 && !isStaleNextPage()) {
            pageIndex -= 1;
        }
        // The page rollback happens at once, but clearing isLoading, the spinner and the dialog
        // waits 10000 ms on a new Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                refreshLayout.setRefreshing(false);
                stopDialog();
            }
        }, 10000);
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
