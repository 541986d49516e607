/*
 * Shows a pull-to-refresh list of activities with two top-bar check boxes that switch between a
 * hot ordering (ishot 1) and a latest ordering (ishot 0). onCreate builds the views and requests
 * the first page. refreshData resets page to 0 and sends the refresh code, while moreData asks for
 * the next page unless paging has ended. notifyData takes each parsed reply, clears the list only
 * for refresh replies, appends the results and either advances page or closes it at -1. Returning
 * from the create screen with RESULT_OK reloads from the first page.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class ActiveList3Act extends BaseAct_PtrView {
    LayoutInflater layoutInflater;

    CheckBox[] cbs = new CheckBox[2];

    ListView lvList;
    ActiveListAdapter mAdapter;

    ArrayList<ActiveInfo> mInfos = new ArrayList<>();

    /**
     * querytype stays -99 in every request built here. ishot starts at 1, the value the first
     * check box sets, so the first load uses the same ordering as that box.
     */
    int querytype = -99;
    int ishot = 1;

    /**
     * Registered for the "IF_Finish" action at the end of onCreate and unregistered in onDestroy.
     */
    MyReceiver mReceiver = new MyReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activelist3);
        layoutInflater = getLayoutInflater();

        initView();
        initData(REQCODE.ACTIVE_LIST2);

        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Finish");
        // The receiver is registered only after the first request has been sent, and onDestroy
        // undoes this registration.
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // A failed unregister of a receiver that was never registered is ignored, and any
                // other IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                } else {
                    throw e;
                }
            }
        }

    }

    void initData(REQCODE reqcode) {
        // The request is built from the current page, the application's city code and location,
        // querytype and ishot, with 0 as the last argument. reqcode is passed through unchanged so
        // notifyData can tell a refresh reply from an append reply.
        ActiveListReq activeListReq = new ActiveListReq(true, MyApplication.getInstance().myCityInfo.citycode, page,
                MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon,
                querytype, ishot, 0);
        HcHttpRequest.getInstance().doReq(reqcode, activeListReq, new ActiveListRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setRight("", R.mipmap.ic_add, this);

        topBar.topBar_llCbs.setVisibility(View.VISIBLE);
        topBar.topBar_cb0.setText("热门");
        topBar.topBar_cb1.setText("最新");
        topBar.topBar_cb0.setTag(R.id.topBar_cb0, 1001);
        topBar.topBar_cb1.setTag(R.id.topBar_cb1, 1001);
        cbs[0] = topBar.topBar_cb0;
        cbs[1] = topBar.topBar_cb1;

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new ActiveListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);

        topBar.topBar_cb0.setOnClickListener(this);
        topBar.topBar_cb1.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {
        // initData reads page, so it must be reset to 0 before the refresh request is built.
        page = 0;
        initData(REQCODE.ACTIVE_LIST2_REFRESH);
    }

    @Override
    protected void moreData() {
        // A page of -1 is set by notifyData when the last reply was short, and it stops further
        // load-more requests.
        if (page >= 0) {
            initData(REQCODE.ACTIVE_LIST2);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof ActiveListRet) {
            ActiveListRet activeListRet = (ActiveListRet) data;
            // Only ACTIVE_LIST2_REFRESH replies replace the list. ACTIVE_LIST2 replies are
            // appended after the rows already shown.
            if (activeListRet.reqCode == REQCODE.ACTIVE_LIST2_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(activeListRet.actives);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();

            // Ten is the full-page threshold. A reply of 10 items moves page from 0 to 1, so the
            // next moreData asks for page 1. A reply of 7 items sets page to -1, and moreData then
            // sends nothing until a refresh.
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
            // 1005 is the request code onClick uses to start ActiveCreateAct, so a successful
            // create reloads the list.
            if (requestCode == 1005) {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            Intent intent = new Intent(this, ActiveCreateAct.class);
            startActivityForResult(intent, 1005);
        } else if (v.getId() == R.id.topBar_cb0) {
            // The list is reloaded only when the click leaves this box checked. ViewUtil.setCbs is
            // then called with the clicked index in either case.
            if (topBar.topBar_cb0.isChecked()) {
                ishot = 1;
                refreshData();
            }
            ViewUtil.setCbs(cbs, 0);
        } else if (v.getId() == R.id.topBar_cb1) {
            if (topBar.topBar_cb1.isChecked()) {
                ishot = 0;
                refreshData();
            }

            ViewUtil.setCbs(cbs, 1);
        }
    }

}
