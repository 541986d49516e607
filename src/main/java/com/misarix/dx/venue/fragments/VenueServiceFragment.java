/*
 * Venue home screen with two lists: a horizontal strip of recommended venues and a vertical hot
 * list showing the first five venues. onCreateView injects the views and calls initialise, which
 * builds both lists and sends both requests. Pull-to-refresh and refreshInit repeat the same pair
 * of requests. Replies arrive through Success, where action id 1 fills the recommended adapter and
 * id 2 fills the hot adapter. requestOtherInit stops the refresh spinner, and the "more" row opens
 * the full venue list screen.
 */
package com.misarix.dx.venue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.base.widget.MyRefreshLayout;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueListAct;
import com.misarix.dx.venue.adapters.HotVenueAdapter;
import com.misarix.dx.venue.adapters.RecommendVenueAdapter;
import com.misarix.dx.venue.models.VenueListVo;

import java.util.HashMap;
import java.util.List;

public class VenueServiceFragment extends NetWorkFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.rv_hot_venue)
    RecyclerView rvRecommendVenue;
    @InjectView(R.id.rv_venues)
    RecyclerView rvVenues;
    @InjectView(R.id.srl_refresh)
    MyRefreshLayout srlRefresh;

    /**
     * Both adapters are created once per view, and each successful reply replaces their whole data
     * set.
     */
    RecommendVenueAdapter recommendVenueAdapter;

    HotVenueAdapter hotVenueAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_venue, container, false);
        // Injection must run before initialise, because initialise dereferences the injected
        // views.
        ButterKnife.inject(this, view);
        initialise();
        return view;
    }

    private void initialise() {
        // The helper is assigned before the two requests at the end of this method use it.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        rvRecommendVenue.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvRecommendVenue.addItemDecoration(new HorizontalItemDe(getActivity(), 5, 0));
        recommendVenueAdapter = new RecommendVenueAdapter(getActivity());
        rvRecommendVenue.setAdapter(recommendVenueAdapter);
        rvVenues.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvVenues.addItemDecoration(new VerticalItemDe(getActivity(), 0, 7));
        hotVenueAdapter = new HotVenueAdapter(getActivity());
        rvVenues.setAdapter(hotVenueAdapter);
        // The fragment itself handles swipe gestures through onRefresh.
        srlRefresh.setOnRefreshListener(this);
        refreshRecommend();
        refreshHot();
    }

    /**
     * Requests the hot list from venue/list under action id 2, so Success routes the reply to
     * setHotData.
     */
    private void refreshHot() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        pa.put("sortBy", "0");
        // Page 1 and size 5 are fixed, so every refresh reloads the same first five venues.
        pa.put("pageNum", "1");
        pa.put("pageSize", "5");
        // Same location rule as the search list: both coordinates must be above zero, or neither
        // is sent.
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0) {
            pa.put("latitude", "" + MyApplication.getInstance().locInfo.lat);
            pa.put("longitude", "" + MyApplication.getInstance().locInfo.lon);
        }
        okHttpActionHelper.get(2, "venue/list", pa, this);
    }

    /**
     * Requests recommended venues for the city under action id 1. Unlike the hot list, this
     * request sends no sort or paging fields.
     */
    private void refreshRecommend() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0) {
            pa.put("latitude", "" + MyApplication.getInstance().locInfo.lat);
            pa.put("longitude", "" + MyApplication.getInstance().locInfo.lon);
        }
        okHttpActionHelper.get(1, ParamsUtils.venueRecommend, pa, this);
    }

    /**
     * The two requests are sent independently. Their replies may arrive in either order, and each
     * one updates only its own adapter.
     */
    protected void refreshData() {
        refreshRecommend();
        refreshHot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields after the view is gone, so they stay null until
        // onCreateView runs again.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void refreshInit() {
        refreshData();
    }

    @Override
    public void requestOtherInit() {
        // Turns off the pull-to-refresh spinner.
        srlRefresh.setRefreshing(false);
    }

    /**
     * Dispatches on the action id given when the request was sent: 1 for recommended and 2 for
     * hot. Any other id is ignored.
     */
    @Override
    public void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                JSONArray infobean = object.getJSONArray("infobean");
                setData(infobean);
                break;
            case 2:
                JSONArray infobean1 = object.getJSONArray("infobean");
                setHotData(infobean1);
                break;
            default:
                break;
        }
    }

    /**
     * A missing infobean array leaves the current list and the visibility unchanged. Otherwise the
     * refresh layout is shown and the adapter's data is replaced with the parsed list, so an empty
     * array clears the list.
     */
    private void setHotData(JSONArray infobean) {
        if (infobean != null) {
            srlRefresh.setVisibility(View.VISIBLE);
            List<VenueListVo> listVos = JSON.parseArray(infobean.toJSONString(), VenueListVo.class);
            hotVenueAdapter.setNewData(listVos);
        }
    }

    /**
     * Works like setHotData but fills the horizontal recommended strip. Either reply on its own
     * makes the refresh layout visible.
     */
    private void setData(JSONArray infobean) {
        if (infobean != null) {
            srlRefresh.setVisibility(View.VISIBLE);
            List<VenueListVo> listVos = JSON.parseArray(infobean.toJSONString(), VenueListVo.class);
            recommendVenueAdapter.setNewData(listVos);
        }
    }

    @Override
    public void Exception(int actionId, String exception) {

    }

    @Override
    public void Failed(int actionId, int exception) {

    }

    @OnClick(R.id.ll_more_venue)
    public void onClick(View view) {
        // Switches on the view id so more clickable views could share this handler; only
        // ll_more_venue is bound to it in the injector.
        switch (view.getId()) {
            case R.id.ll_more_venue:
                Intent intent = new Intent(getActivity(), VenueListAct.class);
                startActivity(intent);
                break;
        }
    }
}
