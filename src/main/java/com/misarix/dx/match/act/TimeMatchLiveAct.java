/*
 * Shows a paged live ranking for one sub-match, with a row of division tabs above the list.
 * initView reads the sub-match id and name from the intent, wires pull-to-refresh and load-more,
 * and starts the first load. getData requests page 1 as action 1 and bumps dataVersion, while
 * getData_load requests the next page as action 2 and copies dataVersion into loadVersion. Replies
 * arrive through Success, Exception and Failed, keyed by that action id. A load-more reply whose
 * loadVersion no longer equals dataVersion is dropped, so a page requested before a refresh or tab
 * switch is never applied.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.TimeMatchLiveAdapter;
import com.misarix.dx.match.data.RankingInfo;
import com.misarix.dx.match.data.TimeMatchLiveInfo;
import com.misarix.dx.utils.helper.ZhUtils;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;

public class TimeMatchLiveAct extends NetWorkBaseAct implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.matchLiveLl)
    LinearLayout matchLiveLl;
    @InjectView(R.id.timeMatchLiveRv)
    RecyclerView timeMatchLiveRv;
    @InjectView(R.id.timeMatchLiveSrl)
    SwipeRefreshLayout timeMatchLiveSrl;
    @InjectView(R.id.vNoData)
    RelativeLayout vNoData;
    TimeMatchLiveAdapter adapter;
    /**
     * Read from the intent; it is 0 when the extra is absent.
     */
    Long subitemMatchID;
    /**
     * Division now shown; each tab's division is compared with it to pick the highlighted tab.
     */
    Integer subitemMatchDivision = 1;
    /**
     * Page number of the latest request: getData resets it to 1, getData_load raises it, and a
     * current load-more failure lowers it again.
     */
    int pageIndex = 1;
    /**
     * A reply with fewer rows than this means there are no more pages, e.g. 7 rows sets hasData
     * false.
     */
    int pageSize = 10;
    boolean hasData = true;
    String subitemMatchName;
    /**
     * Set by every request and checked in onLoadMoreRequested, so only one next-page request is in
     * flight at a time.
     */
    boolean isLoading = false;
    /**
     * Bumped by every page-1 load. A load-more reply counts only while its stored value still matches.
     */
    int dataVersion = 0;
    /**
     * Copy of dataVersion taken when a load-more is sent; Success and loadMoreFailed compare it
     * with dataVersion.
     */
    int loadVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_match_live);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        Intent i = getIntent();
        subitemMatchID = i.getLongExtra("subitemMatchID", 0);
        subitemMatchName = i.getStringExtra("subitemMatchName");

        topBar.setLeftBack();
        topBar.setTitle(subitemMatchName);

        timeMatchLiveSrl.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(Global.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TimeMatchLiveAdapter(this);
        timeMatchLiveRv.setLayoutManager(manager);
        timeMatchLiveRv.setHasFixedSize(true);
        timeMatchLiveRv.setAdapter(adapter);

        adapter.setEnableLoadMore(true);//允许加载更多
        adapter.setOnLoadMoreListener(this, timeMatchLiveRv);

        // The first load always asks for division 1.
        getData(subitemMatchDivision);
    }

    /**
     * get最新实时数据
     */
    private void getData(int subitemMatchDivision) {
        // Example: pages up to 3 shown with dataVersion 4, then a refresh sets pageIndex 1 and
        // dataVersion 5, and a pending page-4 reply that carries loadVersion 4 is ignored by
        // Success.
        isLoading = true;
        pageIndex = 1;
        dataVersion++;
        // Paging is turned back on because a previous list may have ended it.
        hasData = true;
        adapter.setEnableLoadMore(true);

        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(false);

        loginRequestMap.put("pageNum", "" + pageIndex);
        loginRequestMap.put("pageSize", "" + pageSize);
        loginRequestMap.put("subitemMatchDivision", "" + subitemMatchDivision);
        loginRequestMap.put("subitemMatchID", "" + subitemMatchID);

        // Action id 1 routes the reply to case 1 in Success, which replaces the list and rebuilds
        // the tabs.
        MatchHttpHelper.getInstance().get(1, "scoreCurrent/ranking", loginRequestMap, this);
    }

    /**
     * get最新实时数据
     */
    private void getData_load(int subitemMatchDivision) {
        isLoading = true;
        // Raised before sending so the request asks for the next page; loadMoreFailed undoes this
        // when the request fails.
        pageIndex++;
        loadVersion = dataVersion;


        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(false);

        loginRequestMap.put("pageNum", "" + pageIndex);
        loginRequestMap.put("pageSize", "" + pageSize);
        loginRequestMap.put("subitemMatchDivision", "" + subitemMatchDivision);
        loginRequestMap.put("subitemMatchID", "" + subitemMatchID);

        // Action id 2 routes the reply to case 2 in Success; the query fields match getData except
        // pageNum.
        MatchHttpHelper.getInstance().get(2, "scoreCurrent/ranking", loginRequestMap, this);
    }


    /**
     * 添加滚动title
     */

    private void addTitle(ArrayList<TimeMatchLiveInfo> timeMatchLiveInfos) {
        // Old tabs are cleared first, because every page-1 reply rebuilds them and repeated
        // refreshes would otherwise stack duplicates. The tab of the current division starts out highlighted.
        matchLiveLl.removeAllViews();

        for (int i = 0; i < timeMatchLiveInfos.size(); i++) {
            // Captured for the click listener so changeTitle walks exactly the tabs built in this
            // pass.
            final int size = timeMatchLiveInfos.size();
            final TimeMatchLiveInfo info = timeMatchLiveInfos.get(i);

            // Inflated without attaching; the view is attached by addView at the end of the loop.
            View view = getLayoutInflater().inflate(R.layout.time_item_live_match_ll, matchLiveLl, false);

            // Looked up inside the inflated item, so this is the item's own layout and not the
            // activity's tab container that shares the id.
            final LinearLayout matchLl = (LinearLayout) view.findViewById(R.id.matchLiveLl);
            final TextView matchLiveTv = (TextView) view.findViewById(R.id.matchLiveTv);
            final View matchLiveV = view.findViewById(R.id.matchLiveV);

            matchLiveTv.setText(info.getSubitemMatchName());

            final int finalI = i;
            // The tab whose division equals the division now shown starts out highlighted.
            if (subitemMatchDivision.equals(info.getSubitemMatchDivision())) {
                matchLiveTv.setTextColor(Color.parseColor("#f95e00"));
                matchLiveV.setVisibility(View.VISIBLE);
            } else {
                matchLiveTv.setTextColor(Color.parseColor("#c4c3c2"));
                matchLiveV.setVisibility(View.INVISIBLE);
            }

            matchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight changes at once, before the reply comes back. getData gets the
                    // new division as its argument, so the request uses it even though the field
                    // is set only afterwards. Later refreshes and load-mores read the field.
                    changeTitle(finalI, size);
                    getData(info.getSubitemMatchDivision());
                    subitemMatchDivision = info.getSubitemMatchDivision();
                }
            });

            matchLiveLl.addView(view);
        }
    }

    /**
     * 改变title外观
     */

    private void changeTitle(int selectedIndex, int size) {
        // Child index must match list position; this holds because addTitle clears the container
        // and adds the tabs in list order.
        for (int index = 0; index < size; index++) {

            View v = matchLiveLl.getChildAt(index);

            TextView matchLiveTv = (TextView) v.findViewById(R.id.matchLiveTv);
            View matchLiveV = v.findViewById(R.id.matchLiveV);

            if (index == selectedIndex) {
                matchLiveTv.setTextColor(Color.parseColor("#f95e00"));
                matchLiveV.setVisibility(View.VISIBLE);
            } else {
                matchLiveTv.setTextColor(Color.parseColor("#c4c3c2"));
                matchLiveV.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // A stale load-more reply is dropped before it can clear the flags or touch the list.
        if (actionId == 2 && loadVersion != dataVersion) {
            return;
        }
        // Both flags are cleared before the switch. Any current reply, even one without infobean, stops
        // the spinner and unblocks load-more.
        isLoading = false;
        timeMatchLiveSrl.setRefreshing(false);
        switch (actionId) {
            case 1:
                JSONObject json = object.getJSONObject("infobean");
                if (json != null) {
                    RankingInfo rankingInfo = JSON.parseObject(json.toString(), RankingInfo.class);

                    // Tabs are rebuilt from every page-1 reply.
                    addTitle(rankingInfo.getSubitemMatchDivisionVoList());

                    if (rankingInfo.getScoreCurrentDetailRanking() != null && rankingInfo.getScoreCurrentDetailRanking().size() > 0) {
                        // Example: 6 rows with pageSize 10 ends paging; exactly 10 rows keeps
                        // hasData true, so one more page is requested even if it turns out empty.
                        if (rankingInfo.getScoreCurrentDetailRanking().size() < pageSize) {
                            vNoData.setVisibility(View.GONE);
                            hasData = false;
                            adapter.setNewData(rankingInfo.getScoreCurrentDetailRanking());
                        } else {
                            vNoData.setVisibility(View.GONE);
                            hasData = true;
                            adapter.setNewData(rankingInfo.getScoreCurrentDetailRanking());
                        }
                    } else {
                        // A null or empty row list shows the no-data view and clears the adapter.
                        vNoData.setVisibility(View.VISIBLE);
                        hasData = false;
                        adapter.setNewData(null);
                    }
                    adapter.closeLoad(hasData);
                } else {
                    // Without infobean only the no-data view changes; the tabs, rows and hasData
                    // keep their earlier state.
                    vNoData.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                JSONObject json2 = object.getJSONObject("infobean");
                if (json2 != null) {
                    RankingInfo rankingInfo = JSON.parseObject(json2.toString(), RankingInfo.class);

                    // A page with no row list ends paging.
                    if (rankingInfo.getScoreCurrentDetailRanking() == null) {
                        hasData = false;
                        adapter.closeLoad(hasData);
                        break;
                    }
                    if (rankingInfo.getScoreCurrentDetailRanking().size() < pageSize) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    // Hands the new page's rows to the adapter together with the flag saying
                    // whether more pages exist.
                    adapter.closeLoad(rankingInfo.getScoreCurrentDetailRanking(), hasData);
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        loadMoreFailed(actionId);
    }

    @Override
    protected void Failed(int actionId, int exception) {
        loadMoreFailed(actionId);
    }

    private void loadMoreFailed(int actionId) {
        // Only a current load-more failure rolls back the page, e.g. a failed page 3 puts
        // pageIndex back to 2 so the next attempt asks for 3 again. Page-1 failures change nothing
        // here.
        if (actionId == 2 && loadVersion == dataVersion) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the dialog and clears the loading flag and the refresh spinner.
        stopDialog();
        isLoading = false;
        timeMatchLiveSrl.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The check and the request are posted to the list's message queue, so they run after the
        // adapter's callback returns, and the flags are read at that later moment.
        timeMatchLiveRv.post(new Runnable() {
            @Override
            public void run() {
                if (hasData&&!isLoading) {
                    getData_load(subitemMatchDivision);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads page 1 of the division now shown.
        getData(subitemMatchDivision);
    }
}
