/*
 * Second profile-completion step: the user picks a city and one or more sport hobbies, then the
 * choice is posted and the login flow is closed. Both pickers edit pending "true..." fields inside
 * a popup, and only the popup's confirm button copies them into the committed "save..." fields,
 * city and cityName that the screen shows and the request sends. A horizontal gallery of nine
 * preset sports and a strip of selected hobbies are both built from the committed hobby lists.
 * Submitting posts action 1, and Success caches the returned user, removes this activity and
 * broadcasts "LoginActCloseReceiver".
 */
package com.misarix.dx.refactoring.act;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.models.CityModel;
import com.misarix.dx.refactoring.adapter.CityListAdapter;
import com.misarix.dx.refactoring.adapter.GalleryAdapter;
import com.misarix.dx.refactoring.adapter.HobbyListAdapter;
import com.misarix.dx.refactoring.adapter.HobbySelectedListAdapter;
import com.misarix.dx.refactoring.data.LocalUserInfoCacheUtils;
import com.misarix.dx.refactoring.data.datainfo.RefactoringCityInfo;
import com.misarix.dx.refactoring.data.datainfo.SportTypeInfo;
import com.misarix.dx.refactoring.data.datainfo.UserInfo;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.BaseCategory;
import com.misarix.dx.view.SupportPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:完善资料2
 */
