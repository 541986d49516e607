/*
 * Lists coaches from paged server requests filtered by sport type, star level and sex, plus an
 * optional search keyword taken from the intent. Each filter checkbox opens a popup 100 ms later
 * through stHandler. A pick in the popup comes back through onItemOnclick, which stores the new
 * filter value and reloads from page 0. When a popup closes, onPopDismiss resets the arrow icons
 * and, through stHandler2, clears the checkboxes and mPop so the next popup can open. Replies
 * arrive in notifyData, which replaces the list on refresh and appends otherwise.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CoachListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datareq.CoachListReq;
import com.misarix.dx.data.datareturn.CoachListRet;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;

import java.util.ArrayList;

/**
 * 教练信息列表
 *
 */
public class CoachListAct extends BaseAct_PtrView implements IPopupWindow {
    LinearLayout llBtns;
    LayoutInflater layoutInflater;
    CheckBox cb0, cb1, cb2;
    CheckBox[] cbs = new CheckBox[3];
    ListView lvList;
    /**
     * Arrow icons beside the three filter checkboxes; initStyle points one of them up while its
     * popup is open.
     */
    ImageView coach01Iv;//上下箭头标志
    ImageView coach02Iv;
    ImageView coach03Iv;

    /**
     * The popup currently showing, or null. stHandler opens a new popup only while this is null.
     */
    PopupWindow mPop;
    CoachListAdapter mAdapter;
    ArrayList<CoachInfo> mInfos = new ArrayList<CoachInfo>();

    //没有搜索结果界面
    View vNoSearchResult;

