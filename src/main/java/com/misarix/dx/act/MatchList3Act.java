/*
 * Paged match list in which two top-bar checkboxes switch the ishot filter between 1 and 0 and
 * reload from the first page. Pull-to-refresh sends the REFRESH request code, which makes
 * notifyData replace the list, while load-more appends. page moves forward only when a response
 * holds at least 10 matches; otherwise it becomes -1, which stops load-more until the next
 * refresh. A receiver for "IF_Finish" is registered in onCreate and unregistered in onDestroy.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.MatchAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.MatchInfo;
import com.misarix.dx.data.datareq.MatchListReq;
import com.misarix.dx.data.datareturn.MatchListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

/**
 * Function: 比赛列表界面（无城市切换）
 */


public class MatchList3Act extends BaseAct_PtrView {

	LayoutInflater layoutInflater;
	CheckBox[] cbs = new CheckBox[2];
	ListView lvList;
	MatchAdapter mAdapter;
	ArrayList<MatchInfo> mInfos = new ArrayList<MatchInfo>();
	
	/**
	 * isme is sent unchanged in every request; ishot holds the filter of the selected tab.
	 */
	int isme = -99, ishot = 1;// ishot: 1热点，0官方

	//广播
	MyReceiver mReceiver = new MyReceiver();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activelist3);
		layoutInflater = getLayoutInflater();
		initView();
		//请求列表数据
		initData(REQCODE.MATCH_LIST);
		
		//注册广播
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
				// Only the "Receiver not registered" case is ignored; any other
				// IllegalArgumentException is rethrown.
				if (e.getMessage().contains("Receiver not registered")) {
				} else {
					throw e;
				}
			}
		}
	}
	
	void initData(REQCODE req) {
		// The adapter gets ishot before each request, so rows are drawn with the current tab's
		// value.
		mAdapter.ishot = ishot;
		// page comes from BaseAct_PtrView, and the city code is read from the application's
		// current city on every request.
		MatchListReq matchListReq = new MatchListReq(true, isme, page, MyApplication.getInstance().myCityInfo.citycode, ishot, 0);
		HcHttpRequest.getInstance().doReq(req, matchListReq, new MatchListRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setLeftBack();
		topBar.topBar_llCbs.setVisibility(View.VISIBLE);
		topBar.topBar_cb0.setText("热点");
		topBar.topBar_cb1.setText("官方");
		topBar.topBar_cb0.setTag(R.id.topBar_cb0, 1001);
		topBar.topBar_cb1.setTag(R.id.topBar_cb1, 1001);
		cbs[0] = topBar.topBar_cb0;
		cbs[1] = topBar.topBar_cb1;

		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new MatchAdapter(this, mInfos, asyncImageLoader);
		lvList.setAdapter(mAdapter);

		topBar.topBar_cb0.setOnClickListener(this);
		topBar.topBar_cb1.setOnClickListener(this);
	}

	@Override
	protected void refreshData() {
		page = 0;
		// The REFRESH code is what makes notifyData clear mInfos before adding the new matches.
		initData(REQCODE.MATCH_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		// A page of -1 marks the last page, so load-more does nothing until a refresh resets page
		// to 0.
		if(this.page >=0)
			initData(REQCODE.MATCH_LIST);
	}

	@Override
	public void notifyData(Object bean) {
		super.notifyData(bean);
		if (bean instanceof MatchListRet) {
			MatchListRet ret = (MatchListRet) bean;
			if (ret.reqCode == REQCODE.MATCH_LIST_REFRESH) {
				mInfos.clear();
			}
			mInfos.addAll(ret.matches);
			checkNoData(mInfos);
			mAdapter.notifyDataSetChanged();
			// For example, 10 matches on page 0 move page to 1, while 7 matches set it to -1.
			if (ret.matches.size() >= 10)
				this.page ++;
			else
				this.page = -1;
			mAdapter.time = ret.time;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topBar_cb0) {
			// The list reloads only when the tap leaves this box checked; setCbs still runs with
			// the tapped index either way.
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
