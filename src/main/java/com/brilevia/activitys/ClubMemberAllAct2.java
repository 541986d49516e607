/*
 * Shows a league's members in a vertical list that pulls to refresh and loads more pages as the
 * user scrolls. The league id comes from the "_leagueId" intent extra; without it, -1 stays and no
 * request is made. initData fetches the first list as action 1 and loadData fetches later pages as
 * action 2, and onActionSuccess tells them apart by that id to replace or append the adapter's
 * data. pageIndex, hasData and isLoading are shared by these paths and the failure callbacks.
 */
package com.brilevia.activitys;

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
import com.brilevia.adapters.ClubMemberAllAdapter2;
import com.brilevia.models.LeagueMember;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ClubMemberAllAct2 extends BaseAct implements OnActionListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.memberToolBar)
    MyToolBar memberToolBar;
    @InjectView(R.id.memBerRecycler)
    RecyclerView memBerRecycler;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    ClubMemberAllAdapter2 adapter2;
    int leagueId = -1;
    int pageIndex = 1;
    int pageSize = 10;
    boolean isLoading = false;
    /**
     * Cleared when a page comes back short; the load-more listener then stops calling loadData
     * until initData sets it again.
     */
    boolean hasData = true;

    ImageLoader loader;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_member_all_act2);
        butterknife.ButterKnife.inject(this);
        init();
    }

    private void init() {
        refreshLayout.setOnRefreshListener(this);
        loader = ImageLoader.getInstance();
        options = ZhUtils.getDisplayOption(R.mipmap.header_no);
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
        manager.setOrientation(OrientationHelper.VERTICAL);
        memBerRecycler.setLayoutManager(manager);
        adapter2 = new ClubMemberAllAdapter2(this);
        adapter2.openLoadMore(pageSize, true);
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page only while hasData holds and isLoading is false; every
                // response callback clears isLoading.
                if (hasData && !isLoading) {
                    loadData();
                }
            }
        });
        memBerRecycler.setAdapter(adapter2);
    }

    private void initData() {
        if (leagueId != -1) {
            // A refresh starts paging over: page 1, hasData back to true and load-more reopened,
            // so a list that had hit its end can page again after pull-to-refresh.
            pageIndex = 1;
            hasData = true;
            adapter2.openLoadMore(pageSize, true);
            HashMap<String, String> pa = new HashMap<>();
            pa.put("leagueID", leagueId + "");
            // The first request sends only the league id, with no page number or size, and its
            // reply arrives as action 1.
            ActionHelper.request(1, 1, "http://clubapi.sports.example/", ParamsUtils.leagueMember, pa, this);
        }
    }

    private void loadData() {
        if (leagueId != -1) {
            // Increment before sending: after a reset to 1 this asks for pageNum 2, then 3, and so
            // on.
            pageIndex++;
            HashMap<String, String> pa = new HashMap<>();
            pa.put("pageNum", pageIndex + "");
            pa.put("pageSize", pageSize + "");
            pa.put("leagueID", leagueId + "");
            ActionHelper.request(1, 2, "http://clubapi.sports.example/", ParamsUtils.leagueMemberForPage, pa, this);
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        // The spinner and isLoading are cleared before the switch so that every reply, including a
        // non-200 status, ends the pending state.
        refreshLayout.setRefreshing(false);
        isLoading = false;
        switch (actionId) {
            case 1:
                if (status == 200) {
                    JSONArray result = object.getJSONArray("infobean");
                    if (result != null) {
                        List<LeagueMember> leagueMembers = JSON.parseArray(result.toJSONString(), LeagueMember.class);
                        // Action 1 replaces the whole list, so a refresh drops any pages appended
                        // earlier.
                        adapter2.setNewData(leagueMembers);
                    }
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(this, msg);
                    }
                }
                break;

            case 2:
                if (status == 200) {
                    JSONArray result = object.getJSONArray("infobean");
                    if (result != null) {
                        List<LeagueMember> leagueMembers = JSON.parseArray(result.toJSONString(), LeagueMember.class);
                        // A full page keeps paging on: with pageSize 10, 10 items keep hasData
                        // true, while 7 items, or none, set it false and tell the adapter no more
                        // pages follow.
                        if (leagueMembers != null && leagueMembers.size() >= pageSize) {
                            hasData = true;
                        } else {
                            hasData = false;
                        }
                        adapter2.notifyDataChangedAfterLoadMore(leagueMembers, hasData);
                    }
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(this, msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // A failure clears the spinner, and the list keeps what it already shows. A failed page
        // is requested again by the next load-more.
        if (actionId == 2) {
            // Undoes the increment from loadData so the number matches the last page shown; a
            // failed page 3 brings pageIndex back to 2, and the next load-more asks for 3 again.
            pageIndex--;
        }
        isLoading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onActionException(int actionId, String exception) {
        if (actionId == 2) {
            pageIndex--;
        }
        // Unlike onActionFailed, the spinner and isLoading are cleared only after a 10-second
        // delay, posted on a Handler for the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        }, 10000);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses initData, so it resets paging and replaces the list with the
        // first result.
        initData();
    }
}
