/*
 * Shows the coach service tab from one request for the first ten coaches of the current city,
 * split between a horizontal recommended strip and a vertical hot list. onCreateView inflates the
 * layout and binds the views, then initialise sets up both lists and calls initData, which sends a
 * GET tagged with action id 10. The same request is sent again on pull-to-refresh and in
 * refreshInit. Success routes action 10 to setData, which parses the infobean array, switches the
 * empty placeholder and fills both adapters. The more-coaches row opens CoachListActivity.
 */
package com.misarix.dx.coach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.coach.activity.CoachListActivity;
import com.misarix.dx.coach.adapter.HotCoachAdapter;
import com.misarix.dx.coach.adapter.RecommendCoachAdapter;
import com.misarix.dx.coach.entity.CoachListVo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.other.base.widget.MyRefreshLayout;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家教服务碎片
 */

public class CoachServiceFragment extends NetWorkFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rv_recommend_coach)
    RecyclerView rvRecommendCoach;
    @InjectView(R.id.rv_coach)
    RecyclerView rvCoach;
    @InjectView(R.id.srl_refresh)
    MyRefreshLayout srlRefresh;
    @InjectView(R.id.occupy)
    MyOccupying occupy;
    @InjectView(R.id.ll_view)
    LinearLayout llView;

    /**
     * The recommended adapter feeds the horizontal strip and the hot adapter feeds the vertical
     * list; setData replaces the data in both on every response.
     */
    RecommendCoachAdapter recommendCoachAdapter;
    HotCoachAdapter hotCoachAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_coach, container, false);
        // Must run before initialise, which uses srlRefresh and both RecyclerViews.
        ButterKnife.inject(this, rootView);
        initialise();
        return rootView;
    }

    private void initialise() {
        // Set before initData, which sends the request through this helper.
        okHttpActionHelper = MainOkHttpHelper.getInstance();

        srlRefresh.setOnRefreshListener(this);

        rvRecommendCoach.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recommendCoachAdapter = new RecommendCoachAdapter(getActivity());
        rvRecommendCoach.setAdapter(recommendCoachAdapter);

        rvCoach.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvCoach.addItemDecoration(new VerticalItemDe(getActivity(), 0, 7));
        hotCoachAdapter = new HotCoachAdapter(getActivity());
        rvCoach.setAdapter(hotCoachAdapter);
        initData();
    }

    void initData() {
        HashMap<String, String> maps = ZhUtils.getLoginRequestMap(false);
        // Always asks for page 1 with size 10, so a refresh reloads the same first page instead of
        // paging.
        maps.put("pageNum", 1 + "");
        maps.put("pageSize", 10 + "");
        maps.put("cityID", MyApplication.getInstance().myCityInfo.citycode + "");
        // The action id 10 here must match the case in Success, or the response is ignored.
        okHttpActionHelper.get(10, ParamsUtils.coachList, maps, this);
    }

    @Override
    public void Success(int actionId, JSONObject obj) {
        switch (actionId) {
            case 10:
                // When infobean is missing this is null, and setData then leaves the views
                // unchanged.
                JSONArray jarray = obj.getJSONArray("infobean");
                setData(jarray);

                break;

        }
    }

    /**
     * 设置数据
     *
     * @param jarray
     */
    private void setData(JSONArray jarray) {
        if (jarray != null) {
            List<CoachListVo> coachListVos = JSON.parseArray(jarray.toJSONString(), CoachListVo.class);
            ArrayList<CoachListVo> reCoach = new ArrayList<>();
            ArrayList<CoachListVo> hotCoach = new ArrayList<>();
            if (coachListVos != null) {
                // Passes 0 to changeSimpleLayout for an empty result and 1 otherwise, to switch
                // between the placeholder and the content.
                if (coachListVos.size() == 0) {
                    changeSimpleLayout(occupy, llView, 0);
                } else {
                    changeSimpleLayout(occupy, llView, 1);
                }
                // The first five coaches go to the strip and the rest to the hot list; for
                // example, 3 coaches all go to the strip, while 8 give 5 to the strip and 3 to the
                // hot list.
                if (coachListVos.size() <= 5) {
                    for (int i = 0; i < coachListVos.size(); i++) {
                        reCoach.add(coachListVos.get(i));
                    }
                } else if (coachListVos.size() <= 10) {
                    for (int i = 0; i < 5; i++) {
                        reCoach.add(coachListVos.get(i));
                    }
                    for (int i = 5; i < coachListVos.size(); i++) {
                        hotCoach.add(coachListVos.get(i));
                    }
                }

            }
            // Runs even when parsing gives null, so both lists are then cleared by the empty
            // collections.
            recommendCoachAdapter.setNewData(reCoach);
            hotCoachAdapter.setNewData(hotCoach);
            srlRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Exception(int actionId, String exception) {

    }

    @Override
    public void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void refreshInit() {
        initData();
    }

    @Override
    public void requestOtherInit() {
        // Stops the refresh spinner after a request round ends.
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment does not hold destroyed views.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.ll_more_coach)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more_coach://更多教练
                // Opens the full coach list screen.
                Intent intent = new Intent(getActivity(), CoachListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-sends the same first-page request; requestOtherInit then stops the
        // spinner.
        initData();
    }
}
