/*
 * Shows a paged list of training courses under a header bar with two drop-down menus, sort order
 * and a grouped filter, which share one PopupWindow. The base list activity calls beforeCreate to
 * set the HTTP helper, endpoint and item class, then afterCreate builds the list adapter, the menu
 * and the popup, and loads the first data. The user's choices live in intelligentKeys and
 * FilterKeys, and getRequestMap turns them into request parameters each time the list is fetched.
 * A separate request with action id 10 fetches sport types, and Success adds them as the first
 * filter group.
 */
package com.misarix.dx.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.train.TrainHttpHelper;
import com.misarix.dx.train.adapter.TrainFilterAdapter;
import com.misarix.dx.train.adapter.TrainIntelligentAdapter;
import com.misarix.dx.train.adapter.TrainListAdapter;
import com.misarix.dx.train.entity.SportTypeVo;
import com.misarix.dx.train.entity.TrainListVo;
import com.misarix.dx.train.entity.TrainSportTypeVo;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.BaseCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 培训列表
 */
public class TrainListActivity extends RefreshListActivity<TrainListVo> {

    LinearLayout llFilter; //筛选
    LinearLayout llIntelligent; //智能排序

    /**
     * One popup serves both menus; onClick shows one panel and hides the other before anchoring it
     * under the tapped header item.
     */
    public PopupWindow mPopupWindow;
    public TextView tvIntelligent, tvFilter;
    ImageView ivIntelligentIcon, ivFilterIcon;
    RecyclerView rvPopupIntelligent, rvPopupFilter;
    TrainIntelligentAdapter intelligentAdapter;
    TrainFilterAdapter filterAdapter;
    /**
     * Only the _INTELLIGENT key is read; getRequestMap sends its value as sortBy when present.
     */
    public HashMap<String, String> intelligentKeys = new HashMap<>();//智能排序
    /**
     * Keyed by filter group id, which getRequestMap also uses as the request parameter name; each
     * value is that group's selected codes.
     */
    public HashMap<String, ArrayList<String>> FilterKeys = new HashMap<>();//筛选
    /**
     * The five sort options shown in the sort panel, filled once in setMenuLayout.
     */
    ArrayList<BaseCategory> intelligents = new ArrayList<>();
    LinearLayout llPopupFilter;

    public static final String _INTELLIGENT = "intelligent";//智能排序key

