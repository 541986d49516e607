/*
 * Shows a paged, two-column list of venues that the user can narrow with three drop-down menus:
 * subject, district within the current city, and a two-option sort. Each menu selection writes
 * into the shared keys map, dismisses the one PopupWindow all menus share and calls refreshData.
 * refreshData rebuilds the request from keys, the city, the device location and an optional search
 * keyword. Replies arrive through the OnActionListener callbacks, where actionId 1 replaces the
 * list and actionId 2 appends a page. Scrolling to the last item while moving down calls loadData,
 * guarded by isLoading and hasMoreData.
 */
package com.misarix.dx.dx.liu.arena.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.SearchAct;
import com.misarix.dx.dx.liu.arena.models.ChangguanList;
import com.misarix.dx.dx.liu.arena.models.Leimu;
import com.misarix.dx.dx.liu.utils.HelpUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.CommonAdapter;
import com.misarix.dx.dx.liu.views.FlowTagLayout;
import com.misarix.dx.dx.liu.views.MyOccupying;
import com.misarix.dx.dx.liu.views.RoundAngleImageView;
import com.misarix.dx.dx.liu.views.SpreadListView;
import com.misarix.dx.dx.liu.views.ViewHolder;
import com.misarix.dx.tools.AsyncImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

//场馆列表页
public class ArenaList extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, OnActionListener {
    /**
     * These are the same key strings that the menus store in keys and that refreshData and
     * loadData read back as request parameter names.
     */
    public static final String _districtCode = "districtCode";
    public static final String _sortBy = "sortBy";
    public static final String _sportType = "sportType";

