/*
 * Shows a two-column, pull-to-refresh, load-more list of venues and lets the user narrow it by
 * sport, district and sort order through one shared popup. Filters live in the keys map
 * (sportType, districtCode, sortBy), along with an optional search keyword from the launching
 * intent. refreshData and loadData copy them into a venue/list request with action id 1 for the
 * first page or 2 for the next one. Results arrive through Success, Exception and
 * requestOtherInit, which update paging state, the empty placeholder and the refresh spinner. A
 * popup selection made while the popup is showing dismisses it and reloads from page 1.
 */
package com.misarix.dx.venue.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.FlowTagLayout;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.SpreadListView;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.adapters.VenueListAdapter;
import com.misarix.dx.venue.models.BaseCategory;
import com.misarix.dx.venue.models.VenueListVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own refresh listener and load-more listener: a pull calls onRefresh, and
 * reaching the end of the list calls onLoadMoreRequested.
 */
public class VenueListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    //场馆列表

    public static final String _districtCode = "districtCode";
    public static final String _sortBy = "sortBy";
    public static final String _sportType = "sportType";

    /**
     * These fields are filled by ButterKnife.inject in onCreate and stay null until then, so
     * nothing that touches them may run before that call.
     */
    @InjectView(R.id.arena_kemu_text)
    TextView mKemuText;
    @InjectView(R.id.arena_city_text)
    TextView mCityText;
    @InjectView(R.id.arena_shaixuan_text)
    TextView mShaixuanText;
    @InjectView(R.id.arena_recycleView)
    RecyclerView mRecycleView;
    @InjectView(R.id.arena_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.arena_kemu)
    LinearLayout mKemu;
    @InjectView(R.id.arena_city)
    LinearLayout mCity;
    @InjectView(R.id.arena_shaixuan)
    LinearLayout mShaixuan;
    @InjectView(R.id.aren_topbar)
    LinearLayout mTopbar;//头部栏
    @InjectView(R.id.arena_kemuimg)
    ImageView mKemuimg;
    @InjectView(R.id.arena_cityimg)
    ImageView mCityimg;
    @InjectView(R.id.arena_shaixuanimg)
    ImageView mShaixuanimg;
    @InjectView(R.id.title)
    TextView mTitle;
    /**
     * Holds the empty-data placeholder and is shown instead of mRefreshLayout when
     * changeZhaneri(0) runs.
     */
    @InjectView(R.id.arena_refreshLayout2)
    LinearLayout arenaRefreshLayout2;

    /**
     * Hidden in init when the screen was opened with a search keyword.
     */
    @InjectView(R.id.arena_search)
    LinearLayout arenaSearch;
    @InjectView(R.id.arena_searchLayout)
    LinearLayout arenaSearchLayout;

    //popup控件
    //popup第一个选中项目的listview
    SpreadListView mPopupList;

    //popup第一个选中项目的adapter
    KemuAdapter mPopupAdapter;

    //popup第二个选中项目的listview
    SpreadListView mPopupList2;

    //popup第一个选中项目所在的滚动容器
    ScrollView list2;

    //popup第二个选中项目的adapter
    KemuAdapter2 mPopupAdapter2;

    /**
     * One popup serves all three filter menus. Its content switches between list2 (sport
     * categories) and mPopupList2 (districts or sort options), and any dismissal resets the header
     * colours through initMenu(0).
     */
    PopupWindow mPopupWindow;
    StaggeredGridLayoutManager mLayoutManager;
    VenueListAdapter listAdapter;
    /**
     * Navigation bar height in pixels; init uses it for the popup's bottom spacer when hasBottom
     * is true.
     */
    int bottomHeight;
    boolean hasBottom;

    /**
     * Linear scan that keeps the larger value at each step, e.g. {3, 9, 4} gives 9; an empty array
     * returns Integer.MIN_VALUE.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxVal = (arr[i] > maxVal) ? arr[i] : maxVal;
        }
        return maxVal;
    }

    /**
     * Shows either the placeholder or the list, never both: 0 shows arenaRefreshLayout2 with the
     * empty-data view, and any other value shows the refreshable list.
     */
    void changeZhaneri(int type) {
        if (type == 0) {
            arenaRefreshLayout2.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            arenaRefreshLayout2.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_arena_list);
        // Must come after setContentView so the ids can be found, and before init, which uses the
        // bound views.
        ButterKnife.inject(this);
        // Read before init because init sizes the popup's bottom spacer from these two values.
        hasBottom = ZhUtils.checkDeviceHasNavigationBar(this);
        bottomHeight = ZhUtils.getNavigationBarHeight(this);
        init();
    }

    MyOccupying oc;

    private void init() {
        // okHttpActionHelper is inherited from the base class and must be set here, before
        // refreshData at the end of init sends the first request through it.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        HelpUtils.downDict("ShowInfoTypeDict");
        //暂无内容
        oc = new MyOccupying(this, R.mipmap.bg_placeholder_empty_data, getResources().getString(R.string.empty_data), "");
        // The placeholder stays inside arenaRefreshLayout2 for good; whether it is seen depends
        // only on that container's visibility, set by changeZhaneri.
        oc.setVisibility(View.VISIBLE);
        arenaRefreshLayout2.addView(oc);

        // keys must exist before refreshData at the end of init and before any popup adapter reads
        // it. The cityID entry is stored here, but requests read the cityId field instead.
        keys = new HashMap<>();
        // Overwrites the field values of cityId and cityName with the application's current city
        // info.
        cityId = MyApplication.getInstance().myCityInfo.citycode;

        keys.put("cityID", "" + cityId);


        cityName = MyApplication.getInstance().myCityInfo.cityname;
        mCityText.setText(cityName);

        //关联recyclerView事件
        mRefreshLayout.setOnRefreshListener(this);

        // Two columns in vertical orientation; the staggered layout lets cells of different
        // heights pack without gaps.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);

        listAdapter = new VenueListAdapter(this);
        mRecycleView.setAdapter(listAdapter);
        // With this listener, the adapter calls onLoadMoreRequested when mRecycleView is scrolled
        // to its end.
        listAdapter.setEnableLoadMore(true);
        listAdapter.setOnLoadMoreListener(this, mRecycleView);

        listAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes the adapter's current data. A null distance is sent as 0, so
                // VenueDetailAct always receives a double extra.
                VenueListVo item = listAdapter.getItem(i);
                int venueID = item.getVenueID();
                String venueName = item.getVenueName();
                double distance = 0;
                if (item.getDistance() == null) {
                    distance = 0;
                } else {
                    distance = item.getDistance();
                }
                startActivity(new Intent(VenueListAct.this, VenueDetailAct.class).putExtra("venueID", venueID).putExtra("venueName", venueName).putExtra("distance", distance));
            }
        });

        //popup弹出界面
        View popupView = LayoutInflater.from(this).inflate(R.layout.liu_layout_spreadlist, null);
        mPopupList = (SpreadListView) popupView.findViewById(R.id.recyclerView);
        // Starts with no data; the sport categories are set on the first tap of the sport menu in
        // onClick.
        mPopupAdapter = new KemuAdapter(null);
        mPopupList.setDividerHeight(0);
        View bottomView = popupView.findViewById(R.id.bottomView);
        // When a navigation bar is present, the spacer at the popup's bottom takes its height so
        // the popup content ends above the bar; otherwise the spacer is removed.
        if (hasBottom) {
            bottomView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight);
            bottomView.setLayoutParams(params);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // 设置按钮的点击事件
        View header = LayoutInflater.from(this).inflate(R.layout.header_arena_list, null);
        LinearLayout headrLayout = (LinearLayout) header.findViewById(R.id.itemLayout);
        // The header row clears the sport filter. With no sportType set it only closes the popup.
        // Otherwise it removes the filter and resets the label, reloads only if the popup was
        // still showing, and redraws the category rows, whose tag selection getView rebuilds from
        // keys.
        headrLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keys.get("sportType") == null) {
                    mPopupWindow.dismiss();
                } else {
                    keys.remove("sportType");
                    mKemuText.setText("全部科目");
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        refreshData();
                    }
                    mPopupAdapter.notifyDataSetChanged();
                }

            }
        });
        // The header is added before setAdapter, which older ListView versions require, and is
        // passed as not selectable so only its own click listener reacts.
        mPopupList.addHeaderView(header, null, false);
        mPopupList.setAdapter(mPopupAdapter);

        list2 = (ScrollView) popupView.findViewById(R.id.list2);
        mPopupList2 = (SpreadListView) popupView.findViewById(R.id.spreadList);
        mPopupList2.setDividerHeight(0);
        // A tap on the popup's outer layout closes it, which also fires the dismiss listener set
        // below.
        popupView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupAdapter2 = new KemuAdapter2(null);
        mPopupList2.setAdapter(mPopupAdapter2);

        mPopupWindow = ZhUtils.getPopupWindow(popupView, null, null);

        // The order matters: each entry's index is the sortBy value sent to the server, 0 for the
        // first and 1 for the second, because KemuAdapter2 type 1 uses the row position as that
        // value.
        zhinengList = new ArrayList<BaseCategory>();
        zhinengList.add(new BaseCategory("离我最近"));
        zhinengList.add(new BaseCategory("评分高低"));
        // Every dismissal, whatever caused it, returns all three menu headers to the unselected
        // look.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initMenu(0);
            }
        });

        // A non-blank keyword extra switches the screen to search mode: the title changes and the
        // search entry is hidden. refreshData and loadData then add keyword to every request, and
        // key is not changed anywhere else afterwards.
        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getStringExtra("keyword");
            if (key != null && !key.trim().equals("")) {
                mTitle.setText("搜索场馆");
                arenaSearch.setVisibility(View.INVISIBLE);
                arenaSearchLayout.setVisibility(View.GONE);
            } else {
                mTitle.setText("场馆预定");
            }
        }

        // The first page is loaded only after keys, the adapter and the popup all exist.
        refreshData();
    }

    /**
     * First resets all three headers to the grey text and unselected icons, then highlights the
     * one chosen by type: 1 sport, 2 district, 3 sort. Any other value, such as the 0 used on
     * dismiss, leaves all three unselected.
     */
    private void initMenu(int type) {
        mKemuText.setTextColor(Color.parseColor("#939393"));
        mKemuimg.setImageResource(R.mipmap.venues_btn_down_unselected);
        mCityText.setTextColor(Color.parseColor("#939393"));
        mCityimg.setImageResource(R.mipmap.venues_btn_down_unselected);
        mShaixuanText.setTextColor(Color.parseColor("#939393"));
        mShaixuanimg.setImageResource(R.mipmap.venues_btn_screening_unselected);
        switch (type) {
            case 1:
                mKemuText.setTextColor(Color.parseColor("#f95e00"));
                mKemuimg.setImageResource(R.mipmap.venues_btn_up_selected);
                break;
            case 2:
                mCityText.setTextColor(Color.parseColor("#f95e00"));
                mCityimg.setImageResource(R.mipmap.venues_btn_up_selected);
                break;
            case 3:
                mShaixuanText.setTextColor(Color.parseColor("#f95e00"));
                mShaixuanimg.setImageResource(R.mipmap.venues_btn_screening_selected);
                break;
        }
    }

    // 下拉刷新监听
    private boolean isLoading;

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * pageSize also serves as the end-of-data test in Success. A page with fewer than 10 items
     * means there is nothing more to load.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    // cityID 城市 code
    // districtCode 区县 code
    // latitude 纬度
    // longitude 经度
    // sportType 运动项目
    // sortBy 场馆排序：0-离我最近 1-评分高低
    // keyword 场馆搜索关键词
    // pageNum  分页页码，从1开始
    // pageSize  每页条数
    HashMap<String, String> keys;
    int cityId = 179;// 城市id 默认杭州
    String cityName = "杭州";

    /**
     * Starts a fresh first-page request. It shows the spinner, sets isLoading so
     * onLoadMoreRequested does nothing until requestOtherInit clears it, and resets pageIndex and
     * hasMoreData. Parameters are rebuilt each time, so a filter removed from keys is simply left
     * out.
     */
    protected void refreshData() {

        mRefreshLayout.setRefreshing(true);
        isLoading = true;

        pageIndex = 1;
        hasMoreData = true;

        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(false);

        pa.put("cityID", "" + cityId);
        // Coordinates are sent only when both are positive; a zero or negative latitude or
        // longitude sends neither.
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0) {
            pa.put("latitude", "" + MyApplication.getInstance().locInfo.lat);
            pa.put("longitude", "" + MyApplication.getInstance().locInfo.lon);
        }
        if (keys.get("sportType") != null) {
            pa.put("sportType", keys.get("sportType"));
        }
        if (key != null && !key.trim().equals("")) {
            pa.put("keyword", key);
        }
        if (keys.get("districtCode") != null) {
            pa.put("districtCode", keys.get("districtCode"));
        }
        if (keys.get("sortBy") != null) {
            pa.put("sortBy", "" + keys.get("sortBy"));
        }
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);

        // Action id 1 makes Success replace the list with the result.
        okHttpActionHelper.get(1, "venue/list", pa, this);
    }

    /**
     * Next page. pageIndex is advanced before the request, steps back one if that request fails,
     * and goes back to 1 in refreshData.
     * Action id 2 makes Success append instead of replace.
     */
    protected void loadData() {
        pageIndex++;
        isLoading = true;

        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(false);

        pa.put("cityID", "" + cityId);
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0) {
            pa.put("latitude", "" + MyApplication.getInstance().locInfo.lat);
            pa.put("longitude", "" + MyApplication.getInstance().locInfo.lon);
        }
        if (keys.get("sportType") != null) {
            pa.put("sportType", keys.get("sportType"));
        }
        if (key != null && !key.trim().equals("")) {
            pa.put("keyword", key);
        }
        if (keys.get("districtCode") != null) {
            pa.put("districtCode", keys.get("districtCode"));
        }
        if (keys.get("sortBy") != null) {
            pa.put("sortBy", keys.get("sortBy"));
        }
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        okHttpActionHelper.get(2, "venue/list", pa, this);
    }


    @Override
    public void requestInit() {

    }


    /**
     * Search keyword from the launching intent; null or blank means no keyword parameter is sent.
     */
    String key = null;

    @Override
    protected void Success(final int actionId, JSONObject object) {
        // Only status 200 is handled; any other status leaves the list, paging flags and
        // placeholder as they were.
        if (object.getInteger("status") == 200) {
            switch (actionId) {
                case 1:
                    JSONArray res = object.getJSONArray("infobean");
                    ArrayList<VenueListVo> da = (ArrayList<VenueListVo>) JSON.parseArray(res.toJSONString(), VenueListVo.class);
                    // The whole list is replaced, then its size sets the state. With pageSize 10,
                    // 10 items keep hasMoreData true, 7 items set it false, and 0 items show the
                    // empty placeholder. Both non-empty cases scroll back to the top.
                    listAdapter.setNewData(da);

                    if (da != null && da.size() > 0) {
                        if (da.size() < pageSize) {
                            hasMoreData = false;

                            changeZhaneri(1);
                            mRecycleView.scrollToPosition(0);
                        } else {
                            hasMoreData = true;

                            changeZhaneri(1);
                            mRecycleView.scrollToPosition(0);
                        }

                    } else {
                        changeZhaneri(0);
                        hasMoreData = false;

                    }
                    listAdapter.closeLoad(hasMoreData);
                    break;
                case 2:
                    JSONArray res2 = object.getJSONArray("infobean");
                    ArrayList<VenueListVo> da2 = (ArrayList<VenueListVo>) JSON.parseArray(res2.toJSONString(), VenueListVo.class);
                    // Same end test as page 1; for example, a page of 4 items stops further
                    // loading. The list is not replaced here: da2 goes to closeLoad together with
                    // the flag.
                    if (da2.size() < pageSize) {
                        hasMoreData = false;

                    } else {
                        hasMoreData = true;
                    }
                    listAdapter.closeLoad(da2, hasMoreData);

                    break;
            }
        }
    }

    @Override
    protected void Exception(int actionId, String msg) {
        // Example: a failed request for page 3 takes pageIndex back to 2, so the next load-more
        // increments it and asks for pageNum 3 again. Refresh failures (action 1) leave pageIndex
        // alone.
        if (actionId == 2 && pageIndex > 1) {
            pageIndex--;
        }
        // If nothing is on screen, the placeholder shows and loading stops. Otherwise the list
        // stays and hasMoreData is set true so load-more may try again, whatever value it had
        // before.
        if (listAdapter.getItemCount() <= 0) {
            changeZhaneri(0);
            hasMoreData = false;

        } else {
            hasMoreData = true;
            changeZhaneri(1);
        }
    }

    @Override
    protected void Failed(int actionId, int error) {

    }

    @Override
    public void requestOtherInit() {//请求数据结果完成后  不管成功与否
        // Clearing isLoading here is what lets onLoadMoreRequested request the next page.
        mRefreshLayout.setRefreshing(false);
        isLoading = false;
    }

    /**
     * Each menu case chooses which popup list is visible, sets that list's adapter, shows the
     * popup under the tapped header and highlights that header.
     */
    @OnClick({R.id.arena_kemu, R.id.arena_city, R.id.arena_shaixuan, R.id.aren_topbar, R.id.arena_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aren_topbar:
                MyApplication.getInstance().removeAct(this);
                break;
            case R.id.arena_search:
                Intent intent = new Intent(this, MainSearchActivity.class);
                intent.putExtra("menuPosition", 1);
                startActivity(intent);
                break;
            case R.id.arena_kemu:
                // The sport menu opens only when HelpUtils.baseCategories is non-null. The adapter
                // is filled on the first successful open and keeps that list afterwards.
                if (HelpUtils.baseCategories != null) {
                    if (mPopupAdapter.getCount() <= 0) {
                        mPopupAdapter.setData(HelpUtils.baseCategories);
                    }
                    mPopupWindow.showAsDropDown(v);
                    list2.setVisibility(View.VISIBLE);
                    mPopupList2.setVisibility(View.GONE);
                    initMenu(1);
                }
                break;
            case R.id.arena_city:
                // A district list that is already built and non-empty is reused, with a new type-0
                // KemuAdapter2 set on every tap.
                if (mCityList != null) {
                    if (mCityList.size() > 0) {
                        list2.setVisibility(View.GONE);
                        mPopupList2.setVisibility(View.VISIBLE);
                        mPopupAdapter2 = new KemuAdapter2(mCityList, 0);
                        mPopupList2.setAdapter(mPopupAdapter2);
                        mPopupWindow.showAsDropDown(v);
                        initMenu(2);
                    }
                } else {
                    // The district list is built only once. A later tap reuses mCityList, so the
                    // renamed first group and the added "-1" entry are not added a second time. If
                    // findCity returns null or nothing, mCityList goes back to null, so a later tap
                    // calls findCity again.
                    ArrayList<BaseCategory> mCityList2 = HelpUtils.findCity();
                    mCityList = new ArrayList<>();
                    if (mCityList2 != null) {
                        mCityList.addAll(mCityList2);
                    }
                    if (mCityList2 != null && mCityList.size() > 0) {
                        list2.setVisibility(View.GONE);
                        mPopupList2.setVisibility(View.VISIBLE);
                        // The first group is relabelled, and an entry with id -1 carrying the city
                        // name goes to the front of its children. Selecting that entry in
                        // KemuAdapter2 clears the district filter.
                        mCityList.get(0).setText("行政区域");
                        BaseCategory.ChildrenBean childrenBean = new BaseCategory.ChildrenBean();
                        childrenBean.setId("-1");
                        childrenBean.setText(cityName);
                        mCityList.get(0).getChildren().add(0, childrenBean);
                        mPopupAdapter2 = new KemuAdapter2(mCityList, 0);
                        mPopupList2.setAdapter(mPopupAdapter2);
                        mPopupWindow.showAsDropDown(v);
                        initMenu(2);
                    } else {
                        mCityList = null;
                    }
                }

                break;
            case R.id.arena_shaixuan:
                // zhinengList is set in init and never cleared, so this branch runs on every tap;
                // the sort options use KemuAdapter2 type 1.
                if (zhinengList != null) {
                    list2.setVisibility(View.GONE);
                    mPopupList2.setVisibility(View.VISIBLE);
                    mPopupAdapter2 = new KemuAdapter2(zhinengList, 1);
                    mPopupList2.setAdapter(mPopupAdapter2);
                    mPopupWindow.showAsDropDown(v);
                    initMenu(3);
                }
                break;
        }
    }

    /**
     * mCityList is built on the first district tap that finds data, and cleared in onDestroy.
     */
    ArrayList<BaseCategory> mCityList = null;
    ArrayList<BaseCategory> zhinengList = null;

    /**
     * Posts the check to run later on the calling thread's message queue instead of inside the
     * adapter callback. It then loads only when no request is in flight and the last page was
     * full.
     */
    @Override
    public void onLoadMoreRequested() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isLoading && hasMoreData) {
                    loadData();
                }
            }
        });
    }

    private boolean hasMoreData = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCityList = null;
        // Dismisses a showing popup so it is not left attached to the window of the destroyed
        // activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Lists sport categories, each one a title with a FlowTagLayout of its child sports; checking
     * a tag sets keys sportType, and unchecking it clears that entry.
     */
    class KemuAdapter extends BaseAdapter {

        List<BaseCategory> data;

        public KemuAdapter(ArrayList<BaseCategory> data) {
            this.data = data;
        }

        /**
         * When no list exists, the items are copied into a new one. Otherwise they are appended to
         * the current list, which may be the caller's own list passed in through setData or the
         * constructor.
         */
        public void addDatas(ArrayList<BaseCategory> data) {
            if (this.data == null) {
                this.data = new ArrayList<BaseCategory>();
                this.data.addAll(data);
            } else {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void setData(ArrayList<BaseCategory> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            KemuHolder holder;
            if (view == null) {
                holder = new KemuHolder();
                view = LayoutInflater.from(VenueListAct.this).inflate(R.layout.liu_changguan_popup_item, viewGroup, false);

                holder.layout = (LinearLayout) view.findViewById(R.id.item_layout);
                holder.textView = (TextView) view.findViewById(R.id.item_text);
                holder.flowTagLayout = (FlowTagLayout) view.findViewById(R.id.item_flowLayout);
                holder.bottom = (LinearLayout) view.findViewById(R.id.bottom);

                view.setTag(holder);
            } else {
                holder = (KemuHolder) view.getTag();
            }
            // Layout params are rebuilt on every bind, giving each row 10dp side and bottom
            // margins converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(ZhUtils.DimenTrans.dip2px(VenueListAct.this, 10), 0, ZhUtils.DimenTrans.dip2px(VenueListAct.this, 10), ZhUtils.DimenTrans.dip2px(VenueListAct.this, 10));
            holder.layout.setLayoutParams(params);

            if (data != null) {
                BaseCategory da = data.get(i);
                if (holder instanceof KemuHolder) {
                    KemuHolder kemuHolder = holder;
                    if (i == data.size() - 1) {
                        kemuHolder.bottom.setVisibility(View.GONE);
                    } else {
                        kemuHolder.bottom.setVisibility(View.GONE);
                    }
                    kemuHolder.textView.setText(da.getText());
                    final List<BaseCategory.ChildrenBean> children = da.getChildren();
                    kemuHolder.flowTagLayout.setTagCheckedMode(1);

                    // A new tag adapter and listener are created on each bind, so a recycled row
                    // never keeps the previous category's children.
                    CommonAdapter<BaseCategory.ChildrenBean> commonAdapter = new CommonAdapter<BaseCategory.ChildrenBean>(
                            VenueListAct.this, children, R.layout.liu_changguan_text_item) {

                        @Override
                        public void convert(ViewHolder helper, final BaseCategory.ChildrenBean item) {
                            helper.setText(R.id.item_text, item.getText());
                        }
                    };
                    kemuHolder.flowTagLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
                        @Override
                        public void onItemSelect2(FlowTagLayout parent, int position, boolean isChecked) {
                            // Checking a tag stores its id as sportType and relabels the header;
                            // unchecking clears both. A reload happens only if the popup is still
                            // showing at that moment, and notifyDataSetChanged rebinds every row
                            // so selection is rebuilt from keys.
                            if (isChecked) {
                                keys.put("sportType", "" + children.get(position).getId());
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    refreshData();
                                }

                                mKemuText.setText(children.get(position).getText());
                            } else {
                                keys.remove("sportType");
                                mKemuText.setText("全部科目");
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    refreshData();
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });

                    kemuHolder.flowTagLayout.setAdapter(commonAdapter);
                    commonAdapter.notifyDataSetChanged();

                    // Restores the check on the tag whose id equals the current sportType, both on
                    // the view and in mCheckedTagArray, so the FlowTagLayout treats that tag as
                    // checked.
                    if (children != null) {
                        if (keys.get("sportType") != null)
                            for (int j = 0; j < children.size(); j++) {
                                if (children.get(j).getId().equals(keys.get("sportType"))) {
                                    kemuHolder.flowTagLayout.getChildAt(j).setSelected(true);
                                    kemuHolder.flowTagLayout.mCheckedTagArray.put(j, true);
                                }
                            }
                    }
                }
            }
            return view;
        }

        class KemuHolder {
            LinearLayout layout;
            TextView textView;
            FlowTagLayout flowTagLayout;
            LinearLayout bottom;
        }
    }

    /**
     * One adapter serves two row layouts: type 0 shows district groups with tag rows, and type 1
     * shows the plain sort options. onClick creates a new instance with the right type on each
     * menu tap.
     */
    class KemuAdapter2 extends BaseAdapter {

        List<BaseCategory> data;

        int type = 0;//type==0:是行政区域，==1:智能筛选

        public KemuAdapter2(ArrayList<BaseCategory> data) {
            this.data = data;
            type = 0;
        }

        public KemuAdapter2(ArrayList<BaseCategory> data, int type) {
            this.data = data;
            this.type = type;
        }

        public void addDatas(ArrayList<BaseCategory> data) {
            if (this.data == null) {
                this.data = new ArrayList<BaseCategory>();
                this.data.addAll(data);
            } else {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * setData without a type resets the adapter to type 0, the district layout.
         */
        public void setData(ArrayList<BaseCategory> data) {
            this.data = data;
            type = 0;
            notifyDataSetChanged();
        }

        public void setData(ArrayList<BaseCategory> data, int type) {
            this.data = data;
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // The type picks the row layout and holder fields. Because onClick sets a new adapter
            // whenever the type changes, recycled views always come from rows of the same type.
            if (type == 0) {
                KemuHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(VenueListAct.this).inflate(R.layout.liu_changguan_popup_item, viewGroup, false);
                    holder = new KemuHolder();
                    holder.layout = (LinearLayout) view.findViewById(R.id.item_layout);
                    holder.textView = (TextView) view.findViewById(R.id.item_text);
                    holder.flowTagLayout = (FlowTagLayout) view.findViewById(R.id.item_flowLayout);
                    holder.bottom = (LinearLayout) view.findViewById(R.id.bottom);
                    view.setTag(holder);
                } else {
                    holder = (KemuHolder) view.getTag();
                }
                if (data != null) {
                    BaseCategory da = data.get(i);
                    holder.textView.setText(da.getText());
                    holder.textView.setTextColor(Color.parseColor("#1b1b26"));
                    holder.flowTagLayout.setVisibility(View.VISIBLE);

                    final List<BaseCategory.ChildrenBean> children = da.getChildren();
                    holder.flowTagLayout.setTagCheckedMode(1);
                    holder.bottom.setVisibility(View.VISIBLE);

                    CommonAdapter<BaseCategory.ChildrenBean> commonAdapter = new CommonAdapter<BaseCategory.ChildrenBean>(
                            VenueListAct.this, children, R.layout.liu_changguan_text_item) {
                        @Override
                        public void convert(ViewHolder helper, final BaseCategory.ChildrenBean item) {
                            helper.setText(R.id.item_text, item.getText());
                        }
                    };
                    holder.flowTagLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
                        @Override
                        public void onItemSelect2(FlowTagLayout parent, int position, boolean isChecked) {

                            // The -1 entry added in onClick always clears the district filter,
                            // checked or not. Other tags set districtCode when checked and clear
                            // it when unchecked, and reload only while the popup is showing.
                            if (children.get(position).getId().equals("-1")) {
                                keys.remove("districtCode");
                                mCityText.setText(cityName);
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    refreshData();
                                }
                            } else if (isChecked) {
                                keys.put("districtCode", "" + children.get(position).getId());
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    refreshData();
                                }

                                mCityText.setText(children.get(position).getText());
                            } else {
                                keys.remove("districtCode");
                                mCityText.setText(cityName);
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    refreshData();
                                }
                            }
                        }
                    });
                    holder.flowTagLayout.setAdapter(commonAdapter);

                    commonAdapter.notifyDataSetChanged();

                    // Restores the check on the tag whose id equals the current districtCode, the
                    // same way KemuAdapter does for sportType.
                    if (children != null) {
                        if (keys.get("districtCode") != null)
                            for (int j = 0; j < children.size(); j++) {
                                if (children.get(j).getId().equals(keys.get("districtCode"))) {
                                    holder.flowTagLayout.getChildAt(j).setSelected(true);
                                    holder.flowTagLayout.mCheckedTagArray.put(j, true);
                                }
                            }
                    }
                }
            } else if (type == 1) {
                KemuHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(VenueListAct.this).inflate(R.layout.liu_changguan_popup_item2, viewGroup, false);
                    holder = new KemuHolder();
                    holder.layout = (LinearLayout) view.findViewById(R.id.item_layout);
                    holder.textView = (TextView) view.findViewById(R.id.item_text);
                    holder.bottom = (LinearLayout) view.findViewById(R.id.itemBottom);
                    holder.line1 = view.findViewById(R.id.line1);
                    holder.line2 = view.findViewById(R.id.line2);
                    view.setTag(holder);
                } else {
                    holder = (KemuHolder) view.getTag();
                }
                if (data != null) {

                    // The text colour comes from comparing sortBy with the row index: with sortBy
                    // "1", row 1 is orange and row 0 grey, and with no sortBy both are grey.
                    final BaseCategory da = data.get(i);
                    if (keys.get("sortBy") == null) {
                        holder.textView.setTextColor(Color.parseColor("#939393"));
                    } else {
                        if (keys.get("sortBy").equals("" + i)) {
                            holder.textView.setTextColor(Color.parseColor("#f95e00"));
                        } else {
                            holder.textView.setTextColor(Color.parseColor("#939393"));
                        }
                    }

                    // The last row shows the bottom area and line2, and every other row shows
                    // line1 instead.
                    if (i == data.size() - 1) {
                        holder.bottom.setVisibility(View.VISIBLE);
                        holder.line2.setVisibility(View.VISIBLE);
                        holder.line1.setVisibility(View.GONE);
                    } else {
                        holder.bottom.setVisibility(View.GONE);
                        holder.line1.setVisibility(View.VISIBLE);
                        holder.line2.setVisibility(View.GONE);
                    }
                    holder.textView.setText(da.getText());
                    // Tapping works as a toggle over sortBy values 0 and 1. Tapping the current
                    // choice removes sortBy and restores the default label; tapping the other
                    // option switches to it. For example, with sortBy "0", a tap on row 1 stores
                    // "1" and shows that row's text. Any other stored value or row index does
                    // nothing.
                    holder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (keys.get("sortBy") == null) {
                                if (i == 0) {
                                    keys.put("sortBy", "0");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                } else if (i == 1) {
                                    keys.put("sortBy", "1");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                }
                            } else if (keys.get("sortBy").equals("0")) {
                                if (i == 0) {
                                    keys.remove("sortBy");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText("智能筛选");
                                } else if (i == 1) {
                                    keys.put("sortBy", "1");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                }
                            } else if (keys.get("sortBy").equals("1")) {
                                if (i == 0) {
                                    keys.put("sortBy", "0");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                } else if (i == 1) {
                                    keys.remove("sortBy");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText("智能筛选");
                                }
                            }
                        }
                    });
                }
            }
            return view;
        }

        class KemuHolder {
            LinearLayout layout;
            TextView textView;
            FlowTagLayout flowTagLayout;
            View line1;
            View line2;
            LinearLayout bottom;
        }
    }
}
