/*
 * Shows a paged venue list that the user can pull to refresh or extend, built on the
 * pull-to-refresh base class. The "sel_type" extra sets distance before the first request, and
 * distance also picks the title. initData sends the filters and the device location. notifyData
 * appends each page, clearing the list first on a refresh, and then sets page to the next index,
 * or to -1 when no more pages remain.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.GymnasiumListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datareq.GymnasiumListReq;
import com.misarix.dx.data.datareturn.GymnasiumListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;

import java.util.ArrayList;

public class MyGymnasiumListAct extends BaseAct_PtrView {

	LayoutInflater layoutInflater;

	ArrayList<GymnasiumInfo> mInfos = new ArrayList<>();

	/**
	 * Index of the next page to request; -1 means the last page has arrived and moreData stops
	 * asking.
	 */
	int page;
	/**
	 * A distance of -2 is the default and selects the "my venues" title, while 0 selects the
	 * nearby title; any other value sets no title.
	 */
	int sporttype = -99, areacode = -99, distance = -2;
	String keyword = "";

	ListView lvList;
	GymnasiumListAdapter mAdapter;
	MyReceiver mReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygymnasiumlist);

		layoutInflater = getLayoutInflater();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("sel_type")) {
				distance = bundle.getInt("sel_type");
			}
		}

		initView();
		initData(REQCODE.GYMNASIUM_LIST);

		IntentFilter filter = new IntentFilter();
		filter.addAction("IF_Finish");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null)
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

	void initData(REQCODE reqcode) {
		// Reads the city code and location from the application object at call time, so each page
		// uses the current values.
		GymnasiumListReq gymnasiumListReq = new GymnasiumListReq(true, sporttype, sporttype, MyApplication.getInstance().myCityInfo.citycode, areacode, page, distance, MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon, keyword);
		HcHttpRequest.getInstance().doReq(reqcode, gymnasiumListReq, new GymnasiumListRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		if (distance == -2)
			topBar.setTitle("我的场馆");
		else if (distance == 0)
			topBar.setTitle("附近的场馆");
		topBar.setLeftBack();

		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new GymnasiumListAdapter(this, mInfos, asyncImageLoader);
		lvList.setAdapter(mAdapter);
	}

	@Override
	protected void refreshData() {
		// Resetting to 0 also re-enables loading more pages after page has reached -1.
		page = 0;
		initData(REQCODE.GYMNASIUM_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		if (page >= 0)
			initData(REQCODE.GYMNASIUM_LIST);
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof GymnasiumListRet) {
			GymnasiumListRet gymnasiumListRet = (GymnasiumListRet) data;
			mAdapter.sporttype = gymnasiumListRet.arg1;
			// A refresh reply replaces the list, while a normal reply is appended to it.
			if (gymnasiumListRet.reqCode == REQCODE.GYMNASIUM_LIST_REFRESH)
				mInfos.clear();

			mInfos.addAll(gymnasiumListRet.gymnasiums);
			// For example, a reply of 10 or more items moves page from 2 to 3, and a reply of 7
			// sets it to -1.
			mAdapter.notifyDataSetChanged();
			// a short page means there is nothing more to load
			if (gymnasiumListRet.gymnasiums.size() >= 10)
				page++;
			else
				page = -1;
		}
	}
}
