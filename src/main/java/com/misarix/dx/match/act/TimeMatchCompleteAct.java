/*
 * Shows finished-match scores for one sub-match, split into division tabs, as a pull-to-refresh
 * list that loads more pages and whose rows can expand to show match detail. getData resets paging
 * and requests page one (action 1), getData_load requests the next page (action 2), and open
 * requests one row's detail (action 1000). All replies arrive in Success, which routes on the
 * action id. The fields pageIndex, hasData, isLoading, loadPending, dropLoadReply and doPosition
 * are shared between these requests and their replies, so a refresh or tab switch discards answers
 * meant for the list it replaced. The tab strip is built from a page-one reply while the current
 * division is 1.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.TimeMatchCompleteAdapter;
import com.misarix.dx.match.data.ScoreCurrentCompleteInfo;
import com.misarix.dx.match.data.ScoreCurrentWithTitleCompleteInfo;
import com.misarix.dx.match.data.TimeMatchCompleteDetailInfo;
import com.misarix.dx.match.data.TimeMatchLiveInfo;
import com.misarix.dx.match.interfaces.TimeMatchInterface;
import com.misarix.dx.utils.helper.ZhUtils;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
完赛
 */
public class TimeMatchCompleteAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TimeMatchInterface {

    @InjectView(R.id.matchCompleteLl)
    LinearLayout matchCompleteLl;
    @InjectView(R.id.vNoData)
    RelativeLayout vNoData;
    @InjectView(R.id.timeMatchCompleteRv)
    RecyclerView timeMatchCompleteRv;
    @InjectView(R.id.timeMatchCompleteSrl)
    SwipeRefreshLayout timeMatchCompleteSrl;

    TimeMatchCompleteAdapter adapter;

    Long subitemMatchID;
    String subitemMatchName;

    /**
     * Division sent with every list request. It starts at 1 and changes when a tab is tapped.
     * While it is 1, each page-one reply rebuilds the tab strip.
     */
    Integer subitemMatchDivision = 1;

    /**
     * Ranking rule taken from the title data of the page-one reply and passed on to the adapter.
     */
    int rankRules = 0;

    /**
     * Page number of the last requested page. getData sets it to 1 and getData_load increments it
     * before sending.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * hasData becomes false once a page comes back shorter than pageSize or empty, which stops
     * further loads. isLoading is true from sending a list request until its reply, and blocks
     * load-more in the meantime.
     */
    boolean hasData = true;
    boolean isLoading = false;
    /**
     * loadPending marks a load-more request still unanswered. dropLoadReply marks that request as
     * belonging to a list that has since been reset, so its reply is not appended.
     */
    boolean loadPending = false;
    boolean dropLoadReply = false;

