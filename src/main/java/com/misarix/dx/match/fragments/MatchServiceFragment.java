/*
 * Shows the first seven matches from the "game" path in a swipe-refreshable list whose footer
 * opens MatchListOneAct. onCreateView binds the views, then initialise wires up the list and sends
 * the first request, and each swipe calls refreshData again. The reply comes back through Success
 * with action id 1, which stops the refresh spinner and gives the adapter the parsed infobean
 * array.
 */
package com.misarix.dx.match.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.act.MatchListOneAct;
import com.misarix.dx.match.adapter.MatchServiceAdapter;
import com.misarix.dx.match.data.MatchListOneInfo;
import com.misarix.dx.match.utils.CONTANTS;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

public class MatchServiceFragment extends NetWorkFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rv_match)
    RecyclerView rvMatch;
    @InjectView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    MatchServiceAdapter matchServiceAdapter;

    TextView footView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_match, container, false);
        // Injection has to come before initialise, because initialise dereferences rvMatch and
        // srlRefresh.
        ButterKnife.inject(this, view);
        initialise();
        return view;
    }

    private void initialise() {
        okHttpActionHelper = MatchHttpHelper.getInstance();
        srlRefresh.setOnRefreshListener(this);
        rvMatch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));//设置布局为线性布局
        rvMatch.addItemDecoration(new VerticalItemDe(getActivity(), 7, 7));//设置每一项的间隔
        matchServiceAdapter = new MatchServiceAdapter(getActivity());
        // The footer is inflated without a parent view, so the layout_* attributes on its root are
        // not applied.
        footView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_tv, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MatchListOneAct.class);
                startActivity(intent);
            }
        });
        matchServiceAdapter.addFooterView(footView);
        rvMatch.setAdapter(matchServiceAdapter);
        // Data loads at once, so the list fills without waiting for a swipe.
        refreshData();
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void refreshInit() {

    }

    @Override
    public void Success(int actionId, JSONObject ret) {
        // Only action id 1, the request sent by refreshData, is handled, and other ids are
        // ignored.
        switch (actionId) {
            case 1:
                // The spinner is stopped before parsing, so it stops even when the reply has no
                // infobean array.
                requestOtherInit();
                JSONArray jsonArray = ret.getJSONArray("infobean");
                setInitData(jsonArray);
                break;
        }
    }


    @Override
    public void Exception(int actionId, String exception) {

    }

    @Override
    public void Failed(int actionId, int exception) {

    }

    @Override
    public void requestOtherInit() {
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views through the generated injector's reset, so rvMatch and srlRefresh
        // are null once the view is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // Always asks for page 1 with 7 items, and this fragment never requests any further page.
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(false);
        loginRequestMap.put("pageNum", "1");
        loginRequestMap.put("pageSize", "7");
        // Action id 1 is the value Success switches on, and this fragment receives the callback.
        okHttpActionHelper.get(1, CONTANTS.GAME, loginRequestMap, this);
    }


    private void setInitData(JSONArray jsonArray) {
        // A missing array leaves the list contents and the srlRefresh visibility as they were.
        if (jsonArray != null) {
            srlRefresh.setVisibility(View.VISIBLE);
            // Re-serialises the array and parses it into MatchListOneInfo objects with fastjson.
            List<MatchListOneInfo> matchListOneInfos = JSON.parseArray(jsonArray.toJSONString(), MatchListOneInfo.class);
            matchServiceAdapter.setNewData(matchListOneInfos);
        }
    }

}