    /**
     * Only delegates; the real setup runs in the beforeCreate and afterCreate overrides.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sets the toolbar, starts the sport-type request (action id 10, handled in Success) and
     * builds the menu bar and popup.
     */
    private void initiate() {
        toolBar.setTitle("培训");
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handled by asking the application object to remove this activity.
                MyApplication.getInstance().removeAct(TrainListActivity.this);
            }
        });
        okHttpActionHelper.get(10, ParamsUtils.sportTypeFetch, ZhUtils.getLoginRequestMap(false), this);
        setMenuLayout();
    }

    private void setMenuLayout() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.item_menu_layout, null);
        tvFilter = (TextView) menuView.findViewById(R.id.tv_filter);
        ivFilterIcon = (ImageView) menuView.findViewById(R.id.iv_filter_icon);
        llFilter = (LinearLayout) menuView.findViewById(R.id.ll_filter);//筛选

        tvIntelligent = (TextView) menuView.findViewById(R.id.tv_intelligent);
        ivIntelligentIcon = (ImageView) menuView.findViewById(R.id.iv_intelligent_icon);
        llIntelligent = (LinearLayout) menuView.findViewById(R.id.ll_intelligent);

        llFilter.setOnClickListener(this);
        llIntelligent.setOnClickListener(this);

        // Clears whatever the base header held so the menu bar is its only child.
        llHeader.removeAllViews();
        llHeader.addView(menuView);
        llHeader.setVisibility(View.VISIBLE);

        View popupView = LayoutInflater.from(this).inflate(R.layout.train_menu_popup, null);
        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.layout);
        // Tapping the popup's root container closes the popup; the dismiss listener then resets
        // the arrows.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });

        rvPopupFilter = (RecyclerView) popupView.findViewById(R.id.rv_menu);
        rvPopupIntelligent = (RecyclerView) popupView.findViewById(R.id.rv_intelligent);

        // Ids 0 to 4 paired with the labels the sort panel displays.
        intelligents.add(new BaseCategory("0", "智能排序"));
        intelligents.add(new BaseCategory("1", "距离优先"));
        intelligents.add(new BaseCategory("2", "开课时间"));
        intelligents.add(new BaseCategory("3", "价格升序"));
        intelligents.add(new BaseCategory("4", "价格降序"));

        llPopupFilter = (LinearLayout) popupView.findViewById(R.id.ll_filter);
        TextView reset = (TextView) popupView.findViewById(R.id.tv_reset);
        TextView ok = (TextView) popupView.findViewById(R.id.tv_ok);

        // Reset clears the selections of every group currently in the filter adapter by removing
        // its id from FilterKeys, then redraws; the list is not reloaded until OK is pressed.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TrainSportTypeVo> data = filterAdapter.getData();
                for (
                        TrainSportTypeVo baseCategory : data) {
                    FilterKeys.remove("" + baseCategory.getId());
                }
                filterAdapter.notifyDataSetChanged();
            }
        });
        // OK closes the popup and calls initData so the list is requested again with the current
        // keys; nothing happens if the popup was never created.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    initData();
                }
            }
        });

        rvPopupIntelligent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        intelligentAdapter = new TrainIntelligentAdapter(this);
        rvPopupIntelligent.setAdapter(intelligentAdapter);
        intelligentAdapter.setNewData(intelligents);

        rvPopupFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        filterAdapter = new TrainFilterAdapter(this);
        rvPopupFilter.setAdapter(filterAdapter);

        // Fixed groups come first here; the sport-type group from the server is later inserted in
        // front of them at index 0.
        filterAdapter.setNewData(getSortData());
        mPopupWindow = ZhUtils.getPopupWindow(popupView, null, null);
        // Any dismissal, whether by OK, container tap or the system, turns both header arrows back
        // down.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initMenu(0);
            }
        });

    }

    /**
     * Builds the fixed filter groups: weekdays (codes 1 to 7, selectMode 2), course status (codes
     * 0 to 2, selectMode 1) and live streaming (codes 0 and 1, selectMode 1). Each group id
     * becomes a FilterKeys key and so a request parameter name.
     */
    private ArrayList<TrainSportTypeVo> getSortData() {

        ArrayList<TrainSportTypeVo> filters = new ArrayList();

        ArrayList<SportTypeVo> week = new ArrayList<>();
        week.add(SportTypeVo.builder().sportType("1").sportTypeName("周一").build());
        week.add(SportTypeVo.builder().sportType("2").sportTypeName("周二").build());
        week.add(SportTypeVo.builder().sportType("3").sportTypeName("周三").build());
        week.add(SportTypeVo.builder().sportType("4").sportTypeName("周四").build());
        week.add(SportTypeVo.builder().sportType("5").sportTypeName("周五").build());
        week.add(SportTypeVo.builder().sportType("6").sportTypeName("周六").build());
        week.add(SportTypeVo.builder().sportType("7").sportTypeName("周日").build());

        TrainSportTypeVo weekVo = TrainSportTypeVo.builder().id("weekDays").name("上课时间")
                .selectMode(2)
                .sportTypeVos(week)
                .build();
        filters.add(weekVo);

        ArrayList<SportTypeVo> courseStatus = new ArrayList<>();
        courseStatus.add(SportTypeVo.builder().sportType("0").sportTypeName("报名中").build());
        courseStatus.add(SportTypeVo.builder().sportType("1").sportTypeName("待开始").build());
        courseStatus.add(SportTypeVo.builder().sportType("2").sportTypeName("进行中").build());
        TrainSportTypeVo courseVo = TrainSportTypeVo.builder().id("courseStatus").name("课程状态")
                .selectMode(1)
                .sportTypeVos(courseStatus)
                .build();
        filters.add(courseVo);

        ArrayList<SportTypeVo> courseLive = new ArrayList<>();
        courseLive.add(SportTypeVo.builder().sportType("0").sportTypeName("无直播").build());
        courseLive.add(SportTypeVo.builder().sportType("1").sportTypeName("有直播").build());
        TrainSportTypeVo liveVo = TrainSportTypeVo.builder().id("hasLive").name("课程直播")
                .selectMode(1)
                .sportTypeVos(courseLive)
                .build();
        filters.add(liveVo);

        return filters;
    }

    @Override
    public void requestInit() {

    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // Starts from the shared login request map, then adds location, paging, sort and filter
        // values.
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(false);
        // Coordinates are sent only when both are positive, so a zero latitude or longitude counts
        // as having no location.
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0) {
            requestMap.put("latitude", "" + MyApplication.getInstance().locInfo.lat);
            requestMap.put("longitude", "" + MyApplication.getInstance().locInfo.lon);
        }
        // pageSize and pageIndex are fields of the base list activity, which advances them when
        // paging.
        requestMap.put("pageSize", "" + pageSize);
        requestMap.put("pageNum", "" + pageIndex);

        // Without a chosen sort the sortBy parameter is left out entirely.
        if (intelligentKeys.get(_INTELLIGENT) != null) {
            requestMap.put("sortBy", "" + intelligentKeys.get(_INTELLIGENT));
        }

        // Each filter group becomes one comma-joined parameter; for example weekDays holding
        // ["1","3"] builds "1,3,", the last comma is cut, and weekDays=1,3 is sent.
        Iterator<String> iterator = FilterKeys.keySet().iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            ArrayList<String> arrayList = FilterKeys.get(s);
            StringBuffer sb = new StringBuffer();
            for (String string : arrayList) {
                sb.append(string + ",");
            }
            sb.delete(sb.length() - 1, sb.length());
            requestMap.put(s, sb.toString());
        }
        return requestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        // The adapter is created before initAdapter so the base class sets up this instance.
        adapter = new TrainListAdapter(this);
        initAdapter(1, 6);
        flContainer.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter's current data, and the detail screen
                // receives the course id as the "courseId" extra.
                TrainListVo train = TrainListActivity.this.adapter.getData().get(position);
                Intent intent = new Intent(TrainListActivity.this, TrainDetailActivity.class);
                intent.putExtra("courseId", train.getTrainCourseID());
                startActivity(intent);
            }
        });
        // The menu and popup are built before the first load, and the sport-type request goes out
        // alongside it.
        initiate();
        initData();
    }

    @Override
    public void beforeCreate() {
        // These fields configure the base list logic: which helper sends requests, which endpoint
        // returns courses, the empty-state image and text, and the class each item is parsed into.
        okHttpActionHelper = TrainHttpHelper.getInstance();
        servlet = ParamsUtils.trainCourseList;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = TrainListVo.class;
        needNext = true;
    }

    /**
     * Both header items open the same popup with a different panel visible; notifyDataSetChanged
     * redraws the panel so it matches the current selections before the arrow is flipped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_intelligent://智能排序
                llPopupFilter.setVisibility(View.GONE);
                rvPopupIntelligent.setVisibility(View.VISIBLE);
                mPopupWindow.showAsDropDown(view);
                intelligentAdapter.notifyDataSetChanged();
                initMenu(1);
                break;
            case R.id.ll_filter://筛选
                rvPopupIntelligent.setVisibility(View.GONE);
                llPopupFilter.setVisibility(View.VISIBLE);
                mPopupWindow.showAsDropDown(view);
                filterAdapter.notifyDataSetChanged();

                initMenu(2);
                break;
            default:
                break;
        }
    }

    /**
     * Turns both arrows down, then turns up the arrow of the open menu: 1 for sort, 2 for filter;
     * 0 leaves both down, as the dismiss listener does.
     */
    private void initMenu(int type) {
        ivFilterIcon.setImageResource(R.mipmap.service_train_btn_arrow_down);
        ivIntelligentIcon.setImageResource(R.mipmap.service_train_btn_arrow_down);
        switch (type) {
            case 1:
                ivIntelligentIcon.setImageResource(R.mipmap.service_train_btn_arrow_up);
                break;
            case 2:
                ivFilterIcon.setImageResource(R.mipmap.service_train_btn_arrow_up);
                break;
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The base class handles the list response first; this override only adds the sport-type
        // response.
        super.Success(actionId, object);
        switch (actionId) {
            case 10:
                // For action 10 the sport types arrive as the "infobean" array.
                JSONArray infobean = object.getJSONArray("infobean");
                setFilterData(infobean);
                break;
        }
    }

    /**
     * A null array adds nothing, so the filter then shows only the fixed groups.
     */
    private void setFilterData(JSONArray infobean) {
        if (infobean != null) {

            // Parses the array into SportTypeVo items by converting it back to JSON text.
            ArrayList<SportTypeVo> typeVos = (ArrayList<SportTypeVo>) JSON.parseArray(infobean.toJSONString(), SportTypeVo.class);

            // Wraps the sport types in a group with id "sportTypes" and selectMode 2, like the
            // weekday group.
            TrainSportTypeVo sportTypeVo = TrainSportTypeVo.builder().id("sportTypes").name("运动类型")
                    .selectMode(2)
                    .sportTypeVos(typeVos)
                    .build();
            // Inserting at index 0 puts sport type above the fixed groups, and the reset button
            // covers it because it walks the adapter's data.
            filterAdapter.addData(0, sportTypeVo);
        }
    }
}
