/*
 * Shows a paged, pull-to-refresh list of the people enrolled in one course, whose id arrives as an
 * intent extra. initData resets to page 1 and posts request 1, whose response replaces the
 * adapter's data. loadData is triggered by the adapter's load-more callback and posts request 2
 * for the next page, whose response is appended. Both responses set hasData from whether a full
 * page came back, and failed request-2 calls roll pageIndex back. requestOtherInit clears the
 * refresh spinner and the dialog.
 */
package com.misarix.dx.course.acts;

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
import com.misarix.dx.course.adapter.CourseAllMemberAdapter;
import com.misarix.dx.course.models.CourseMember;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

public class CourseMemberAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener {

    CourseAllMemberAdapter adapter2;

    @InjectView(R.id.memberToolBar)
    MyToolBar memberToolBar;
    @InjectView(R.id.memBerRecycler)
    RecyclerView memBerRecycler;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Stays -1 when the intent lacks the extra, and is then sent as-is in venueCourseID.
     */
    int courseId = -1;

    /**
     * Pages start at 1, and pageIndex holds the page last requested, so loadData increments it
     * before posting and a failure decrements it.
     */
    int pageIndex = 1;
    int pageSize = 10;
    boolean isLoading = false;//防止多次连接
    /**
     * Becomes false once a response returns fewer than pageSize rows, and the load-more callback
     * then stops asking for pages.
     */
    boolean hasData = true;
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_member_all_act2);
        ButterKnife.inject(this);

        init();
    }

    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        memberToolBar.setTitle("人员");
        refreshLayout.setOnRefreshListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra(CourseDetailAct._courseId, -1);
        }
        memberToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back button closes this screen through the application's
                // removeAct.
                MyApplication.getInstance().removeAct(CourseMemberAct.this);
            }
        });
        initRecycler();
        initData();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        memBerRecycler.setLayoutManager(manager);
        adapter2 = new CourseAllMemberAdapter(this);
        adapter2.setEnableLoadMore(true);
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops requests past the last page; only initData sets hasData back to true.
                if (hasData && !isLoading) {
                    loadData();
                }
            }
        }, memBerRecycler);
        memBerRecycler.setAdapter(adapter2);
    }

    private void initData() {
        // A refresh restarts from page 1 and turns load-more back on, so a list that had reached
        // its end can page again.
        pageIndex = 1;
        hasData = true;
        adapter2.setEnableLoadMore(true);
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(false);
        pa.put("venueCourseID", "" + courseId);
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        okHttpActionHelper.post(1, ParamsUtils.venueCourseStudentlist, pa, this);
    }

    private void loadData() {
        // Example: after the first page pageIndex is 1, so this call asks for page 2 under action
        // id 2.
        pageIndex++;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(false);
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        pa.put("venueCourseID", "" + courseId);
        okHttpActionHelper.post(2, ParamsUtils.venueCourseStudentlist, pa, this);
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // Only page loads are rolled back. A failed page 2 puts pageIndex back to 1, so the next
        // load-more asks for page 2 again, and loadMoreFail marks the adapter's load-more as
        // failed.
        if (actionId == 2) {
            pageIndex--;
            adapter2.loadMoreFail();
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        // Same rollback as in Exception, here for a page load that returned a failure code.
        if (actionId == 2) {
            pageIndex--;
            adapter2.loadMoreFail();
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {

        switch (actionId) {
            case 1:
                // A missing infobean array leaves both the list and hasData unchanged.
                JSONArray result = object.getJSONArray("infobean");
                if (result != null) {
                    List<CourseMember> leagueMembers = JSON.parseArray(result.toJSONString(), CourseMember.class);
                    // With pageSize 10, ten rows mean more may follow, while seven rows mean this
                    // was the last page.
                    if (leagueMembers != null && leagueMembers.size() >= pageSize) {
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                    // closeLoad gets hasData before setNewData swaps in the first page.
                    adapter2.closeLoad(hasData);
                    adapter2.setNewData(leagueMembers);
                }
                break;
            case 2:
                JSONArray result2 = object.getJSONArray("infobean");
                if (result2 != null) {
                    List<CourseMember> leagueMembers2 = JSON.parseArray(result2.toJSONString(), CourseMember.class);
                    if (leagueMembers2 != null && leagueMembers2.size() >= pageSize) {
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                    // This overload appends the page and passes on whether more pages remain.
                    adapter2.closeLoad(leagueMembers2, hasData);
                }
                break;

        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Clears what a request leaves behind: the swipe spinner started by onRefresh and any
        // progress dialog.
        isLoading = false;
        refreshLayout.setRefreshing(false);
        stopDialog();
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads from page 1 rather than repeating the current page.
        initData();
    }
}
