/*
 * Shows one pull-to-refresh list of activities, either hot or latest, chosen by the "sel_type"
 * extra that ActiveListAct sets to 1 or 0. That value is stored as ishot before initView runs, so
 * both the title and every request use it. Without the extra, ishot stays 0 and the latest list is
 * shown. refreshData resets page to 0, moreData requests the next page until it is -1, and
 * notifyData clears the list only for refresh replies before appending results.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.ActiveListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datareq.ActiveListReq;
import com.misarix.dx.data.datareturn.ActiveListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;

import java.util.ArrayList;

public class ActiveOtherListAct extends BaseAct_PtrView {
    LayoutInflater layoutInflater;

    ListView lvList;
    ActiveListAdapter mAdapter;

    ArrayList<ActiveInfo> mInfos = new ArrayList<>();

    int page;
    int querytype = -99;
    /**
     * 1 selects the hot list and anything else the latest list, both for the title and in each
     * request.
     */
    int ishot;

    MyReceiver mReceiver = new MyReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activelist2);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("sel_type")) {
            // This must run before initView, which picks the title from ishot. Casting the extra
            // to int unboxes an Integer, so the extra has to be stored as an int.
            ishot = (int) bundle.get("sel_type");
        }
        layoutInflater = getLayoutInflater();

        initView();
        initData(REQCODE.ACTIVE_LIST);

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
                } else {
                    throw e;
                }
            }
        }

    }

    void initData(REQCODE reqcode) {
        // Built like the other lists: current page, the application's city code and location,
        // querytype -99, ishot, and 0 as the last argument.
        ActiveListReq activeListReq = new ActiveListReq(true, MyApplication.getInstance().myCityInfo.citycode, page,
                MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon,
                querytype, ishot, 0);
        HcHttpRequest.getInstance().doReq(reqcode, activeListReq, new ActiveListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (ishot == 1) {
            topBar.setTitle("热门活动");
        } else {
            topBar.setTitle("最新活动");
        }

        topBar.setLeftBack();

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new ActiveListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);

    }

    @Override
    protected void refreshData() {
        // initData reads page, so it is reset to 0 before the refresh request is built.
        page = 0;
        initData(REQCODE.ACTIVE_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // page is -1 after a short reply, and no further request is sent.
        if (page >= 0) {
            initData(REQCODE.ACTIVE_LIST);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof ActiveListRet) {
            ActiveListRet activeListRet = (ActiveListRet) data;
            // Only ACTIVE_LIST_REFRESH replies drop the old rows. ACTIVE_LIST replies, including
            // the first load from onCreate, are appended.
            if (activeListRet.reqCode == REQCODE.ACTIVE_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(activeListRet.actives);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();

            // A reply of 10 or more items advances page, for example from 0 to 1. A reply of 4
            // items sets page to -1.
            if (activeListRet.actives.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A RESULT_OK returned under request code 1005 reloads the list from page 0.
            if (requestCode == 1005) {
                refreshData();
            }
        }
    }

}
