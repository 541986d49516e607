/*
 * Shows a paged list of leagues with pull-to-refresh and load-more. refreshData asks for page 1 as
 * action 1, and the adapter's load-more callback calls LoadData for the next page as action 2.
 * onActionSuccess reads the status: 200 replaces or appends rows, 503 and 505 go to the
 * maintenance and download handlers, and any other status shows the message. pageIndex moves
 * forward before each page request and back after a failed one, so the retry asks for the same
 * page; isLoading and hasMoreData gate further load-more calls. Join taps are forwarded to a
 * hosting ClubMainAct.
 */
package com.misarix.dx.club.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.adapters.LeagueListAdapter;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 球队
 */
public class LeagueFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnActionListener {


    @InjectView(R.id.teamRecyclerView)
    RecyclerView teamRecyclerView;
    @InjectView(R.id.teamRefresh)
    SwipeRefreshLayout teamRefresh;
    @InjectView(R.id.teamContain)
    FrameLayout teamContain;

    OkHttpActionHelper okHttpActionHelper = null;
    /**
     * Action ids 1 (refresh) and 2 (next page) tell the two kinds of reply apart in the callbacks.
     */
    public static final int refreshActionId = 0x1;
    public static final int loadActionId = 0x1 + 0x1;
    public LeagueListAdapter adapter;

    int pageIndex = 1;
    /**
     * A page with fewer rows than pageSize is taken as the last one.
     */
    int pageSize = 10;

    /**
     * Cleared once a page comes back short or null; load-more requests stop until the next refresh
     * sets it again.
     */
    boolean hasMoreData = true;
    /**
     * True while a list request is in flight; every reply, failure or exception clears it.
     */
    boolean isLoading = false;

    /**
     * Set by getInstance, or taken from getActivity in onCreate when none was given.
     */
    FragmentActivity activity;

    /**
     * Passed to ClubMainAct with each join so it knows which fragment the row came from; this
     * class never changes it from 0.
     */
    private int fragmentIndex = 0;

    public static LeagueFragment getInstance(FragmentActivity activity) {
        LeagueFragment fragment = new LeagueFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the helper is ready for the refreshData call in
        // initView.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart(this.getClass().getName());
        // Umeng page tracking; onPause ends the same page so each start has a matching end.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(getActivity());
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
        if (teamRefresh != null) {
            teamRefresh.setOnRefreshListener(this);
        }

        initRecycler();

        // Loads page 1 as soon as the view is built.
        refreshData();
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        teamRecyclerView.setLayoutManager(layoutManager);
        adapter = new LeagueListAdapter(getActivity());
        adapter.setEnableLoadMore(true);
        adapter.setListListener(new LeagueListAdapter.LeagueListListener() {
            @Override
            public void join(int position, League league) {
                // Taps are forwarded only when the host is ClubMainAct; under any other host they
                // do nothing.
                if (activity instanceof ClubMainAct) {
                    ((ClubMainAct) activity).sentJoinRequest(fragmentIndex, position, league);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                teamRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs inside the posted runnable, so a call that arrives while
                        // a page is loading or after the last page sends nothing.
                        if (!isLoading && hasMoreData) {
                            LoadData();
                        }
                    }
                });
            }
        }, teamRecyclerView);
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


    public void refreshData() {
        if (teamRefresh != null) {
            teamRefresh.setRefreshing(true);
        }
        // A refresh starts paging over: more data is assumed and the footer is enabled again.
        hasMoreData = true;
        isLoading = true;
        adapter.setEnableLoadMore(true);
        HashMap<String, String> pa;
        if (MyApplication.getInstance().isLogin()) {
            pa = ZhUtils.getLoginRequestMap(true);
        } else {
            pa = ZhUtils.getLoginRequestMap(false);
        }
        // pageIndex is reset to 1 here, so the next LoadData asks for page 2.
        pageIndex = 1;
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        okHttpActionHelper.post(refreshActionId, ParamsUtils.leagueList, pa, this);


    }


    private void LoadData() {
        isLoading = true;
        HashMap<String, String> pa;
        if (MyApplication.getInstance().isLogin()) {
            pa = ZhUtils.getLoginRequestMap(true);
        } else {
            pa = ZhUtils.getLoginRequestMap(false);
        }
        // Example: after a refresh pageIndex is 1, this sends pageNum 2, and a failed reply sets
        // it back to 1.
        pageIndex += 1;
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        okHttpActionHelper.post(loadActionId, ParamsUtils.leagueList, pa, this);

    }


    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSON.parseObject(ret);
        String msg = object.getString("message");
        int status = object.getIntValue("status");
        // Cleared before the status is checked, so an error status also allows the next load.
        isLoading = false;
        // The spinner is hidden 500 ms later; the null check covers a view reset in that time.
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
                    setInitData(result);
                } else if (status == 503) {
                    NetWorkBaseAct.doServerMaintenance(getActivity(), object);
                } else if (status == 505) {
                    ZhUtils.downFile(getActivity(), object);
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                    }
                }
                break;
            case loadActionId:
                if (status == 200) {
                    JSONArray result = object.getJSONArray("infobean");
                    setLoadData(result);
                } else if (status == 503) {
                    NetWorkBaseAct.doServerMaintenance(getActivity(), object);
                } else if (status == 505) {
                    ZhUtils.downFile(getActivity(), object);
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                    }
                }
                // Any non-200 page reply rolls pageIndex back and marks the footer failed so the
                // same page can be asked for again.
                if (status != 200) {
                    pageIndex -= 1;
                    adapter.loadMoreFail();
                }
                break;
        }
    }


    private void setLoadData(JSONArray result) {

        // A null page array ends paging.
        if (result == null) {
            hasMoreData = false;

            adapter.closeLoad(null, false);//关闭加载
        } else {
            List<League> leagues = JSON.parseArray(result.toJSONString(), League.class);
            // Example: 10 rows keep hasMoreData true and 7 rows set it false; a page of exactly 10
            // still allows one more request.
            if (leagues != null && leagues.size() >= pageSize) {
                hasMoreData = true;

            } else {
                hasMoreData = false;
            }
            adapter.closeLoad(leagues, hasMoreData);//关闭加载
        }

    }


    private void setInitData(JSONArray result) {

        // A null array on refresh also ends paging, using the three-argument closeLoad.
        if (result == null) {
            hasMoreData = false;
            adapter.closeLoad(null, false, true);//关闭加载

        } else {
            List<League> leagues = JSON.parseArray(result.toJSONString(), League.class);
            if (leagues != null && leagues.size() >= pageSize) {
                hasMoreData = true;
                adapter.setNewData(leagues);
            } else {
                hasMoreData = false;
                // Both branches replace the list with the parsed page; only hasMoreData differs.
                adapter.setNewData(leagues);
            }

        }

    }


    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // Hides the spinner at once. A failed page marks the load-more footer failed, so a tap on
        // it asks for that page again.
        if (actionId == loadActionId) {
            pageIndex -= 1;
            adapter.loadMoreFail();//加载失败
        } else {
            // A failed refresh just completes the footer, with no page to roll back.
            adapter.loadMoreComplete();
        }
        isLoading = false;
        if (teamRefresh != null) {
            teamRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onActionException(int actionId, String exception) {
        // Exceptions roll back a failed page like onActionFailed does, but a refresh exception
        // leaves the footer unchanged.
        if (actionId == loadActionId) {
            pageIndex -= 1;
            adapter.loadMoreFail();
        }
        isLoading = false;
        // On an exception the spinner stays up for 10000 ms before it is hidden.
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