public class CompleteTwoAct extends NetWorkBaseAct implements CityListAdapter.CallBack, HobbyListAdapter.CallBack {
    LinearLayout vPage;
    RecyclerView mRecyclerView;
    GalleryAdapter mAdapter;
    private List<Integer> mDatas;
    private List<String> hobbys;
    private List<String> sportIDList;
    /**
     * Committed hobby names and their sport IDs; the gallery click and the hobby popup's confirm
     * fill them, initAdapter shows them and confirmTv sends them.
     */
    private List<String> saveHobbysList = new ArrayList<>();
    private List<String> saveSportIDList = new ArrayList<>();
    /**
     * Pending hobby selection edited inside the hobby popup; it is refilled from the committed
     * lists each time the popup opens.
     */
    List<String> trueHobbysList = new ArrayList<>();
    List<String> trueSportIDList = new ArrayList<>();
    ListView lvList, lvHobbyList;
    PopupWindow changeCityPop, selectHobbysPop;
    View changeCityPopup, selectHobbysPopup;
    LinearLayout changeCityLayout;
    TextView changeCityTv, cityTv, jumpTv, cancelTv, trueCityTv, trueTv, moreTv, confirmTv, trueHobbyTv, cancelHobbyTv;
    CityListAdapter cAdapter;
    HobbyListAdapter hAdapter;
    HobbySelectedListAdapter sAdapter;
    private UserInfo userInfo;
    /**
     * Stays true until sportClick first fires; while it is true, confirming the hobby popup leaves
     * the committed lists untouched. Nothing sets it back to true.
     */
    private boolean isFirst = true;
    private ArrayList<CityModel> citysList = null;
    private ArrayList<BaseCategory> sportsList = null;
    private ArrayList<RefactoringCityInfo> cityList = new ArrayList<>();
    private ArrayList<SportTypeInfo> sportList = new ArrayList<>();
    RecyclerView hobbysListLv;
    /**
     * Committed city ID sent as "city"; 179 is also the default selection seeded into the city
     * popup, paired with the default cityName.
     */
    public Integer city = 179;
    /**
     * Coordinates are captured as strings once, when the activity object is created, and are not
     * refreshed before submitting.
     */
    public String latitude = "" + MyApplication.getInstance().locInfo.lat;
    public String lontitude = "" + MyApplication.getInstance().locInfo.lon;
    public String sportTypes = "";
    private String cityName = "杭州";
    /**
     * Committed and pending selection lists handed to CityListAdapter; trueTv copies the pending
     * one into the committed one.
     */
    private List<Integer> saveSelectedList = new ArrayList<>();
    private List<Integer> trueSelectedList = new ArrayList<>();
    /**
     * Name picked in the city popup but not yet confirmed; empty means no pick, which trueTv uses
     * to keep the current city.
     */
    private String saveCityName = "";
    /**
     * Pending city ID; its initializer reads city, so it depends on city being declared above it.
     */
    private Integer trueCity = city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.refactoring_complete_two);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        userInfo = (UserInfo) this.getIntent().getSerializableExtra("userInfo");
        initApiData();
        // initDatas must run before initView, because initView passes mDatas, hobbys and
        // sportIDList straight into GalleryAdapter.
        initDatas();
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        vPage = (LinearLayout) findViewById(R.id.vPage);
        jumpTv = (TextView) findViewById(R.id.jumpTv);
        cityTv = (TextView) findViewById(R.id.cityTv);
        changeCityTv = (TextView) findViewById(R.id.changeCityTv);
        changeCityLayout = (LinearLayout) findViewById(R.id.changeCityLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_horizontal);
        moreTv = (TextView) findViewById(R.id.moreTv);
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        hobbysListLv = (RecyclerView) findViewById(R.id.hobbysListLv);

        cityTv.setText(cityName);
        changeCityTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changeCityTv.getPaint().setAntiAlias(true);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        mAdapter = new GalleryAdapter(this, mDatas, hobbys, sportIDList, saveHobbysList, saveSportIDList);
        // A gallery tap hands back the adapter's hobby and ID lists; they replace the committed
        // references and the selected-hobby strip is rebuilt from them.
        mAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> hobbysList, List<String> sportIDList) {
                saveHobbysList = hobbysList;
                saveSportIDList = sportIDList;
                initAdapter();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        jumpTv.setOnClickListener(this);
        changeCityLayout.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }


    /**
     * Takes the city and sport category lists held in HelpUtils by reference; they back the city
     * and hobby popups.
     */
    public void initApiData() {
        citysList = HelpUtils.cityList;
        sportsList = HelpUtils.baseCategories;
    }

    /**
     * Builds a new layout manager and adapter on every call, so the strip always shows the current
     * saveHobbysList reference, even after it has been swapped.
     */
    public void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hobbysListLv.setLayoutManager(linearLayoutManager);
        sAdapter = new HobbySelectedListAdapter(this, saveHobbysList);
        hobbysListLv.setAdapter(sAdapter);
    }

    public void initCityPop() {
        changeCityPopup = getLayoutInflater().inflate(R.layout.refactoring_city_popup, null, true);
        cancelTv = (TextView) changeCityPopup.findViewById(R.id.cancelTv);
        trueTv = (TextView) changeCityPopup.findViewById(R.id.trueTv);
        trueCityTv = (TextView) changeCityPopup.findViewById(R.id.trueCityTv);
        lvList = (ListView) changeCityPopup.findViewById(R.id.lvList);
        // With nothing committed yet, the popup starts with 179 selected, matching the default
        // city.
        if (saveSelectedList.size() == 0) {
            saveSelectedList.add(179);
        }
        cAdapter = new CityListAdapter(this, citysList, this, saveSelectedList);
        lvList.setAdapter(cAdapter);

        changeCityPop = new SupportPopupWindow(changeCityPopup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // 需要设置一下此参数，点击外边可消失
        changeCityPop.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        changeCityPop.setOutsideTouchable(true);
        trueCityTv.setText(cityName);
        cancelTv.setOnClickListener(this);
        trueTv.setOnClickListener(this);
    }

    public void initSportPop() {
        selectHobbysPopup = getLayoutInflater().inflate(R.layout.refactoring_hobbys_popup, null, true);
        cancelHobbyTv = (TextView) selectHobbysPopup.findViewById(R.id.cancelHobbyTv);
        trueHobbyTv = (TextView) selectHobbysPopup.findViewById(R.id.trueHobbyTv);
        lvHobbyList = (ListView) selectHobbysPopup.findViewById(R.id.lvHobbyList);
        // The adapter starts with no selection; onClick for moreTv supplies the pending lists
        // through setmInfos right after this.
        hAdapter = new HobbyListAdapter(this, sportsList, null, null, this);
        lvHobbyList.setAdapter(hAdapter);

        selectHobbysPop = new SupportPopupWindow(selectHobbysPopup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // 需要设置一下此参数，点击外边可消失
        selectHobbysPop.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        selectHobbysPop.setOutsideTouchable(true);
        cancelHobbyTv.setOnClickListener(this);
        trueHobbyTv.setOnClickListener(this);
    }

    @Override
    public void itemClick(CityModel info, List<Integer> selectedList) {
        saveCityName = info.getCityName();
        trueCityTv.setText(saveCityName);
        trueCity = info.getCityID();
        trueSelectedList = selectedList;
    }

    @Override
    public void sportClick(List<String> saveHobbys, List<String> saveSportID) {
        trueHobbysList = saveHobbys;
        trueSportIDList = saveSportID;
        isFirst = false;
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1: {
                JSONObject json1 = object.getJSONObject("infobean");
                UserInfo userInfo = JSON.parseObject(json1.toJSONString(), UserInfo.class);
                LocalUserInfoCacheUtils.setUserInfoCache(userInfo);
                MyApplication.getInstance().removeAct(this);
                Intent intent = new Intent();
                // Same close sequence as the skip button, but only after the save has succeeded.
                intent.setAction("LoginActCloseReceiver");
                sendBroadcast(intent);
                break;
            }
        }

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.jumpTv) {
            MyApplication.getInstance().removeAct(this);
            Intent intent = new Intent();
            intent.setAction("LoginActCloseReceiver");
            sendBroadcast(intent);
        } else if (v.getId() == R.id.changeCityLayout) {
            // Each tap inflates a fresh popup and adapter.
            initCityPop();
            try {
                if (changeCityPop.isShowing()) {
                    changeCityPop.dismiss();

                }
                View parent = getWindow().getDecorView();
                // The pending selection is reset to a copy of the committed one, so a pick that
                // was cancelled earlier does not show up again.
                trueSelectedList.clear();
                trueSelectedList.addAll(saveSelectedList);
                cAdapter.setmInfos(trueSelectedList);
                changeCityPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.cancelTv) {
            // Cancel clears only the pending name; trueCity keeps the cancelled ID, but trueTv
            // ignores it while saveCityName is empty.
            saveCityName = "";
            trueCityTv.setText(cityName);
            changeCityPop.dismiss();
        } else if (v.getId() == R.id.trueTv) {
            saveSelectedList.clear();
            saveSelectedList.addAll(trueSelectedList);
            // A city is applied only when a name has been picked; opening the popup the first time
            // and confirming without a tap leaves city at 179 and cityName unchanged.
            if (!saveCityName.equals("")) {
                cityName = saveCityName;
                city = trueCity;
            }
            cityTv.setText(cityName);
            trueCityTv.setText(cityName);
            changeCityPop.dismiss();
        } else if (v.getId() == R.id.moreTv) {
            initSportPop();
            try {
                if (selectHobbysPop.isShowing()) {
                    selectHobbysPop.dismiss();

                }
                View parent = getWindow().getDecorView();
                // The pending hobby lists are refilled from the committed ones before the popup is
                // shown and are handed to the fresh adapter.
                trueHobbysList.clear();
                trueSportIDList.clear();
                trueHobbysList.addAll(saveHobbysList);
                trueSportIDList.addAll(saveSportIDList);
                hAdapter.setmInfos(trueHobbysList, trueSportIDList);
                selectHobbysPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.cancelHobbyTv) {
            selectHobbysPop.dismiss();
        } else if (v.getId() == R.id.trueHobbyTv) {
            // Until sportClick has fired once, the committed lists stay as they are; after that
            // the pending lists are copied into them.
            if (!isFirst) {
                saveHobbysList.clear();
                saveHobbysList.addAll(trueHobbysList);
                saveSportIDList.clear();
                saveSportIDList.addAll(trueSportIDList);
            }
            initAdapter();
            // The gallery adapter is recreated over the updated committed lists, with the same
            // listener as in initView, so its items reflect the new selection.
            mAdapter = new GalleryAdapter(this, mDatas, hobbys, sportIDList, saveHobbysList, saveSportIDList);
            mAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, List<String> hobbysList, List<String> sportIDList) {
                    saveHobbysList = hobbysList;
                    saveSportIDList = sportIDList;
                    initAdapter();
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            selectHobbysPop.dismiss();
        } else if (v.getId() == R.id.confirmTv) {
            // Submission needs at least one hobby; otherwise a toast asks the user to pick one and
            // nothing is sent.
            if (saveHobbysList == null || saveHobbysList.size() == 0) {
                ToastUtil.showToast("请选择运动爱好!");
                return;
            }
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
            map.put("city", "" + city);
            map.put("latitude", latitude);
            map.put("lontitude", lontitude);
            String sportTypes = "";
            // Joins the committed sport IDs with commas and no trailing comma: ["4","70","92"]
            // gives "4,70,92", and an empty list gives "". The local sportTypes shadows the field
            // of the same name.
            for (int i = 0; i < saveSportIDList.size(); i++) {
                if (i == saveSportIDList.size() - 1) {
                    sportTypes += saveSportIDList.get(i);
                } else {
                    sportTypes = sportTypes + saveSportIDList.get(i) + ",";
                }
            }
            map.put("sportTypes", sportTypes);
            // Posted as action 1 with this activity as receiver, so the reply arrives in Success
            // case 1.
            okHttpActionHelper.post(1, "user/savePositionInfo", map, this);
        }
    }

    private void initDatas() {
        // Three parallel lists for the gallery: entry i of the icons, the names and the sport IDs
        // describe the same sport, e.g. index 2 pairs the third icon with ID "70".
        mDatas = new ArrayList<>(Arrays.asList(R.mipmap.login_basketball_nor, R.mipmap.login_badminton_nor,
                R.mipmap.login_fitness_nor, R.mipmap.login_outdoor_nor, R.mipmap.login_billiards_nor,
                R.mipmap.login_swimming_nor, R.mipmap.login_dance_nor, R.mipmap.login_boxing_nor, R.mipmap.login_yoga_nor));
        hobbys = new ArrayList<>(Arrays.asList("篮球", "羽毛球", "健身", "攀岩", "桌球", "游泳", "拉丁舞", "散打", "瑜伽"));
        sportIDList = new ArrayList<>(Arrays.asList("4", "3", "70", "206", "65", "76", "81", "87", "92"));

    }
}
