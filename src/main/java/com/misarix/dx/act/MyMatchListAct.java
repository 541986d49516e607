/*
 * Shows the current user's matches in a ListView backed by MatchAdapter, requesting them for the
 * city code held in MyApplication. refreshData starts again at page 0, and moreData asks for the
 * current page while page is not -1. notifyData clears the list for a refresh reply, appends rows,
 * and then either advances page or, after a page of under 10, sets it to -1. For the activity's
 * lifetime a MyReceiver is registered for the IF_Finish action.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import java.util.ArrayList;

/**
 * 我的比赛
 * MyMatchListAct
 */
public class MyMatchListAct extends BaseAct_PtrView {

	ListView lvList;
	
	MatchAdapter mAdapter;
	
	LayoutInflater layoutInflater;
	
	ArrayList<MatchInfo> mInfos = new ArrayList<MatchInfo>();
	
	/**
	 * Declared here and starting at 0; -1 marks that the last page has arrived.
	 */
	int page;
	
	int isme = 1;
	
	MyReceiver mReceiver = new MyReceiver();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymatchlist);
		layoutInflater = getLayoutInflater();
		initView();
		initData(REQCODE.MATCH_LIST);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("IF_Finish");
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering tolerates only an IllegalArgumentException whose message says the receiver
		// is not registered; any other one is rethrown.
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
		// Example: a refresh sends page 0; after a reply of 10 matches, the next moreData sends
		// page 1.
		MatchListReq req = new MatchListReq(true, isme, page, MyApplication.getInstance().myCityInfo.citycode, 0, 0);
		HcHttpRequest.getInstance().doReq(reqcode, req, new MatchListRet(), this, this);
	}


	@Override
	protected void initView() {
		super.initView();

		topBar.setTitle("我的比赛");
		topBar.setLeftBack();
		
		lvList = (ListView) findViewById(R.id.lvList);

		mAdapter = new MatchAdapter(this, mInfos, asyncImageLoader);
		
		lvList.setAdapter(mAdapter);
	}

	@Override
	protected void refreshData() {
		page = 0;
		initData(REQCODE.MATCH_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		if (page >= 0) {
			initData(REQCODE.MATCH_LIST);
		}
	}

	
	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		
		if(data instanceof MatchListRet){
			MatchListRet ret = (MatchListRet)data;
			if (ret.reqCode == REQCODE.MATCH_LIST_REFRESH) {
				mInfos.clear();
			}
			mInfos.addAll(ret.matches);
			mAdapter.notifyDataSetChanged();
			
			if (ret.matches.size() >= 10) {
				page++;
			} else {
				page = -1;
			}
		}
	}

}