    @InjectView(R.id.arena_kemu_text) TextView mKemuText;//科目文字
    @InjectView(R.id.arena_city_text) TextView mCityText;//城市文字
    @InjectView(R.id.arena_shaixuan_text) TextView mShaixuanText;//筛选文字
    @InjectView(R.id.arena_recycleView) RecyclerView mRecycleView;
    @InjectView(R.id.arena_refreshLayout) SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.arena_kemu) LinearLayout mKemu;//科目
    @InjectView(R.id.arena_city) LinearLayout mCity;//城市
    @InjectView(R.id.arena_shaixuan) LinearLayout mShaixuan;//筛选
    @InjectView(R.id.aren_topbar) LinearLayout mTopbar;//标题
    @InjectView(R.id.arena_kemuimg) ImageView mKemuimg;//科目图片
    @InjectView(R.id.arena_cityimg) ImageView mCityimg;//城市图片
    @InjectView(R.id.arena_shaixuanimg) ImageView mShaixuanimg;//筛选图片
    @InjectView(R.id.title) TextView mTitle;//标题

    /**
     * Holds the empty-state placeholder added in init; changeZhaneri shows either this container
     * or mRefreshLayout, never both.
     */
    @InjectView(R.id.arena_refreshLayout2)
    LinearLayout arenaRefreshLayout2;
    @InjectView(R.id.arena_search)
    LinearLayout arenaSearch;
    @InjectView(R.id.arena_searchLayout)
    LinearLayout arenaSearchLayout;

    AsyncImageLoader loader;
    ListAdapter listAdapter;
    //菜单
    SpreadListView mPopupList, mPopupList2;
    /**
     * A single popup is reused by the subject, district and sort menus; onClick switches which
     * inner list (list2 or mPopupList2) is visible before showing it.
     */
    PopupWindow mPopupWindow;
    ScrollView list2;
    /**
     * Navigation bar height in pixels, read in onCreate and applied to the popup's bottom spacer
     * only when hasBottom is true.
     */
    int bottomHeight;
    boolean hasBottom;

    //刷新相关
    private int pageIndex = 1;
    /**
     * Page numbers start at 1. refreshData resets to 1, and loadData advances before requesting,
     * so after two load-more calls the third page is being fetched.
     */
    private int pageSize = 10;
    /**
     * True from sending a list request until a callback clears it; the scroll listener checks it
     * so a second page request is not sent while one is pending.
     */
    private boolean isLoading;

    /**
     * Null until the district menu is first opened; after that, the prepared list with its added
     * whole-city entry is reused on every later open.
     */
    ArrayList<Leimu> mCityList = null;
    /**
     * A position in this list is also the sortBy value sent with the request: index 0 is sent as
     * "0" and index 1 as "1".
     */
    ArrayList<Leimu> zhinengList = null;

    /**
     * Starting values only; init replaces both with the city held in MyApplication before the
     * first request.
     */
    int cityId = 179;
    String cityName = "杭州";

    //搜索关键字
    String key = null;

    //恢复窗口透明度
    private void recoverBackgroud() {
        // Sets the window alpha back to 1.0, fully opaque.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_arena_list);
        ButterKnife.inject(this);

        // Both values are needed before init, which sizes the popup's bottom spacer from them.
        hasBottom = ZhUtils.checkDeviceHasNavigationBar(ArenaList.this);
        bottomHeight = ZhUtils.getNavigationBarHeight(ArenaList.this);

        init();

    }

    /**
     * Returns the largest entry, or Integer.MIN_VALUE for an empty array. With two spans reporting
     * last visible positions {8, 9}, it returns 9, the furthest item visible in the staggered
     * grid.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }

    MyOccupying oc;

    /**
     * Type 0 shows the empty-state container and hides the list; any other value shows the list.
     * Callers pass 0 when there are no items and 1 otherwise.
     */
    void changeZhaneri(int type){
        if (type  == 0){
            arenaRefreshLayout2.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else{
            arenaRefreshLayout2.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here. keys is created before any listener or refreshData reads it, and the
     * popup and its adapters exist before onClick can show them. refreshData runs last, once every
     * view is set up.
     */
    private void init() {
        // Placeholder image and text shown when the list is empty; it stays inside
        // arenaRefreshLayout2, whose visibility decides whether it is seen.
        oc = new MyOccupying(this,R.mipmap.no,"暂无数据","");
        oc.setVisibility(View.VISIBLE);
        arenaRefreshLayout2.addView(oc);

        keys = new HashMap<>();

        // The city id goes into keys and is also used directly by refreshData and loadData as
        // cityID.
        cityId = MyApplication.getInstance().myCityInfo.citycode;
        keys.put("cityID",""+cityId);
        cityName = MyApplication.getInstance().myCityInfo.cityname;
        mCityText.setText(cityName);

        loader = new AsyncImageLoader();
        mRefreshLayout.setOnRefreshListener(this);
        // Two columns stacked vertically; the varying image heights set in ListAdapter give the
        // staggered look.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        // Starts with no data, so getItemCount is 0 until the first reply arrives.
        listAdapter = new ListAdapter(null);
        mRecycleView.setAdapter(listAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int[] lastVisiblePositions = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
                    // Each span reports its own last visible position; the largest tells how far
                    // down the grid is shown.
                    int lastVisiblePos = getMaxElem(lastVisiblePositions);
                    // Example: with 10 items loaded and last positions {8, 9}, 9 equals 10 - 1. If
                    // the last scroll step moved downward and nothing is loading, the next page is
                    // requested.
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部并且是向下滑动
                    if (lastVisiblePos == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if (!isLoading && hasMoreData){
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the direction of the most recent scroll step. A positive dy means the
                // content moved toward later items, which is what lets load-more fire on the next
                // idle state.
                if (dy > 0) {
                    //大于0表示，正在向上滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向下滚动
                    isSlidingToLast = false;
                }
            }
        });


        // Builds the shared popup content: the subject list inside list2, the second-level list
        // mPopupList2, and a tap area that closes the popup.
        View popupView = LayoutInflater.from(this).inflate(R.layout.liu_layout_spreadlist, null);
        mPopupList = (SpreadListView) popupView.findViewById(R.id.recyclerView);
        mPopupAdapter = new KemuAdapter(null);
        mPopupList.setAdapter(mPopupAdapter);
        mPopupList.setDividerHeight(0);
        View bottomView = popupView.findViewById(R.id.bottomView);
        // Pads the bottom of the popup by the navigation bar height so its last rows are not
        // hidden behind the bar; without a bar, the spacer is removed.
        if (hasBottom) {
            bottomView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
            bottomView.setLayoutParams(params);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // This header row acts as the clear-subject option above the subject list.
        View header = LayoutInflater.from(this).inflate(R.layout.header_arena_list, null);
        LinearLayout headrLayout = (LinearLayout) header.findViewById(R.id.itemLayout);
        headrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no subject filter set there is nothing to clear, so the popup just closes.
                // Otherwise it drops sportType, resets the label, and reloads only if the popup
                // was open. It then redraws the list so no tag stays marked.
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
        // Passing false for isSelectable keeps the header from being a selectable list item;
        // clicks reach it through headrLayout's own listener.
        mPopupList.addHeaderView(header, null, false);

        list2 = (ScrollView) popupView.findViewById(R.id.list2);
        mPopupList2 = (SpreadListView) popupView.findViewById(R.id.spreadList);
        mPopupList2.setDividerHeight(0);

        // Tapping this area of the popup closes it, which also resets the menu highlights through
        // the dismiss listener set below.
        View layout = popupView.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });


        mPopupAdapter2 = new KemuAdapter2(null);
        mPopupList2.setAdapter(mPopupAdapter2);
        // Measures the content with unspecified size before the window is built around it.
        popupView.measure(0, 0);
        // Fills the screen and is focusable, so it takes input while open. Outside touches and the
        // transparent background set below let it be dismissed by tapping outside.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Returning false lets every touch continue to the popup's normal handling.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Labels for the sort menu; their order fixes the sortBy codes used in KemuAdapter2.
        zhinengList = new ArrayList<>();
        zhinengList.add(new Leimu("离我最近"));
        zhinengList.add(new Leimu("评分高低"));

        // Any close, whether from a selection or a tap outside, clears the highlight of all three
        // menu headers, since initMenu(0) matches no case.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initMenu(0);
            }
        });



        // A non-blank keyword extra switches the screen to search results: the title changes and
        // the search entry is hidden. refreshData and loadData then add keyword to every request.
        Intent intent = getIntent();
        if(intent != null){
            key = intent.getStringExtra("keyword");
            if (key != null && !key.trim().equals("")){
                mTitle.setText("搜索场馆");
                arenaSearch.setVisibility(View.INVISIBLE);
                arenaSearchLayout.setVisibility(View.GONE);
            }else{
                mTitle.setText("场馆预定");
            }
        }

        // The first page is requested only after all views and popups exist, because the reply
        // touches listAdapter and the empty-state views.
        refreshData();

    }

    /**
     * First grays all three headers, then highlights one: 1 for subject, 2 for district, 3 for
     * sort. Any other value, such as the 0 passed by the dismiss listener, leaves all three gray.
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


    /**
     * Sends device type, city and user session fields to app/init under actionId 10.
     * onActionSuccess has no case for 10, so a reply with status 200 only stops the refresh
     * indicator.
     */
    private void initLeimu() {
        HashMap<String, String> pa = new HashMap<>();
        pa.put("deviceType", "" + 0);
        pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        ActionHelper.request(1, 10, "app/init", pa, this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Starts over at page 1: marks loading, shows the spinner and re-enables load-more before
     * sending. The parameters combine the city, location, active filters from keys and the search
     * keyword. The reply comes back as actionId 1 and replaces the list.
     */
    protected void refreshData() {
        mRefreshLayout.setRefreshing(true);
        isLoading = true;
        pageIndex = 1;
        hasMoreData = true;
        HashMap<String, String> pa = new HashMap<>();
        pa.put("cityID", "" + cityId);
        // Location is sent only when both coordinates are positive, so a zero or unset location is
        // left out of the request.
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0){
            pa.put("latitude",""+MyApplication.getInstance().locInfo.lat);
            pa.put("longitude",""+MyApplication.getInstance().locInfo.lon);
        }
        if (keys.get("sportType") != null)
            pa.put("sportType", keys.get("sportType"));
        if (key != null && !key.trim().equals(""))
            pa.put("keyword", key);
        if (keys.get("districtCode") != null)
            pa.put("districtCode", keys.get("districtCode"));
        if (keys.get("sortBy") != null)
            pa.put("sortBy",""+keys.get("sortBy"));

        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        ActionHelper.request(1, 1, "venue/list", pa, this);
    }

    /**
     * Sends the same parameters as refreshData, but for the next page and with actionId 2, whose
     * reply is appended. pageIndex is raised before sending; the failure callbacks lower it again
     * so a retry asks for the same page.
     */
    protected void loadData() {
        pageIndex++;
        isLoading = true;
        mRefreshLayout.setRefreshing(true);
        HashMap<String, String> pa = new HashMap<>();
        pa.put("cityID", "" + cityId);
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0){
            pa.put("latitude",""+MyApplication.getInstance().locInfo.lat);
            pa.put("longitude",""+MyApplication.getInstance().locInfo.lon);
        }
        if (keys.get("sportType") != null)
            pa.put("sportType", keys.get("sportType"));
        if (key != null && !key.trim().equals(""))
            pa.put("keyword", key);
        if (keys.get("districtCode") != null)
            pa.put("districtCode", keys.get("districtCode"));
        if (keys.get("sortBy") != null)
            pa.put("sortBy", keys.get("sortBy"));
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        ActionHelper.request(1, 2, "venue/list", pa, this);
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        // Clears the loading state before parsing, so any outcome, including an empty page, lets
        // the user refresh or scroll again.
        mRefreshLayout.setRefreshing(false);
        isLoading = false;
        JSONObject object = JSONObject.parseObject(ret);
        // Status 200 means the reply carries data in infobean. Any other status is handled as an
        // error, and the server message is shown as a toast when present.
        int status = object.getInteger("status");
        String msg = object.getString("message");
        if (status == 200) {
            switch (actionId) {
                case 1:
                    JSONArray res = object.getJSONArray("infobean");
                    // Parses infobean into ChangguanList items by round-tripping the array through
                    // fastjson.
                    ArrayList<ChangguanList> da = (ArrayList<ChangguanList>) JSON.parseArray(res.toJSONString(), ChangguanList.class);
                    listAdapter.setData(da);
                    // A non-empty first page shows the list and jumps to the top; an empty one
                    // shows the placeholder and stops load-more.
                    if (da != null && da.size() > 0) {
                        hasMoreData  = true;
                        changeZhaneri(1);
                        mRecycleView.scrollToPosition(0);
                    }else{
                        changeZhaneri(0);
                        hasMoreData  = false;
                    }
                    break;
                case 2:
                    JSONArray res2 = object.getJSONArray("infobean");
                    ArrayList<ChangguanList> da2 = (ArrayList<ChangguanList>) JSON.parseArray(res2.toJSONString(), ChangguanList.class);
                    // An empty page ends pagination: hasMoreData stays false until the next
                    // refreshData resets it.
                    if (da2.size() > 0) {
                        hasMoreData  = true;
                        listAdapter.addDatas(da2);
                    }else{
                        hasMoreData  = false;
                    }
                    break;
            }

        }else{
            // A rejected page request gives back its page number, so the next scroll asks for the
            // same page again.
            if (actionId == 2)
                pageIndex--;
            // Keeps whatever is already listed on screen; the placeholder is shown only when
            // nothing is loaded.
            if (listAdapter.getItemCount() <= 0){
                changeZhaneri(0);
                hasMoreData  = false;
            }else{
                hasMoreData = true;
                changeZhaneri(1);
            }
            if (msg != null)
                ZhUtils.ToastUtils.MyToast(ArenaList.this, msg);
        }

    }

    /**
     * Only restores paging and loading state; the list and placeholder are left as they were.
     */
    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        if (actionId == 2)
            pageIndex--;
        mRefreshLayout.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void onActionException(int actionId, String exception) {
        if (actionId == 2)
            pageIndex--;
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 10000);
        // Same choice as in the error branch of onActionSuccess: placeholder when empty, list
        // otherwise.
        if (listAdapter.getItemCount() <= 0){
            changeZhaneri(0);
            hasMoreData = false;
        }else{
            hasMoreData = true;
            changeZhaneri(1);
        }

    }

    /**
     * Reached through the ViewInjector listeners for the five listed ids; each case is chosen by
     * view id.
     */
    @OnClick({R.id.aren_topbar, R.id.arena_kemu, R.id.arena_city, R.id.arena_shaixuan,R.id.arena_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aren_topbar:
                // The top bar hands this activity to MyApplication.removeAct.
                MyApplication.getInstance().removeAct(this);
                break;
            case R.id.arena_search:
                Intent intent = new Intent(ArenaList.this, SearchAct.class);
                startActivity(intent);
                break;
            case R.id.arena_kemu:
                // Without a subject list in HelpUtils, the tap does nothing. The adapter is filled
                // only on the first open, so later opens keep the same list.
                if (HelpUtils.mLeimuList != null) {
                    if (mPopupAdapter.getCount() <= 0) {
                        mPopupAdapter.setData(HelpUtils.mLeimuList);
                    }
                    mPopupWindow.showAsDropDown(view);
                    // The subject menu uses list2 and hides the second-level list; the district
                    // and sort menus do the reverse.
                    list2.setVisibility(View.VISIBLE);
                    mPopupList2.setVisibility(View.GONE);
                    initMenu(1);
                }
                break;
            case R.id.arena_city:
                // Cached city list: a new type 0 KemuAdapter2 is built on each open so it redraws
                // from the current districtCode. An empty cached list opens nothing.
                if (mCityList != null) {
                    if (mCityList.size() > 0) {
                        list2.setVisibility(View.GONE);
                        mPopupList2.setVisibility(View.VISIBLE);
                        mPopupAdapter2 = new KemuAdapter2(mCityList, 0);
                        mPopupList2.setAdapter(mPopupAdapter2);
                        mPopupWindow.showAsDropDown(view);
                        initMenu(2);
                    }
                } else {
                    if (HelpUtils.mCityList != null) {
                        // First open copies the city's group references into a new list and
                        // renames the first group. It then prepends a child with id "-1", labelled
                        // with the city name, which KemuAdapter2 treats as clearing the district
                        // filter. Because mCityList is now set, this branch does not run again for
                        // this activity.
                        ArrayList<Leimu> mCityList2 = HelpUtils.findCityById(cityId);
                        //数据不能动了，否则会导致本身对象数据改变
                        mCityList = new ArrayList<>();
                        if (mCityList2 != null)
                            mCityList.addAll(mCityList2);
                        Log.e("TAG", "ID:" + mCityList2);
                        if (mCityList2 != null && mCityList.size() > 0) {
                            list2.setVisibility(View.GONE);
                            mPopupList2.setVisibility(View.VISIBLE);
                            mCityList.get(0).setText("行政区域");
                            Leimu.ChildrenBean childrenBean = new Leimu.ChildrenBean();
                            childrenBean.setId("-1");
                            childrenBean.setText(cityName);
                            mCityList.get(0).getChildren().add(0, childrenBean);
                            mPopupAdapter2 = new KemuAdapter2(mCityList, 0);
                            mPopupList2.setAdapter(mPopupAdapter2);
                            mPopupWindow.showAsDropDown(view);
                            initMenu(2);
                        }

                    }
                }

                break;
            case R.id.arena_shaixuan:
                // Sort menu: a type 1 KemuAdapter2 over the two fixed options, rebuilt on each
                // open so the highlighted option follows sortBy.
                if (zhinengList != null){
                    list2.setVisibility(View.GONE);
                    mPopupList2.setVisibility(View.VISIBLE);
                    mPopupAdapter2 = new KemuAdapter2(zhinengList, 1);
                    mPopupList2.setAdapter(mPopupAdapter2);
                    mPopupWindow.showAsDropDown(view);
                    initMenu(3);
                }
                break;
        }

    }

    /**
     * Releases the image loader, drops the cached district list and closes the popup if it is
     * still open, so the window is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.recyle();
        mCityList = null;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow.dismiss();
        }
    }

    /**
     * Active filters by name (cityID, sportType, districtCode, sortBy). A missing key means that
     * filter is off; the menus add and remove entries, and the request builders copy them when
     * present.
     */
    HashMap<String, String> keys;
    //刷新相关
    private boolean isSlidingToLast = false;
    //是否还有更多数据
    private boolean hasMoreData = true;

    //布局
    StaggeredGridLayoutManager mLayoutManager;
    //科目菜单
    KemuAdapter mPopupAdapter;
    //二级菜单
    KemuAdapter2 mPopupAdapter2;


    /**
     * Subject menu rows: each Leimu group shows its title and its children as tags in a
     * FlowTagLayout. Selecting a tag sets sportType; deselecting it clears sportType.
     */
    class KemuAdapter extends BaseAdapter {
        List<Leimu> data;

        public KemuAdapter(ArrayList<Leimu> data) {
            this.data = data;
        }

        /**
         * Appends to the current list, creating one first if none exists, then redraws.
         */
        public void addDatas(ArrayList<Leimu> data) {
            if (this.data == null) {
                this.data = new ArrayList<>();
                this.data.addAll(data);
            } else {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void setData(ArrayList<Leimu> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Null data counts as zero rows, which onClick uses to decide whether to fill the adapter.
         */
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

        /**
         * Reuses rows through the KemuHolder stored in the view tag. Each bind builds a fresh tag
         * adapter and listener for the row's children, then marks the child whose id equals the
         * current sportType.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            KemuHolder holder;
            if (view == null) {
                holder = new KemuHolder(); // 如果缓存不存在就用holder来封装他
                view = LayoutInflater.from(ArenaList.this).inflate(R.layout.liu_changguan_popup_item, viewGroup, false);
                holder.layout = (LinearLayout) view.findViewById(R.id.item_layout);
                holder.textView = (TextView) view.findViewById(R.id.item_text);
                holder.flowTagLayout = (FlowTagLayout) view.findViewById(R.id.item_flowLayout);
                holder.bottom = (LinearLayout) view.findViewById(R.id.bottom);
                view.setTag(holder);
            } else {
                holder = (KemuHolder) view.getTag();
            }

            // Sets 10dp side and bottom margins around each row, converted to pixels for the
            // screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ZhUtils.DimenTrans.dip2px(ArenaList.this, 10), 0, ZhUtils.DimenTrans.dip2px(ArenaList.this, 10), ZhUtils.DimenTrans.dip2px(ArenaList.this, 10));
            holder.layout.setLayoutParams(params);

            if (data != null) {
                Leimu da = data.get(i);
                if (holder instanceof KemuHolder) {
                    if (i == data.size() - 1) {
                        holder.bottom.setVisibility(View.GONE);
                    } else {
                        holder.bottom.setVisibility(View.GONE);
                    }
                    holder.textView.setText(da.getText());

                    final List<Leimu.ChildrenBean> children = da.getChildren();
                    holder.flowTagLayout.setTagCheckedMode(1);
                    CommonAdapter<Leimu.ChildrenBean> commonAdapter = new CommonAdapter<Leimu.ChildrenBean>(ArenaList.this, children, R.layout.liu_changguan_text_item) {
                        @Override
                        public void convert(ViewHolder helper, Leimu.ChildrenBean item) {
                            helper.setText(R.id.item_text, item.getText());
                        }
                    };
                    // status is true when a tag becomes checked and false when it is unchecked.
                    // Both paths reload only if the popup is open, since the reload is tied to
                    // closing it.
                    holder.flowTagLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
                        @Override
                        public void onItemSelect2(FlowTagLayout parent, int position, boolean status) {
                            if (status) {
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
                            // Redraws every row so the selection marks in other groups follow the
                            // new sportType.
                            KemuAdapter.this.notifyDataSetChanged();
                        }
                    });
                    holder.flowTagLayout.setAdapter(commonAdapter);
                    commonAdapter.notifyDataSetChanged();
                    // Restores the checked state after the tag adapter rebuilt the children. Both
                    // the tag view and the layout's mCheckedTagArray are set, so the tag looks
                    // selected and is also recorded as checked. Example: with sportType "3", the
                    // child whose id is "3" is marked.
                    if (children!=null && keys.get("sportType") != null){
                        for(int index = 0; index < children.size(); index++){
                            if (children.get(index).getId().equals(keys.get("sportType"))) {
                                holder.flowTagLayout.getChildAt(index).setSelected(true);
                                holder.flowTagLayout.mCheckedTagArray.put(index, true);
                             }
                        }
                    }

                }
            }
            return view;
        }

        class KemuHolder {
            FlowTagLayout flowTagLayout;
            LinearLayout layout;
            TextView textView;
            LinearLayout bottom;
        }
    }


    /**
     * Second-level menu with two layouts. Type 0 draws district groups with tag lists and writes
     * districtCode; type 1 draws a plain list of sort options and writes sortBy. onClick builds a
     * new instance per menu open with the type it needs.
     */
    class KemuAdapter2 extends BaseAdapter {
        List<Leimu> data;
        int type = 0;

        public KemuAdapter2(ArrayList<Leimu> data) {
            this.data = data;
            type = 0;
        }

        public KemuAdapter2(ArrayList<Leimu> data, int type) {
            this.data = data;
            this.type = type;
        }


        public void addDatas(ArrayList<Leimu> data) {
            if (this.data == null) {
                this.data = new ArrayList<>();
                this.data.addAll(data);
            } else {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * This overload also resets type to 0, the district layout.
         */
        public void setData(ArrayList<Leimu> data) {
            this.data = data;
            this.type = 0;
            notifyDataSetChanged();
        }

        public void setData(ArrayList<Leimu> data, int type) {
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

            // District rows have the same structure as KemuAdapter, but the bottom block is shown
            // on every row and selection is tied to districtCode.
            if (type == 0) {
                KemuHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(ArenaList.this).inflate(R.layout.liu_changguan_popup_item, viewGroup, false);
                    holder = new KemuHolder(); // 如果缓存不存在就用holder来封装他
                    holder.layout = (LinearLayout) view.findViewById(R.id.item_layout);
                    holder.textView = (TextView) view.findViewById(R.id.item_text);
                    holder.flowTagLayout = (FlowTagLayout) view.findViewById(R.id.item_flowLayout);
                    holder.bottom = (LinearLayout) view.findViewById(R.id.bottom);
                    view.setTag(holder);
                } else {
                    holder = (KemuHolder) view.getTag();
                }

                if (data != null) {
                    Leimu da = data.get(i);

                    holder.textView.setText(da.getText());
                    holder.textView.setTextColor(Color.parseColor("#1b1b26"));
                    holder.flowTagLayout.setVisibility(View.VISIBLE);
                    final List<Leimu.ChildrenBean> children = da.getChildren();
                    holder.flowTagLayout.setTagCheckedMode(1);
                    holder.bottom.setVisibility(View.VISIBLE);
                    CommonAdapter<Leimu.ChildrenBean> commonAdapter = new CommonAdapter<Leimu.ChildrenBean>(ArenaList.this, children, R.layout.liu_changguan_text_item) {
                        @Override
                        public void convert(ViewHolder helper, Leimu.ChildrenBean item) {
                            helper.setText(R.id.item_text, item.getText());
                        }
                    };
                    holder.flowTagLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
                        @Override
                        public void onItemSelect2(FlowTagLayout parent, int position, boolean status) {
                            // The prepended whole-city child (id "-1") always clears districtCode
                            // and restores the city name, whatever its checked status. Other tags
                            // set or clear districtCode the same way the subject menu handles
                            // sportType.
                            if (children.get(position).getId().equals("-1")) {
                                keys.remove("districtCode");
                                mCityText.setText(cityName);
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    refreshData();
                                }
                            } else if (status) {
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
                    // Marks the tag whose id equals the current districtCode, so reopening the
                    // menu shows the chosen district.
                    if (children!=null && keys.get("districtCode") != null){
                        for(int index = 0; index < children.size(); index++){
                            if (children.get(index).getId().equals(keys.get("districtCode"))) {
                                holder.flowTagLayout.getChildAt(index).setSelected(true);
                                holder.flowTagLayout.mCheckedTagArray.put(index, true);
                            }
                        }
                    }
                }
                return view;
            } else if (type == 1) {
                // Sort rows use a different layout, with their own divider lines and no tag list.
                KemuHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(ArenaList.this).inflate(R.layout.liu_changguan_popup_item2, viewGroup, false);
                    holder = new KemuHolder(); // 如果缓存不存在就用holder来封装他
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
                    final Leimu da = data.get(i);

                    // The row whose index equals the sortBy value is drawn orange; with no sortBy,
                    // every row is gray.
                    if (keys.get("sortBy") == null){
                        holder.textView.setTextColor(Color.parseColor("#939393"));
                    }else{
                        if (keys.get("sortBy").equals(""+(i))){
                            holder.textView.setTextColor(Color.parseColor("#f95e00"));
                        }else{
                            holder.textView.setTextColor(Color.parseColor("#939393"));
                        }
                    }

                    // Only the last row shows the bottom block and the second line; other rows
                    // show the first line.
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
                    // Tapping the option already chosen clears sortBy and sets the label back to
                    // "智能筛选"; tapping the other option replaces sortBy. Example: with no sortBy,
                    // tapping index 1 stores "1" and shows its label, and tapping index 1 again
                    // removes sortBy.
                    holder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (keys.get("sortBy") == null){
                                if (i == 0){
                                    keys.put("sortBy", "0");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                }else if (i == 1){
                                    keys.put("sortBy","1");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                }


                            }else if (keys.get("sortBy").equals("0")){
                                if (i == 0){
                                    keys.remove("sortBy");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText("智能筛选");
                                }else if (i == 1){
                                    keys.put("sortBy","1");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                }

                            }else if (keys.get("sortBy").equals("1")){
                                if (i == 0){
                                    keys.put("sortBy","0");
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                        refreshData();
                                    }
                                    mShaixuanText.setText(da.getText());
                                }else if (i == 1){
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

                return view;
            }
            return view;
        }

        class KemuHolder {
            FlowTagLayout flowTagLayout;
            LinearLayout layout;
            LinearLayout bottom;
            TextView textView;
            View line1;
            View line2;
        }
    }


    /**
     * Venue grid adapter: setData replaces the list on a refresh, addDatas appends a page, and
     * each card opens ArenaDetail.
     */
    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ChangguanList> data;
        ImageLoader imageLoader;

        public ListAdapter(ArrayList<ChangguanList> data) {
            this.data = data;
            imageLoader = ImageLoader.getInstance();
        }

        /**
         * Appends a page to the current list, creating one if the list was null, then redraws the
         * whole grid.
         */
        public void addDatas(ArrayList<ChangguanList> data) {
            if (this.data == null) {
                this.data = new ArrayList<>();
                this.data.addAll(data);
            } else {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void setData(ArrayList<ChangguanList> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ArenaList.this).inflate(R.layout.chnagguan_item, parent, false);
            return new ListHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (data != null) {
                final ChangguanList changguanList = data.get(position);
                if (holder instanceof ListHolder) {
                    ListHolder holder1 = (ListHolder) holder;

                    // The item's image path is appended to a fixed base address and loaded through
                    // the Universal Image Loader singleton.
                    imageLoader.displayImage("http://images.example/app/" + changguanList.getImg(), holder1.imageView);
                    // A missing star level shows as 0 followed by the 分 suffix.
                    if (changguanList.getStarLevel() == null)
                        holder1.fenshu.setText("0" + "分");
                    else
                        holder1.fenshu.setText(changguanList.getStarLevel() + "分");
                    holder1.title.setText(changguanList.getVenueName());
                    holder1.address.setText(changguanList.getVenueAddress());
                    // A missing or non-positive distance hides both the text and the location
                    // icon. Otherwise the distance is divided by 1000, formatted by
                    // ZhUtils.keep2Double and shown with a km suffix.
                    if (changguanList.getDistance() == null || changguanList.getDistance() <= 0){
                        holder1.distance.setText("");
                        holder1.positionImg.setVisibility(View.GONE);
                    }else {
                        holder1.distance.setText(ZhUtils.keep2Double(changguanList.getDistance() / 1000) + "km");
                        holder1.positionImg.setVisibility(View.VISIBLE);
                    }


                    // Image height is 140dp plus a random 0 to 59dp; for example, Math.random()
                    // returning 0.5 gives 140 + 30 = 170dp, so the two columns end at different
                    // heights. A new height is drawn on every bind, so a card can change height
                    // when it is rebound.
                    int random = (int) (Math.random() * 60);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ZhUtils.DimenTrans.dip2px(ArenaList.this, 140 + random));
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    holder1.imageView.setLayoutParams(layoutParams);

                    // The star list row is always hidden; the score is shown only through the
                    // text.
                    holder1.startList.setVisibility(View.INVISIBLE);

                    // Opens ArenaDetail with the venue id, name and distance; a missing distance
                    // is passed as 0.
                    holder1.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int venueID = changguanList.getVenueID();
                            String venueName = changguanList.getVenueName();
                            double distance = changguanList.getDistance() == null ? 0 : changguanList.getDistance();
                            startActivity(new Intent(ArenaList.this, ArenaDetail.class).putExtra("venueID", venueID)
                            .putExtra("venueName",venueName).putExtra("distance",distance));
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Finds the card's views once per created holder, so binding only sets their content.
         */
        class ListHolder extends RecyclerView.ViewHolder {
            RoundAngleImageView imageView;
            TextView fenshu;
            TextView title;
            TextView address;
            TextView distance;
            LinearLayout layout;
            LinearLayout startList;
            ImageView positionImg;

            public ListHolder(View itemView) {
                super(itemView);
                imageView = (RoundAngleImageView) itemView.findViewById(R.id.item_image);
                fenshu = (TextView) itemView.findViewById(R.id.item_fenshu);
                title = (TextView) itemView.findViewById(R.id.item_title);
                address = (TextView) itemView.findViewById(R.id.item_address);
                distance = (TextView) itemView.findViewById(R.id.item_distance);
                layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                startList = (LinearLayout) itemView.findViewById(R.id.item_starlist);
                positionImg = (ImageView)itemView.findViewById(R.id.item_distance_img);
            }
        }
    }

}
