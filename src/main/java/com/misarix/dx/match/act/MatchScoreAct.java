/*
 * Shows a paged score table for one sub-match, with a row of division tabs above it. initView
 * reads the sub-match id and name from the Intent, wires pull-to-refresh and load-more, and
 * requests page 1 of division 1. Success handles two action ids: 1 replaces the list and may
 * rebuild the tabs, and 2 adds a further page. The fields pageIndex, hasData, isLoading and
 * subitemMatchDivision are shared by the request methods, the callbacks and the tab clicks.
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
import com.misarix.dx.match.adapter.MatchScoreAdapter;
import com.misarix.dx.match.data.TimeMatchLiveInfo;
import com.misarix.dx.match.data.ScoreIntegralLastShowInfo;
import com.misarix.dx.utils.helper.ZhUtils;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchScoreAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.matchScoreLl)
    LinearLayout matchScoreLl;
    @InjectView(R.id.vNoData)
    RelativeLayout vNoData;
    @InjectView(R.id.matchScoreRv)
    RecyclerView matchScoreRv;
    @InjectView(R.id.matchScoreSrl)
    SwipeRefreshLayout matchScoreSrl;
    @InjectView(R.id.matchScoreTopRl)
    RelativeLayout matchScoreTopRl;


    MatchScoreAdapter adapter;
    Long subitemMatchID;
    String subitemMatchName;
    /**
     * Starts at 1, so the first request asks for division 1. Success also rebuilds the tab row
     * only while this holds 1.
     */
    Integer subitemMatchDivision = 1;//分组

    /**
     * The page last requested. getData resets it to 1 and getData_load increments it before
     * sending.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Cleared once a page returns fewer than pageSize rows. While false, onLoadMoreRequested sends
     * nothing.
     */
    boolean hasData = true;
    /**
     * Set before every request and cleared in Success and requestOtherInit. This stops a second
     * load-more while one is still pending.
     */
    boolean isLoading = false;
    int doPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_match_score);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        Intent i = getIntent();
        // A missing extra gives 0, and that 0 is still sent as subitemMatchID.
        subitemMatchID = i.getLongExtra("subitemMatchID", 0);
        subitemMatchName = i.getStringExtra("subitemMatchName");
        topBar.setLeftBack();
        topBar.setTitle(subitemMatchName);

        matchScoreSrl.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(Global.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MatchScoreAdapter(MatchScoreAct.this);
        matchScoreRv.setLayoutManager(manager);
        matchScoreRv.setHasFixedSize(true);
        matchScoreRv.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, matchScoreRv);
        getData(subitemMatchDivision);
    }

    /**
     * Always restarts paging at page 1 with hasData true, whatever the previous tab or page was.
     * Action id 1 makes Success replace the adapter contents.
     */
    private void getData(Integer subitemMatchDivision) {
        isLoading = true;
        pageIndex = 1;
        hasData = true;
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(false);
        loginRequestMap.put("pageNum", "" + pageIndex);
        loginRequestMap.put("pageSize", "" + pageSize);
        loginRequestMap.put("subitemMatchDivision", subitemMatchDivision + "");
        loginRequestMap.put("subitemMatchID", subitemMatchID + "");
        MatchHttpHelper.getInstance().get(1, "/scoreintegral", loginRequestMap, this);
    }

    private void getData_load(int subitemMatchDivision) {
        isLoading = true;
        pageIndex++;
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(false);
        loginRequestMap.put("pageNum", "" + pageIndex);
        loginRequestMap.put("pageSize", "" + pageSize);
        loginRequestMap.put("subitemMatchDivision", subitemMatchDivision + "");
        loginRequestMap.put("subitemMatchID", subitemMatchID + "");
        // action 2 appends the next page instead of replacing the list
        MatchHttpHelper.getInstance().get(2, "/scoreintegral", loginRequestMap, this);
    }

    /**
     * Rebuilds every tab from the returned divisions and always highlights index 0. Each click
     * handler captures its own index, the total tab count and its info object.
     */
    private void addTitle(ArrayList<TimeMatchLiveInfo> scoreDivisionVoList) {
        matchScoreLl.removeAllViews();
        for (int i = 0; i < scoreDivisionVoList.size(); i++) {
            final int size = scoreDivisionVoList.size();
            final TimeMatchLiveInfo info = scoreDivisionVoList.get(i);
            View view = getLayoutInflater().inflate(R.layout.time_item_live_match_ll, matchScoreLl, false);
            LinearLayout matchLl = (LinearLayout) view.findViewById(R.id.matchLiveLl);
            TextView matchLiveTv = (TextView) view.findViewById(R.id.matchLiveTv);
            View matchLiveV = view.findViewById(R.id.matchLiveV);
            matchLiveTv.setText(info.getSubitemMatchName());
            final int finalI = i;
            if (i == 0) {
                matchLiveTv.setTextColor(Color.parseColor("#f95e00"));
                matchLiveV.setVisibility(View.VISIBLE);
            } else {
                matchLiveTv.setTextColor(Color.parseColor("#c4c3c2"));
                matchLiveV.setVisibility(View.INVISIBLE);
            }
            matchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-colours the tabs first, then requests page 1 of the clicked division.
                    // Only after that is the field updated, so later refreshes and load-mores use
                    // this division.
                    changeTitle(finalI, size);
                    getData(info.getSubitemMatchDivision());
                    subitemMatchDivision = info.getSubitemMatchDivision();
                }
            });
            matchScoreLl.addView(view);
        }
    }

    /**
     * Assumes that child index equals list index and that size matches the current child count.
     * Both hold because addTitle adds exactly one child per entry, in order.
     */
    private void changeTitle(int i, int size) {
        for (int index = 0; index < size; index++) {
            View v = matchScoreLl.getChildAt(index);
            TextView matchLiveTv = (TextView) v.findViewById(R.id.matchLiveTv);
            View matchLiveV = v.findViewById(R.id.matchLiveV);
            if (index == i) {
                matchLiveTv.setTextColor(Color.parseColor("#f95e00"));
                matchLiveV.setVisibility(View.VISIBLE);
            } else {
                matchLiveTv.setTextColor(Color.parseColor("#c4c3c2"));
                matchLiveV.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Clears the loading flag and stops the spinner, so a later pull or scroll can retry.
        stopDialog();
        isLoading = false;
        matchScoreSrl.setRefreshing(false);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // Resets the spinner and the loading flag before parsing, so both are cleared even when
        // infobean is missing.
        isLoading = false;
        matchScoreSrl.setRefreshing(false);
        switch (actionId) {
            case 1: {
                JSONObject json = object.getJSONObject("infobean");
                if (json != null) {
                    ScoreIntegralLastShowInfo scoreIntegralLastShowInfo = JSON.parseObject(json.toString(), ScoreIntegralLastShowInfo.class);
                    // With division 1 selected the tabs are rebuilt and the highlight returns to
                    // index 0. With any other division the existing tab row and its highlight stay
                    // as they are.
                    if (subitemMatchDivision == 1) {
                        addTitle(scoreIntegralLastShowInfo.getScoreDivisionVoList());
                    }
                    if (scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo() != null && scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo().size() > 0) {
                        // A short page means there is no more data. With pageSize 10, a page of 7
                        // rows sets hasData false. A page of exactly 10 keeps hasData true, so one
                        // more load-more runs and may return nothing.
                        if (scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo().size() < pageSize) {
                            matchScoreTopRl.setVisibility(View.VISIBLE);
                            vNoData.setVisibility(View.GONE);
                            hasData = false;
                            adapter.setNewData(scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo());
                        } else {
                            matchScoreTopRl.setVisibility(View.VISIBLE);
                            vNoData.setVisibility(View.GONE);
                            hasData = true;
                            adapter.setNewData(scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo());
                        }
                    } else {
                        // A null or empty first page clears the list, shows the placeholder and stops load-more.
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        matchScoreTopRl.setVisibility(View.GONE);
                        vNoData.setVisibility(View.VISIBLE);
                        hasData = false;
                    }
                    adapter.closeLoad(hasData);
                } else {
                    // When infobean is absent, only the placeholder is shown. The list, the header
                    // and hasData stay as they were.
                    vNoData.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                JSONObject json = object.getJSONObject("infobean");
                if (json != null) {
                    ScoreIntegralLastShowInfo scoreIntegralLastShowInfo = JSON.parseObject(json.toString(), ScoreIntegralLastShowInfo.class);
                    // A missing list on a later page ends paging. pageIndex keeps its incremented
                    // value until the next getData resets it.
                    if (scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo() == null) {
                        hasData = false;
                        adapter.closeLoad(hasData);
                        break;
                    }
                    // Uses the same short-page rule as action 1, now applied to the appended page.
                    if (scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo().size() < pageSize) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    adapter.closeLoad(scoreIntegralLastShowInfo.getScoreIntegralCompleteSummaryVo(), hasData);
                }
                break;
            }
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    public void onRefresh() {
        getData(subitemMatchDivision);
    }

    @Override
    public void onLoadMoreRequested() {
        // The check is posted to the RecyclerView's queue, so hasData and isLoading are read after
        // the current callback has returned. A request is sent only while more data may exist and
        // none is pending.
        matchScoreRv.post(new Runnable() {
            @Override
            public void run() {
                if (hasData && !isLoading) {
                    getData_load(subitemMatchDivision);
                }
            }
        });
    }
}
