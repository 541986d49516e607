/*
 * Shows a paged list of courses from the server. Pull-to-refresh reloads page one and load-more
 * appends the next page. Both paths set pageNum and call initData, which posts action 1. Success
 * then parses the "infobean" array, clears the list only for page one, appends the new items,
 * toggles the empty view and notifies the adapter. Exception and Failed step pageNum back, so the
 * failed page is requested again. The list handed to the adapter is changed in place and never
 * replaced.
 */
package com.misarix.dx.refactoring.act;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.adapter.CourseListAdapter;
import com.misarix.dx.refactoring.data.datainfo.CourseListInfo;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程列表页面
 */
public class CourseListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    protected View vNoData;
    LayoutInflater layoutInflater;
    RefreshLayout mRefreshLayout;
    ListView      lvList;
    CourseListAdapter mAdapter;
    List<CourseListInfo> courseListInfos = new ArrayList<>();
    /**
     * One-based page index, sent as a string. Example: after two loads it is 3; if that request
     * fails, it drops back to 2.
     */
    private int  pageNum  = 1;
    private int  pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ye_course_list);
        layoutInflater = getLayoutInflater();
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        initView();
        setListener();
        // View.post accepts the Thread as a plain Runnable, so its run() executes on the UI thread
        // and no thread is started. The refresh and load callbacks below use the same pattern.
        mRefreshLayout.post(new Thread(new Runnable() {
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        }));
        // onRefresh only posts its work, so initData runs after onCreate returns. By then
        // initAdapter on the next line has set mAdapter, which Success uses.
        onRefresh();
        initAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("课程列表");
        vNoData = findViewById(R.id.vNoData);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.course_refreshLayout);
        lvList = (ListView) findViewById(R.id.lvList);
        lvList.setDivider(new ColorDrawable(0));
        lvList.setDividerHeight((int) getResources().getDimension(R.dimen.margin_few));
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mAdapter=new CourseListAdapter(this,courseListInfos);
        lvList.setAdapter(mAdapter);
    }

    private void initData () {
        // The shared request map gets the paging fields added on top.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("pageNum", ""+pageNum);
        map.put("pageSize", ""+pageSize);
        okHttpActionHelper.post(1, "activity/course/courseActivityList", map, this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // When "infobean" is absent, mInfos stays null. On page one the list is still
                // cleared, so the empty view appears.
                JSONArray array=object.getJSONArray("infobean");
                List<CourseListInfo> mInfos=null;
                if(array!=null){
                    mInfos=JSON.parseArray(array.toJSONString(),CourseListInfo.class);
                }
                if (pageNum == 1) {
                    courseListInfos.clear();
                }
                if (mInfos != null) {
                    courseListInfos.addAll(mInfos);
                }
                checkNoData(courseListInfos);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // The pageNum > 1 guard keeps the index at one or above, so a failed refresh leaves it at
        // 1.
        if (actionId == 1 && pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        if (actionId == 1 && pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * 判断是否无记录
     *
     */
    protected void checkNoData(List<?> mInfos) {
        // An empty list shows vNoData and a non-empty one hides it. Nothing happens when the
        // layout has no vNoData.
        if (vNoData != null) {
            if (mInfos.size() > 0) {
                vNoData.setVisibility(View.GONE);
            } else {
                vNoData.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 监听器
     */
    private void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        mRefreshLayout.post(new Thread(new Runnable() {
            public void run() {
                mRefreshLayout.setLoading(false);
                // Incremented before the request, so the next page is asked for. A failed page
                // steps the number back, so the next load asks for it again.
                pageNum++;
                initData();
            }
        }));
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.post(new Thread(new Runnable() {
            public void run() {
                // Resetting to 1 makes Success clear the old rows before adding the fresh ones.
                pageNum = 1;
                    initData();
                // This runs right after the request is sent, not when the response arrives.
                mRefreshLayout.setRefreshing(false);
            }
        }));
    }
}
