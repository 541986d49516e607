/*
 * Shows the logged-in coach's course orders in a pull-to-refresh list that loads more pages when
 * scrolled to the bottom. onRefresh and onLoad set the page counter and call initData, which posts
 * "order/coach/course/list" with that page number as the action id. Success appends or replaces
 * entries in oInfo, the list the adapter also reads, and records the page in loadedPage. Answers
 * that do not follow the last shown page are dropped. When the newest request fails or is dropped,
 * pageNum is moved back to loadedPage so the next scroll asks for the same page again.
 */
package com.misarix.dx.refactoring.act;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.adapter.CoachOrderListAdapter;
import com.misarix.dx.refactoring.data.datainfo.OrderCoachCourseInfo;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 教练订课列表
 */

public class CoachOrderListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    RelativeLayout vNoData;
    CoachOrderListAdapter mAdapter;
    RefreshLayout mRefreshLayout;

    /**
     * Same list instance is handed to the adapter in initAdapter; Success changes it in place and
     * then notifies the adapter, so it must never be replaced by a new list.
     */
    private List<OrderCoachCourseInfo> oInfo = new ArrayList<>();
    private ListView lvList;
    /**
     * pageNum is the page of the most recent request, not of the data shown; each request asks for
     * pageSize (10) entries.
     */
    private int pageNum = 1, pageSize = 10;
    // Last page shown in the list; 0 before the first answer.
    private int loadedPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ViewUtil.isLogin(this)) {

            setContentView(R.layout.couch_order_list);

            initView();
            setListener();

            mRefreshLayout.post(new Thread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                }
            }));
            // onRefresh only posts its work, so initAdapter below still runs before the first
            // request is sent and before Success can touch mAdapter.
            onRefresh();

            initAdapter();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("教练订单");
        topBar.setLeftBack();
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        vNoData = (RelativeLayout) findViewById(R.id.vNoData);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.transaction_refreshLayout);
        lvList = (ListView) findViewById(R.id.lvList);
    }

    private void initAdapter() {
        mAdapter = new CoachOrderListAdapter(this, oInfo);
        lvList.setAdapter(mAdapter);
    }

    private void initData() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // The action id is the requested page, so Success can tell which page answered.
        okHttpActionHelper.post(pageNum, "order/coach/course/list", map, this);
    }


    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // A later page is kept only when it follows the last page shown.
        if (actionId != 1 && actionId != loadedPage + 1) {
            if (actionId == pageNum) {
                // The dropped answer was the newest request, so the counter is reset to loadedPage
                // and the next onLoad asks for loadedPage + 1 again.
                pageNum = loadedPage;
            }
            return;
        }
        switch (actionId) {
            default:
                // When "infobean" is missing nothing is appended, but the page is still recorded
                // and the empty view is updated.
                JSONArray array = object.getJSONArray("infobean");
                List<OrderCoachCourseInfo> coachCourseInfos = null;
                if (array != null) {
                    coachCourseInfos = JSON.parseArray(array.toJSONString(), OrderCoachCourseInfo.class);
                }
                if (actionId == 1) {
                    // A page-1 answer replaces the whole list rather than appending to it.
                    oInfo.clear();
                }
                if (coachCourseInfos != null) {
                    oInfo.addAll(coachCourseInfos);
                }
                loadedPage = actionId;
                checkNoData(oInfo);
                mAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // Only the latest request moves the counter back; an older one was already overtaken.
        if (actionId == pageNum) {
            pageNum = loadedPage;
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        // With loadedPage 2, onLoad raises pageNum to 3; if page 3 fails, pageNum goes back to 2
        // and the next onLoad asks for 3 again.
        if (actionId == pageNum) {
            pageNum = loadedPage;
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    protected void checkNoData(List<?> mInfos) {
        if (vNoData != null) {
            // The empty-state view is shown only when no entries remain after the latest accepted
            // answer.
            if (mInfos.size() > 0) {
                vNoData.setVisibility(View.GONE);
            } else {
                vNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 before initData makes the answer carry action id 1, which Success
                // treats as a refresh and clears the list for.
                pageNum = 1;
                CoachOrderListAct.this.initData();
                // The spinner is hidden as soon as the request is sent, not when its answer
                // arrives.
                mRefreshLayout.setRefreshing(false);
            }
        }));
    }

    // 列表滚动到底部时触发
    @Override
    public void onLoad() {
        mRefreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading state is cleared first, then the counter is raised so initData requests
                // the next page.
                mRefreshLayout.setLoading(false);
                // 更新数据
                pageNum++;
                CoachOrderListAct.this.initData();
            }
        }));
    }
}
