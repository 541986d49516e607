/*
 * Shows a paged list of leagues in a RecyclerView with pull-to-refresh and load-more. refreshData
 * always asks for page 1 and replaces the list; LoadData asks for the next page and appends it.
 * Both replies return through the three callbacks, keyed by action id. isLoading, hasMoreData and
 * pageIndex decide when another page may be asked for, while loadsInFlight and staleLoads let load
 * replies sent before a refresh be dropped. Join taps are passed on to the host ClubMainAct.
 */
package com.brilevia.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilevia.activitys.ClubMainAct;
import com.brilevia.adapters.LeagueListAdapter;
import com.brilevia.models.League;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyOccupying;

import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class LeagueFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnActionListener {
    /**
     * Action ids sent with each request and handed back to the callbacks; only loadActionId
     * replies can be treated as stale.
     */
    public static final int refreshActionId = 1;
    public static final int loadActionId = 2;
    @InjectView(R.id.teamRecyclerView)
    RecyclerView teamRecyclerView;
    @InjectView(R.id.teamRefresh)
    SwipeRefreshLayout teamRefresh;
    FragmentActivity activity;
    @InjectView(R.id.teamContain)
    FrameLayout teamContain;
    public LeagueListAdapter adapter;
    MyOccupying occupying;

    /**
     * pageIndex is the page last asked for: a refresh sets it to 1, each load raises it first, and
     * a failed load lowers it again.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * isLoading blocks load-more while any request is pending; hasMoreData goes false once a page
     * returns fewer than pageSize items.
     */
    boolean hasMoreData = true;
    boolean isLoading = false;
    /**
     * loadsInFlight counts load requests sent since the last refresh; staleLoads counts earlier
     * load replies still to be thrown away.
     */
    int loadsInFlight = 0;
    int staleLoads = 0;
    /**
     * Passed unchanged to ClubMainAct.sentJoinRequest; nothing here changes it.
     */
    private int fragmentIndex = 0;

    public static LeagueFragment getInstance(FragmentActivity activity) {
        LeagueFragment teamFragment = new LeagueFragment();
        teamFragment.activity = activity;
        return teamFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.liu_fragment_club_team, container, false);
        ButterKnife.inject(this, view);
        initView();
        return view;

    }

    private void initView() {
        occupying = new MyOccupying(getActivity());
        // The empty-list placeholder starts hidden, and only a refresh reply shows it.
        occupying.reset(R.mipmap.no, "\u6682\u65e0\u793e\u56e2", "", null, 0, 0, View.GONE);
        occupying.setVisibility(View.GONE);
        teamContain.addView(occupying, 0);
        teamRefresh.setOnRefreshListener(this);
        // initRecycler has to run before refreshData, which calls openLoadMore on the adapter it
        // creates.
        initRecycler();
        refreshData();
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamRecyclerView.setLayoutManager(layoutManager);
        adapter = new LeagueListAdapter(getActivity());
        adapter.openLoadMore(pageSize, true);
        adapter.setListListener(new LeagueListAdapter.LeagueListListener() {
            @Override
            public void join(int position, League league) {
                //加入社团
                FragmentActivity activity = getActivity();
                // The join goes through only when the current host is a ClubMainAct; otherwise the
                // tap does nothing.
                if (activity instanceof ClubMainAct) {
                    ((ClubMainAct) activity).sentJoinRequest(fragmentIndex, position, league);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting moves the check onto the view's message queue, and the guard then
                // refuses a second page while one is pending or after the last page.
                teamRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoading && hasMoreData) {
                            LoadData();
                        }
                    }
                });
            }
        });
        teamRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Setting isLoading keeps load-more off during the refresh. Pending loads turn stale: with two
     * pending, staleLoads grows by 2 and loadsInFlight drops to 0, so the next two load replies
     * are ignored. The session fields are sent only when the user is logged in.
     */
    public void refreshData() {
        if (teamRefresh != null) {
            teamRefresh.setRefreshing(true);
        }
        hasMoreData = true;
        isLoading = true;
        staleLoads += loadsInFlight;
        loadsInFlight = 0;
        adapter.openLoadMore(pageSize, true);
        HashMap<String, String> pa = new HashMap<>();
        pageIndex = 1;
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        if (MyApplication.getInstance().isLogin()) {
            pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
            pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        }
        ActionHelper.request(1, refreshActionId, "https://api.sample.example/", ParamsUtils.leagueList, pa, this);
    }

    /**
     * Returns true for a load-more reply that was overtaken by a later refresh.
     */
    private boolean isStaleLoad(int actionId) {
        // Matching is by count alone: while staleLoads is positive, any load reply is used up as
        // stale; otherwise it is counted off loadsInFlight, which this code never takes below 0.
        if (actionId != loadActionId) {
            return false;
        }
        if (staleLoads > 0) {
            staleLoads--;
            return true;
        }
        if (loadsInFlight > 0) {
            loadsInFlight--;
        }
        return false;
    }

    private void LoadData() {
        // The page is raised before sending so the request asks for the next one; a failed reply
        // lowers it again so the same page is asked for next time.
        isLoading = true;
        loadsInFlight++;
        HashMap<String, String> pa = new HashMap<>();
        pageIndex++;
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        if (MyApplication.getInstance().isLogin()) {
            pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
            pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        }
        ActionHelper.request(1, loadActionId, "https://api.sample.example/", ParamsUtils.leagueList, pa, this);
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        if (isStaleLoad(actionId)) {
            return;
        }
        JSONObject object = JSON.parseObject(ret);
        String msg = object.getString("message");
        int status = object.getIntValue("status");
        // Any reply that is not stale clears isLoading, and the spinner is hidden 500 ms later,
        // for load replies too.
        isLoading = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (teamRefresh != null) {
                    teamRefresh.setRefreshing(false);
                }
            }
        }, 500);
        switch (actionId) {
            case refreshActionId:
                if (status == 200) {
                    JSONArray result = object.getJSONArray("infobean");
                    if (result != null) {
                        List<League> leagues = JSON.parseArray(result.toJSONString(), League.class);
                        // A full page means more may follow: with pageSize 10, ten leagues keep
                        // hasMoreData true and seven set it false; either way the list is
                        // replaced.
                        if (leagues != null && leagues.size() >= pageSize) {
                            hasMoreData = true;
                            adapter.setNewData(leagues);
                        } else {
                            hasMoreData = false;
                            adapter.setNewData(leagues);
                        }
                        // A null or empty list shows the placeholder; a missing infobean array
                        // skips this block and leaves the list and placeholder as they were.
                        occupying.setVisibility(leagues == null || leagues.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                    }
                }
                break;
            case loadActionId:
                if (status == 200) {
                    JSONArray result = object.getJSONArray("infobean");
                    if (result != null) {
                        List<League> leagues = JSON.parseArray(result.toJSONString(), League.class);
                        // A full page reopens load-more and appends; a short page appends and
                        // closes it.
                        if (leagues != null && leagues.size() >= pageSize) {
                            hasMoreData = true;
                            adapter.openLoadMore(pageSize, hasMoreData);
                            adapter.notifyDataChangedAfterLoadMore(leagues, hasMoreData);
                        } else {
                            hasMoreData = false;
                            adapter.openLoadMore(pageSize, hasMoreData);
                            adapter.notifyDataChangedAfterLoadMore(leagues, hasMoreData);
                        }
                    } else {
                        // A missing array ends paging with nothing appended.
                        hasMoreData = false;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                } else {
                    // Lowering pageIndex makes the next load-more ask for the same page, and
                    // passing true keeps load-more available.
                    pageIndex--;
                    adapter.notifyDataChangedAfterLoadMore(true);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        if (isStaleLoad(actionId)) {
            return;
        }
        // Only a load moved pageIndex forward, so only a load is rolled back; the adapter is told
        // to keep load-more open for both kinds, and the spinner stops at once.
        if (actionId == loadActionId) {
            pageIndex--;
        }
        adapter.notifyDataChangedAfterLoadMore(true);
        isLoading = false;
        if (teamRefresh != null) {
            teamRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onActionException(int actionId, String exception) {
        if (isStaleLoad(actionId)) {
            return;
        }
        // Unlike onActionFailed, a refresh exception leaves the adapter alone, and the spinner
        // keeps turning for 10 seconds before it stops.
        if (actionId == loadActionId) {
            pageIndex--;
            adapter.notifyDataChangedAfterLoadMore(true);
        }
        isLoading = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (teamRefresh != null) {
                    teamRefresh.setRefreshing(false);
                }
            }
        }, 10000);
    }
}
