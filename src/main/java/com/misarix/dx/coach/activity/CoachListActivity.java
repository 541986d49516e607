/*
 * Lists coaches in a paged, refreshable list and lets the user narrow it by sport type, star level
 * and sex through a drop-down popup. beforeCreate fills the base-class fields the list relies on.
 * afterCreate sets up the adapter, builds the filter header and popup, then loads data. Filter
 * choices live in the keys map, which getRequestMap copies into each request, skipping any value
 * equal to "-1". The three header buttons share one popup that shows only the matching list, and
 * initMenu keeps the arrows in step with which list is open.
 */
package com.misarix.dx.coach.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.coach.adapter.CoachListAdapter;
import com.misarix.dx.coach.adapter.CoachListLevelAdapter;
import com.misarix.dx.coach.adapter.CoachListSexAdapter;
import com.misarix.dx.coach.adapter.CoachListSportTypeAdapter;
import com.misarix.dx.coach.entity.CoachLevelOrSexVo;
import com.misarix.dx.coach.entity.CoachListVo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.BaseCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CoachListActivity extends RefreshListActivity<CoachListVo> {
    /**
     * One popup serves all three filter menus; onClick decides which of its lists is visible.
     */
    public PopupWindow mPopupWindow;
    ImageView ivSportTypeIcon;
    /**
     * The labels and keys are public, so code outside this class, such as the filter adapters
     * built with this activity, can reach them.
     */
    public TextView tvSportType;
    ImageView ivLevelIcon;
    public TextView tvLevel;
    ImageView ivSexIcon;
    public TextView tvSex;
    LinearLayout llSportType;
    LinearLayout llLevel;
    LinearLayout llSex;

    RecyclerView rvPopupSportType;
    CoachListSportTypeAdapter sportTypeAdapter;

    RecyclerView rvLevel;
    CoachListLevelAdapter levelAdapter;

    RecyclerView rvSex;
    CoachListSexAdapter sexAdapter;
    /**
     * Current filter values by key (_SPORT_TYPE, _LEVEL, _SEX). An absent key, or the value "-1",
     * sends no filter for that key.
     */
    public HashMap<String, String> keys = new HashMap<>();
    public static final String _SPORT_TYPE = "sportType";
    public static final String _SEX = "sex";
    public static final String _LEVEL = "level";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup is not done here but in afterCreate, which calls initiate and then initData.
        super.onCreate(savedInstanceState);

    }

    private void initiate() {
        toolBar.setTitle("教练列表");
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(CoachListActivity.this);
            }
        });
        setMenuLayout();
    }

    private void setMenuLayout() {
        // Inflates the header row holding the three filter buttons and puts it in llHeader,
        // replacing whatever llHeader held. It then builds the popup with one list per filter.
        View menuView = LayoutInflater.from(this).inflate(R.layout.coach_menu_layout, null);
        tvSportType = ((TextView) menuView.findViewById(R.id.tv_sport_type));
        ivSportTypeIcon = ((ImageView) menuView.findViewById(R.id.iv_sport_type_icon));
        llSportType = ((LinearLayout) menuView.findViewById(R.id.ll_sport_type));

        tvLevel = ((TextView) menuView.findViewById(R.id.tv_level));
        ivLevelIcon = ((ImageView) menuView.findViewById(R.id.iv_level_icon));
        llLevel = ((LinearLayout) menuView.findViewById(R.id.ll_level));

        tvSex = ((TextView) menuView.findViewById(R.id.tv_sex));
        ivSexIcon = ((ImageView) menuView.findViewById(R.id.iv_sex_icon));
        llSex = ((LinearLayout) menuView.findViewById(R.id.ll_sex));

        // The activity itself handles these clicks in onClick.
        llSportType.setOnClickListener(this);
        llLevel.setOnClickListener(this);
        llSex.setOnClickListener(this);

        llHeader.removeAllViews();
        llHeader.addView(menuView);
        llHeader.setVisibility(View.VISIBLE);


        View popupView = LayoutInflater.from(this).inflate(R.layout.coach_menu_popup, null);
        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.layout);
        // A tap on the popup's root layout, outside the lists, just closes the popup; the dismiss
        // listener then resets the arrows.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        rvPopupSportType = (RecyclerView) popupView.findViewById(R.id.rv_sport_type);
        rvLevel = (RecyclerView) popupView.findViewById(R.id.rv_level);
        rvSex = (RecyclerView) popupView.findViewById(R.id.rv_sex);

        rvPopupSportType.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        sportTypeAdapter = new CoachListSportTypeAdapter(this);
        rvPopupSportType.setAdapter(sportTypeAdapter);
        sportTypeAdapter.setNewData(getSportTypeDatas());

        View header = LayoutInflater.from(this).inflate(R.layout.item_header_coach_list_sport_type, null);
        LinearLayout headerView = (LinearLayout) header.findViewById(R.id.ll_item);
        // This header row above the sport types clears the sport type filter and restores the
        // label text. The list reloads only if the popup was showing at the tap, so dismissing and
        // reloading happen together.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keys.remove(_SPORT_TYPE);
                tvSportType.setText("类目");
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    initData();
                }
            }
        });
        sportTypeAdapter.addHeaderView(header);

        rvLevel.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        levelAdapter = new CoachListLevelAdapter(this);
        rvLevel.setAdapter(levelAdapter);
        levelAdapter.setNewData(getLevelDatas());

        rvSex.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        sexAdapter = new CoachListSexAdapter(this);
        rvSex.setAdapter(sexAdapter);
        sexAdapter.setNewData(getSexDatas());

        // With this listener, every way of closing the popup, including the header row and
        // background taps, ends in initMenu(0), which turns all arrows down.
        mPopupWindow = ZhUtils.getPopupWindow(popupView, null, null);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initMenu(0);
            }
        });

    }

    private List<BaseCategory> getSportTypeDatas() {
        // Returns the shared HelpUtils.baseCategories list itself, not a copy.
        return HelpUtils.baseCategories;
    }

    private List<CoachLevelOrSexVo> getSexDatas() {
        ArrayList<CoachLevelOrSexVo> sex = new ArrayList<>();
        // The first entry has id -1, the same value that getRequestMap treats as no filter.
        sex.add(CoachLevelOrSexVo.builder().id(-1).name("不限").build());
        sex.add(CoachLevelOrSexVo.builder().id(0).name("女").build());
        sex.add(CoachLevelOrSexVo.builder().id(1).name("男").build());
        return sex;
    }

    private List<CoachLevelOrSexVo> getLevelDatas() {
        ArrayList<CoachLevelOrSexVo> levels = new ArrayList<>();
        // Six levels: -1 means no limit, then ids 0 to 4 stand for one to five stars, so a level
        // id is one less than its star count.
        levels.add(CoachLevelOrSexVo.builder().id(-1).name("不限").build());
        levels.add(CoachLevelOrSexVo.builder().id(0).name("一星").build());
        levels.add(CoachLevelOrSexVo.builder().id(1).name("二星").build());
        levels.add(CoachLevelOrSexVo.builder().id(2).name("三星").build());
        levels.add(CoachLevelOrSexVo.builder().id(3).name("四星").build());
        levels.add(CoachLevelOrSexVo.builder().id(4).name("五星").build());
        return levels;
    }

    @Override
    public void requestInit() {

    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // Starts from ZhUtils.getLoginRequestMap(false), then adds paging from the base fields and
        // the city code from MyApplication's city info.
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(false);
        requestMap.put("pageSize", pageSize + "");
        requestMap.put("pageNum", pageIndex + "");
        requestMap.put("cityID", MyApplication.getInstance().myCityInfo.citycode + "");
        // Copies each filter into the request. For example, keys {sex:"-1", level:"2"} adds only
        // level=2. A null value in keys would throw here, since equals is called on it.
        Iterator<String> iterator = keys.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String value = keys.get(next);
            // "-1" means no filter for this key
            if (!value.equals("-1")) {
                requestMap.put(next, value);
            }
        }
        return requestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        // The adapter is created and set up first; afterwards initiate builds the filter header
        // into llHeader, and initData loads the first page.
        adapter = new CoachListAdapter(this);
        initAdapter(1, 10);
        flContainer.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        initiate();
        initData();
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        // These base-class fields give the list its request path, empty-state picture and text,
        // and item type CoachListVo.
        servlet = ParamsUtils.coachList;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = CoachListVo.class;
    }

    /**
     * Each header button shows the popup under itself with only its own list visible. It then
     * refreshes that list so the current choice shows, and turns its arrow up via initMenu.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sport_type:
                rvPopupSportType.setVisibility(View.VISIBLE);
                rvLevel.setVisibility(View.GONE);
                rvSex.setVisibility(View.GONE);
                mPopupWindow.showAsDropDown(view);
                sportTypeAdapter.notifyDataSetChanged();
                initMenu(1);
                break;
            case R.id.ll_level:
                rvPopupSportType.setVisibility(View.GONE);
                rvLevel.setVisibility(View.VISIBLE);
                rvSex.setVisibility(View.GONE);
                mPopupWindow.showAsDropDown(view);
                levelAdapter.notifyDataSetChanged();
                initMenu(2);
                break;
            case R.id.ll_sex:
                rvPopupSportType.setVisibility(View.GONE);
                rvLevel.setVisibility(View.GONE);
                rvSex.setVisibility(View.VISIBLE);
                mPopupWindow.showAsDropDown(view);
                sexAdapter.notifyDataSetChanged();
                initMenu(3);
                break;

        }

    }

    /**
     * Resets all three labels to grey and all arrows to down, then turns one arrow up: 1 is sport
     * type, 2 is level, 3 is sex. 0 or any other value leaves all arrows down, which is what the
     * dismiss listener relies on.
     */
    private void initMenu(int type) {
        tvSportType.setTextColor(Color.parseColor("#939393"));
        ivSportTypeIcon.setImageResource(R.mipmap.service_train_btn_arrow_down);
        tvLevel.setTextColor(Color.parseColor("#939393"));
        ivLevelIcon.setImageResource(R.mipmap.service_train_btn_arrow_down);
        tvSex.setTextColor(Color.parseColor("#939393"));
        ivSexIcon.setImageResource(R.mipmap.service_train_btn_arrow_down);
        switch (type) {
            case 1:
                ivSportTypeIcon.setImageResource(R.mipmap.service_train_btn_arrow_up);
                break;
            case 2:
                ivLevelIcon.setImageResource(R.mipmap.service_train_btn_arrow_up);
                break;
            case 3:
                ivSexIcon.setImageResource(R.mipmap.service_train_btn_arrow_up);
                break;
            default:
                break;

        }


    }

}