    /**
     * Index of the row waiting for a detail reply, or -1 when there is none. getData resets it, so
     * a detail reply that arrives after a refresh is ignored.
     */
    int doPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_match_complete);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        subitemMatchID = intent.getLongExtra("subitemMatchID", 0L);
        subitemMatchName = intent.getStringExtra("subitemMatchName");

        topBar.setLeftBack();
        topBar.setTitle(subitemMatchName);

        timeMatchCompleteSrl.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new TimeMatchCompleteAdapter(TimeMatchCompleteAct.this);

        timeMatchCompleteRv.setLayoutManager(layoutManager);
        timeMatchCompleteRv.setHasFixedSize(true);
        timeMatchCompleteRv.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, timeMatchCompleteRv);
        adapter.setTimeMatchInterface(this);

        getData(subitemMatchDivision);
    }

    private void getData(Integer subitemMatchDivision) {
        isLoading = true;
        pageIndex = 1;//默认第一页
        hasData = true;
        // If a load-more request is still in flight, its reply belongs to the old list and is
        // flagged to be dropped. When nothing is pending, the flag is cleared.
        dropLoadReply = loadPending;
        doPosition = -1;
        adapter.setEnableLoadMore(true);
        // Clears the rows at once, so old rows from another division are not shown while page one
        // loads.
        adapter.setNewData(new ArrayList<ScoreCurrentCompleteInfo>());

        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("subitemMatchDivision", subitemMatchDivision + "");
        map.put("subitemMatchID", subitemMatchID + "");

        MatchHttpHelper.getInstance().get(1, "scoreCurrent/complete", map, TimeMatchCompleteAct.this);
    }

    private void getData_load(int subitemMatchDivision) {
        isLoading = true;
        // Incremented before the request is sent. For example, after page 1 the next request asks
        // for pageNum 2, and its reply is appended.
        pageIndex++;
        loadPending = true;
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("subitemMatchDivision", subitemMatchDivision + "");
        map.put("subitemMatchID", subitemMatchID + "");

        MatchHttpHelper.getInstance().get(2, "scoreCurrent/complete", map, TimeMatchCompleteAct.this);
    }

    private void addTitle(final ArrayList<TimeMatchLiveInfo> infos) {
        // Rebuilding from scratch moves the highlight back to the first tab, whichever tab was
        // selected before.
        matchCompleteLl.removeAllViews();

        for (int i = 0; i < infos.size(); i++) {
            // size is captured for each tab so that changeTitle walks exactly the children added
            // here.
            final int size = infos.size();
            TimeMatchLiveInfo info = infos.get(i);
            View view = getLayoutInflater().inflate(R.layout.time_item_live_match_ll, matchCompleteLl, false);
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
                    // getData takes the division as an argument, so setting the field after the
                    // call still sends the tapped tab's division. The field then keeps that
                    // division for refresh and load-more.
                    changeTitle(finalI, size);
                    getData(info.getSubitemMatchDivision());
                    subitemMatchDivision = info.getSubitemMatchDivision();
                }
            });

            matchCompleteLl.addView(view);
        }
    }

    /**
     * Marks the tab at position with the accent colour and a visible underline, and greys out the
     * rest. Expects matchCompleteLl to hold at least size children, as built by addTitle.
     */
    private void changeTitle(int position, int size) {

        for (int i = 0; i < size; i++) {
            View view = matchCompleteLl.getChildAt(i);
            TextView matchLiveTv = (TextView) view.findViewById(R.id.matchLiveTv);
            View matchLiveV = view.findViewById(R.id.matchLiveV);
            if (i == position) {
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
        // Ends any progress dialog and the refresh spinner, and clears isLoading so load-more can
        // fire again.
        stopDialog();
        isLoading = false;
        timeMatchCompleteSrl.setRefreshing(false);
    }

    @Override
    protected void Success(int actionId, JSONObject json) {
        // A stale load-more reply returns before isLoading is cleared. The newer page-one request
        // started by getData therefore keeps blocking load-more until its own reply arrives.
        if (actionId == 2) {
            loadPending = false;
            if (dropLoadReply) {
                dropLoadReply = false;
                return;
            }
        }
        isLoading = false;
        timeMatchCompleteSrl.setRefreshing(false);
        switch (actionId) {
            case 1:
                JSONObject infobean = json.getJSONObject("infobean");
                if (infobean != null) {
                    ScoreCurrentWithTitleCompleteInfo info = JSON.parseObject(infobean.toString(),ScoreCurrentWithTitleCompleteInfo.class);

                    rankRules = info.getScoreCurrentTitleVoForApp().getRankRules();
                    adapter.setRankRules(rankRules);

                    if(subitemMatchDivision==1){
                        addTitle(info.getScoreDivisionVoList());
                    }

                    List<ScoreCurrentCompleteInfo> liveInfos = info.getScoreCurrentVo();
                    if (liveInfos != null && liveInfos.size() > 0) {
                        // A short page is the last one. For example, 7 rows with pageSize 10 sets
                        // hasData false, while exactly 10 rows keeps it true and allows another
                        // load.
                        if (liveInfos.size() < pageSize) {
                            vNoData.setVisibility(View.GONE);
                            hasData = false;
                            adapter.setNewData(liveInfos);
                        } else {
                            vNoData.setVisibility(View.GONE);
                            hasData = true;
                            adapter.setNewData(liveInfos);
                        }
                    } else {
                        // Empty or missing rows show the no-data view. The list was already
                        // emptied by getData.
                        vNoData.setVisibility(View.VISIBLE);
                        hasData = false;
                    }
                    adapter.closeLoad(hasData);
                } else {
                    vNoData.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                JSONObject infobean2 = json.getJSONObject("infobean");
                if (infobean2 != null) {

                    ScoreCurrentWithTitleCompleteInfo info = JSON.parseObject(infobean2.toString(),ScoreCurrentWithTitleCompleteInfo.class);

                    // A missing list ends paging without adding any rows.
                    if (info.getScoreCurrentVo() == null) {
                        hasData = false;
                        adapter.closeLoad(hasData);
                        break;
                    }
                    if (info.getScoreCurrentVo().size() < pageSize) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }

                    // Appends the page and tells the adapter whether more pages may follow.
                    adapter.closeLoad(info.getScoreCurrentVo(), hasData);
                }
                break;
            case 1000://比赛详情
                // A value of -1 means a refresh replaced the list after the detail was requested,
                // so the reply is ignored.
                if(doPosition!=-1){
                    JSONArray infobean3 = json.getJSONArray("infobean");
                    List<TimeMatchCompleteDetailInfo> timeMatchCompleteDetailInfos = JSON.parseArray(infobean3.toJSONString(),TimeMatchCompleteDetailInfo.class);
                    adapter.getItem(doPosition).setTimeMatchCompleteDetailInfos(timeMatchCompleteDetailInfos);
                    adapter.getItem(doPosition).setOpen(true);
                    adapter.notifyItemChanged(doPosition);
                    doPosition = -1;
                }
                break;
        }
    }

    @Override
    protected void Failed(int actionId, int errorNo) {
        // A failed load-more will never get a reply, so both flags are cleared. Otherwise the next
        // getData would flag a reply to drop, and the first real load-more reply after it would be
        // discarded.
        if (actionId == 2) {
            loadPending = false;
            dropLoadReply = false;
        }
    }

    @Override
    protected void Exception(int actionId, String strMsg) {
        if (actionId == 2) {
            loadPending = false;
            dropLoadReply = false;
        }
    }

    @Override
    public void onRefresh() {
        getData(subitemMatchDivision);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting runs the check later on the RecyclerView's message queue. It only loads when
        // more pages may exist and no list request is in flight.
        timeMatchCompleteRv.post(new Runnable() {
            @Override
            public void run() {
                if (hasData && !isLoading)
                    getData_load(subitemMatchDivision);
            }
        });
    }

    @Override
    public void open(int position,ScoreCurrentCompleteInfo scoreCurrentCompleteInfo) {
        // A null info means no detail fetch is done, so the row is just expanded. Otherwise the
        // detail is requested, and the row expands when the action 1000 reply arrives.
        if(scoreCurrentCompleteInfo==null) {
            adapter.getItem(position).setOpen(true);
            adapter.notifyItemChanged(position);
        } else{
            showDialog();
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
            map.put("subitemMatchID", scoreCurrentCompleteInfo.getSubitemMatchID() + "");
            map.put("teamLeftID", scoreCurrentCompleteInfo.getTeamLeftID() + "");
            map.put("teamRightID", scoreCurrentCompleteInfo.getTeamRightID() + "");

            MatchHttpHelper.getInstance().get(1000, "scoreCurrent/complete/detail", map, this);
            doPosition = position;
        }

    }

    @Override
    public void close(int position) {
        // Collapses the row only. Any detail list already set on the item stays in place.
        adapter.getItem(position).setOpen(false);
        adapter.notifyItemChanged(position);
    }
}