    int page;
    /**
     * -99 means no filter, matching the "不限" options in stHandler. distance never changes in this
     * class, so it is always sent as -99.
     */
    int distance = -99, sporttype = -99, level = -99, sex = -99;
    String keyword = "";
    boolean isFirst = true;
    MyReceiver mReceiver = new MyReceiver();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachlist);
        layoutInflater = getLayoutInflater();
        initView();
        Log.e("aaaaaaaaaa",""+ MyApplication.getInstance().userInfo.userid);
        Log.e("aaaaaaaaaa",""+ MyApplication.getInstance().userInfo.tel);

        // A non-empty keyword means this is a search result screen: the filter bar and the search
        // button are hidden, and only the keyword narrows the list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("keyword")) {
                keyword = bundle.getString("keyword");
                if (!StrUtil.isEmpty(keyword)) {
                    llBtns.setVisibility(View.GONE);
                    topBar.vRight.setVisibility(View.INVISIBLE);
                    topBar.setTitle("找教练");
                }
            }
        }
        // The first load uses page 0 and the append code; the list is still empty, so appending
        // and replacing give the same result.
        initData(REQCODE.COACH_LIST);


        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Finish");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
    }

    void initData(REQCODE reqcode) {
        // The request combines the current filters and page with the city code and coordinates
        // held by MyApplication, so both must be set before this screen loads.
        CoachListReq coachListReq = new CoachListReq(sporttype, sporttype, MyApplication.getInstance().myCityInfo
                .citycode, page, distance, MyApplication.getInstance().locInfo.lat, MyApplication.getInstance
                ().locInfo.lon, level, sex, keyword);
        System.out.println("教练："+coachListReq.toString());
        HcHttpRequest.getInstance().doReq(reqcode, coachListReq, new CoachListRet
                (), CoachListAct.this, CoachListAct.this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("教练列表");
        topBar.setLeftBack();
        topBar.setRight("", R.mipmap.btn_search, this);

        vNoSearchResult = findViewById(R.id.vNoSearchResult);

        llBtns = (LinearLayout) findViewById(R.id.llBtns);
        cb0 = (CheckBox) findViewById(R.id.cb0);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);

        coach01Iv = (ImageView) findViewById(R.id.coach01Iv);
        coach02Iv = (ImageView) findViewById(R.id.coach02Iv);
        coach03Iv = (ImageView) findViewById(R.id.coach03Iv);

        cb0.setTag(R.id.cb0, 1001);
        cb1.setTag(R.id.cb1, 1001);
        cb2.setTag(R.id.cb2, 1001);

        cbs[0] = cb0;
        cbs[1] = cb1;
        cbs[2] = cb2;
        lvList = (ListView) findViewById(R.id.lvList);
        lvList.setDividerHeight(0);
        mAdapter = new CoachListAdapter(this, mInfos);

        // The animation adapter wraps mAdapter for the swing-in effect, while notifyData still
        // notifies mAdapter directly.
        AnimationAdapter myAnimationAdapter = new SwingRightInAnimationAdapter(mAdapter);
        myAnimationAdapter.setAbsListView(lvList);
        lvList.setAdapter(myAnimationAdapter);


        cb0.setOnClickListener(this);
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
    }

    /**
     * type 1 to 3 turns the matching arrow up and leaves the others down; 0 or any other value
     * sets all three down.
     */
    private void initStyle(int type) {
        coach01Iv.setImageResource(R.mipmap.coach_btn_down_unsel);
        coach02Iv.setImageResource(R.mipmap.coach_btn_down_unsel);
        coach03Iv.setImageResource(R.mipmap.coach_btn_down_unsel);
        switch (type) {
            case 1:
                coach01Iv.setImageResource(R.mipmap.coach_btn_up_unsel);
                break;
            case 2:
                coach02Iv.setImageResource(R.mipmap.coach_btn_up_unsel);
                break;
            case 3:
                coach03Iv.setImageResource(R.mipmap.coach_btn_up_unsel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshData() {
        // Page 0 with the REFRESH code makes notifyData clear the list and scroll back to the top.
        page = 0;
        initData(REQCODE.COACH_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // page is -1 after a short page, which stops load-more until a refresh.
        if (page >= 0) {
            initData(REQCODE.COACH_LIST);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof CoachListRet) {
            CoachListRet coachListRet = (CoachListRet) data;
            // Only refresh replies clear the list; COACH_LIST replies from the first load and
            // load-more append.
            if (coachListRet.reqCode == REQCODE.COACH_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(coachListRet.coachs);
            // The base class's checkNoData runs on the accumulated list, so an empty later page
            // keeps the rows already shown.
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            if (coachListRet.reqCode == REQCODE.COACH_LIST_REFRESH) {
                if (mInfos != null && mInfos.size() > 0) {
                    // Jumps to the first row only after a refresh, so load-more keeps the scroll
                    // position.
                    lvList.setSelection(0);
                }
            }
            // A full page of 10 coaches moves to the next page. A shorter page sets -1, for
            // example 3 coaches on page 2 ends paging.
            if (coachListRet.coachs.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cb0) {
            // Acts only when the tap leaves the box checked. The popup opens 100 ms later with the
            // tab index as msg.what, and initStyle gets index + 1.
            if (cb0.isChecked()) {
                stHandler.sendEmptyMessageDelayed(0, 100);
                initStyle(1);
            }
        } else if (v.getId() == R.id.cb1) {
            if (cb1.isChecked()) {
                stHandler.sendEmptyMessageDelayed(1, 100);
                initStyle(2);

            }
        } else if (v.getId() == R.id.cb2) {
            if (cb2.isChecked()) {
                stHandler.sendEmptyMessageDelayed(2, 100);
                initStyle(3);
            }
        } else if (v.getId() == R.id.vRight) {
            // The search button opens the search screen with menuPosition 4.
            Intent intent = new Intent(CoachListAct.this, MainSearchActivity.class);
            intent.putExtra("menuPosition", 4);
            startActivity(intent);
        }
    }

    @Override
    public void onPopDismiss() {
        // Arrows go back down at once. The checkbox reset and mPop = null wait 100 ms in
        // stHandler2, so mPop stays set briefly after the popup closes.
        initStyle(0);
        stHandler2.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * msg.what chooses the popup: 0 is the sport type popup, 1 is star level and 2 is sex. The
     * first SelInfo argument, 1 or 2, matches the index that onItemOnclick receives.
     */
    Handler stHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ViewUtil.setCbs(cbs, msg.what);
            if (mPop == null) {
                if (msg.what == 0) {
                    mPop = ViewUtil.showSportTypePop(CoachListAct.this, CoachListAct.this, cb0, layoutInflater, 1);
                } else if (msg.what == 1) {
                    ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();
                    selInfos.add(new SelInfo(1, -99, "不限", "不限"));
                    // Level ids run from 0 for one star to 4 for five stars; -99 means any level.
                    selInfos.add(new SelInfo(1, 0, "一星"));
                    selInfos.add(new SelInfo(1, 1, "二星"));
                    selInfos.add(new SelInfo(1, 2, "三星"));
                    selInfos.add(new SelInfo(1, 3, "四星"));
                    selInfos.add(new SelInfo(1, 4, "五星"));
                    mPop = ViewUtil.showListPop(CoachListAct.this, CoachListAct.this, cb1, layoutInflater, 3,
                            selInfos);
                } else if (msg.what == 2) {
                    ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();
                    selInfos.add(new SelInfo(2, -99, "不限", "不限"));
                    // Sex ids are 1 for male and 0 for female; -99 means either.
                    selInfos.add(new SelInfo(2, 1, "男"));
                    selInfos.add(new SelInfo(2, 0, "女"));
                    mPop = ViewUtil.showListPop(CoachListAct.this, CoachListAct.this, cb2, layoutInflater, 3,
                            selInfos);
                }
            }
        }
    };

    Handler stHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unchecks every filter box and forgets the closed popup, which lets stHandler open
            // the next one.
            ViewUtil.cleanCbs(cbs);
            mPop = null;
        }
    };


    @Override
    public void onItemOnclick(int index, int id, String value) {
        initStyle(0);
        if (index == 0) {//sporttype
            ViewUtil.hidePop(mPop);
            if (sporttype != id) {
                cb0.setText(value);
                sporttype = id;
                refreshData();
            }
        } else if (index == 1) {//level
            ViewUtil.hidePop(mPop);
            if (level != id) {
                cb1.setText(value);
                level = id;
                refreshData();
            }
        } else if (index == 2) {//sex
            ViewUtil.hidePop(mPop);
            if (sex != id) {
                cb2.setText(value);
                sex = id;
                refreshData();
            }
        }
    }
}
