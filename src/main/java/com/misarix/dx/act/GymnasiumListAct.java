/*
 * Shows a paged list of gymnasiums for the current city, filtered by sport type, area and distance
 * from three checkbox popups, or by a keyword from the launch intent. Each query goes through
 * initData, which builds a request from the current filter fields and page. Replies arrive in
 * notifyData, which replaces or extends mInfos and advances or ends paging. A checked filter box
 * posts to stHandler to open its popup. A pick lands in onItemOnclick, which stores the filter and
 * refreshes, and dismissal clears popup state via stHandler2.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.GymnasiumListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CityInfo;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datareq.CityIdReq;
import com.misarix.dx.data.datareq.GymnasiumListReq;
import com.misarix.dx.data.datareturn.AreaListRet;
import com.misarix.dx.data.datareturn.GymnasiumListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class GymnasiumListAct extends BaseAct_PtrView implements IPopupWindow {

    LayoutInflater layoutInflater;

    CheckBox cb0;
    CheckBox cb1;
    CheckBox cb2;

    /**
     * Indexed by the same 0/1/2 codes that stHandler messages and popup item types use.
     */
    CheckBox[] cbs = new CheckBox[3];

    LinearLayout llBtns;

    ListView lvList;
    GymnasiumListAdapter mAdapter;
    ArrayList<GymnasiumInfo> mInfos = new ArrayList<>();

    /**
     * Next page to request; set to -1 once a short page shows there is nothing more to load.
     */
    int page;

    /**
     * Currently open filter popup, or null; stHandler opens a new one only while this is null.
     */
    PopupWindow mPop;

    /**
     * Each filter starts at -99; a pick with the same id as the stored value triggers no refresh,
     * e.g. choosing the -99 distance option right after launch.
     */
    int sporttype = -99;
    int areacode = -99;
    int distance = -99;

    String keyword = "";

    /**
     * Area choices for the current city, fetched once on first need and reused afterwards.
     */
    ArrayList<CityInfo> areas = new ArrayList<>();

    MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gymnasiumlist);
        layoutInflater = getLayoutInflater();

        initView();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A preselected sport from the caller sets both the filter value and the label of the
            // first box before the first query.
            if (bundle.containsKey("SelInfo")) {
                SelInfo selInfo = (SelInfo) bundle.get("SelInfo");
                if (selInfo != null) {
                    sporttype = selInfo.key;
                    cb0.setText(selInfo.clickRetValue);
                }
            }
            if (bundle.containsKey("keyword")) {
                keyword = bundle.getString("keyword");
                // A keyword search hides the filter buttons, so only the keyword narrows that
                // list.
                if (!StrUtil.isEmpty(keyword)) {
                    llBtns.setVisibility(View.GONE);
                }
            }
        }

        initData(REQCODE.GYMNASIUM_LIST);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("IF_Finish");
        // Registered here and unregistered in onDestroy; the matching IllegalArgumentException
        // check there tolerates a receiver that is no longer registered.
        this.registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                this.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // Any other IllegalArgumentException is rethrown, not hidden.
                if (e.getMessage().contains("Receiver not registered")) {
                    // receiver was never registered; nothing to undo
                } else {
                    throw e;
                }
            }
        }
    }

    void initData(REQCODE req) {
        // Takes city, location and every filter field at call time, so callers must update fields
        // and page before calling.
        GymnasiumListReq gymnasiumListReq = new GymnasiumListReq(sporttype, sporttype, MyApplication.getInstance().myCityInfo.citycode, areacode, page, distance, MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon, keyword);
        HcHttpRequest.getInstance().doReq(req, gymnasiumListReq, new GymnasiumListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("找场馆");
        topBar.setLeftBack();
        // The search icon's click arrives in onClick as the vRight view.
        topBar.setRight("", R.mipmap.ic_search, this);

        llBtns = (LinearLayout) findViewById(R.id.llBtns);

        cb0 = (CheckBox) findViewById(R.id.cb0);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);

        cb0.setTag(R.id.cb0, 1001);
        cb1.setTag(R.id.cb1, 1001);
        cb2.setTag(R.id.cb2, 1001);

        cb1.setText(MyApplication.getInstance().myCityInfo.cityname);

        cbs[0] = cb0;
        cbs[1] = cb1;
        cbs[2] = cb2;

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new GymnasiumListAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);

        cb0.setOnClickListener(this);
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {
        // Page resets to 0 and the REFRESH code tells notifyData to clear the old rows first.
        page = 0;
        initData(REQCODE.GYMNASIUM_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // Page is -1 after the last short page, so pull-to-load-more then sends nothing.
        if (page >= 0) {
            initData(REQCODE.GYMNASIUM_LIST);
        }
    }

    @Override
    public void notifyData(Object o) {
        super.notifyData(o);

        if (o instanceof GymnasiumListRet) {
            GymnasiumListRet ret = (GymnasiumListRet) o;
            mAdapter.sporttype = ret.arg1;
            // Only refresh replies clear the list; plain list replies append the next page.
            if (ret.reqCode == REQCODE.GYMNASIUM_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.gymnasiums);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();

            // A full page of 10 or more means more may follow: e.g. 10 results move page 0 to 1,
            // while 7 results set page to -1.
            if (ret.gymnasiums.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        } else if (o instanceof AreaListRet) {
            AreaListRet ret = (AreaListRet) o;
            // After the area reply arrives, message 1 opens the area popup the user asked for when
            // the list was empty.
            areas.addAll(ret.cities);
            stHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.cb0) {
            if (cb0.isChecked()) {
                stHandler.sendEmptyMessageDelayed(0, 100);
            }
        } else if (v.getId() == R.id.cb1) {
            if (cb1.isChecked()) {
                // Areas are requested only on the first open; the reply path then opens the popup
                // through notifyData.
                if (areas.size() > 0) {
                    stHandler.sendEmptyMessageDelayed(1, 100);
                } else {
                    CityIdReq c = new CityIdReq(MyApplication.getInstance().myCityInfo.citycode);
                    HcHttpRequest.getInstance().doReq(REQCODE.AREA_LIST, c, new AreaListRet(), this, this);
                }
            }
        } else if (v.getId() == R.id.cb2) {
            if (cb2.isChecked()) {
                stHandler.sendEmptyMessageDelayed(2, 100);
            }

        } else if (v.getId() == R.id.vRight) {
            Intent searchIntent = new Intent(this, SearchAct.class);
            startActivity(searchIntent);
        }
    }

    Handler stHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ViewUtil.setCbs(cbs, msg.what);
            // Only one popup at a time: a box checked while another popup is open shows nothing.
            if (mPop == null) {
                if (msg.what == 0) {

                    mPop = ViewUtil.showSportTypePop(GymnasiumListAct.this, GymnasiumListAct.this, cb0, layoutInflater, 1);

                } else if (msg.what == 1) {
                    mPop = ViewUtil.showAreaList2Pop(GymnasiumListAct.this, GymnasiumListAct.this, cb1, layoutInflater, 3, 1, areas);
                } else if (msg.what == 2) {
                    // The distance popup lists two options with keys -99 and 0 under type 2.
                    ArrayList<SelInfo> selInfos = new ArrayList<>();
                    selInfos.add(new SelInfo(2, -99, "附近"));
                    selInfos.add(new SelInfo(2, 0, "离我最近"));
                    mPop = ViewUtil.showListPop(GymnasiumListAct.this, GymnasiumListAct.this, cb2, layoutInflater, 3, selInfos);
                }
            }
        }
    };
    Handler stHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs after any popup closes, resetting the boxes and letting stHandler open the next
            // popup.
            ViewUtil.cleanCbs(cbs);
            mPop = null;
        }
    };

    @Override
    public void onPopDismiss() {
        stHandler2.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onItemOnclick(int type, int sId, String sName) {
        // Type matches the box that opened the popup: 0 sport, 1 area, 2 distance; the popup is
        // always hidden, but data reloads only on a changed value.
        if (type == 0) {
            ViewUtil.hidePop(mPop);
            if (sporttype != sId) {
                cb0.setText(sName);
                sporttype = sId;
                refreshData();
            }
        } else if (type == 1) {
            ViewUtil.hidePop(mPop);
            if (areacode != sId) {
                cb1.setText(sName);
                areacode = sId;
                refreshData();
            }
        } else if (type == 2) {
            ViewUtil.hidePop(mPop);
            if (distance != sId) {
                cb2.setText(sName);
                distance = sId;
                refreshData();
            }
        }
    }

}
