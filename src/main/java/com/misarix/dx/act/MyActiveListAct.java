/*
 * Shows the user's activities in a paged ListView, filtered by querytype. onCreate reads an
 * optional "sel_type" extra into querytype, builds the views, requests the first page and
 * registers MyReceiver for "IF_Finish". Every request goes through initData. When notifyData gets
 * an ActiveListRet, it appends the actives to mInfos (the list the adapter displays) and either
 * advances page or sets it to -1 to stop loading. The two check boxes switch querytype between 2
 * and 1 and reload from page 0.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.MyActiveAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datareq.ActiveListReq;
import com.misarix.dx.data.datareturn.ActiveListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class MyActiveListAct extends BaseAct_PtrView {

	ListView lvList;
	
	MyActiveAdapter mAdapter;
	ArrayList<ActiveInfo> mInfos = new ArrayList<ActiveInfo>();
	LayoutInflater layoutInflater;
	
	/**
	 * Next page to request, starting at 0; -1 means the last reply was short, and moreData then
	 * does nothing.
	 */
	int page;
	int querytype = 2;//全部1:自己创建 2:已参与的 3:已收藏的 4:即将开始的 5:离我最近 6：我赞过的

	MyReceiver mReceiver = new MyReceiver();
	
	LinearLayout llBtns;
	CheckBox cb0,cb1;
	
	CheckBox[] cbs = new CheckBox[2];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myactivelist);
		
		layoutInflater = getLayoutInflater();
		
		Bundle bd = getIntent().getExtras();
		if(bd != null){
			if(bd.containsKey("sel_type"))querytype = bd.getInt("sel_type");
		}
		
		initView();
		initData(REQCODE.ACTIVE_LIST2);

		IntentFilter ittFilter = new IntentFilter();
		ittFilter.addAction("IF_Finish");
		registerReceiver(mReceiver, ittFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);				
			} catch (IllegalArgumentException e) {
				// Only the not-registered case is swallowed, so a repeated unregister does not
				// crash; any other IllegalArgumentException is rethrown.
				if (e.getMessage().contains("Receiver not registered")) {
				} else {
					throw e;
				}
			}
		}
	}

	void initData(REQCODE code){
		// City code and location come from the MyApplication singleton, so myCityInfo and locInfo
		// must be non-null when this runs.
		ActiveListReq mReq = new ActiveListReq(true, MyApplication.getInstance().myCityInfo.citycode, page,
				MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon, querytype, 0, 0);
		HcHttpRequest.getInstance().doReq(code, mReq, new ActiveListRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		
		if(querytype == 5)
			topBar.setTitle("附近的活动");
		else
			topBar.setTitle("我的活动");

		topBar.setLeftBack();
		
		llBtns = (LinearLayout)findViewById(R.id.llBtns);
		// Type 5 hides the filter buttons, so that list cannot be switched to another type.
		if(querytype == 5)
			llBtns.setVisibility(View.GONE);
		cb0 = (CheckBox)findViewById(R.id.cb0);
		cb1 = (CheckBox)findViewById(R.id.cb1);
		
		cb0.setTag(R.id.cb0, Integer.valueOf(1001));
		cb1.setTag(R.id.cb1, Integer.valueOf(1001));
		
		cbs[0] = cb0;
		cbs[1] = cb1;
		
		lvList = (ListView)findViewById(R.id.lvList);

		mAdapter = new MyActiveAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
		
		cb0.setOnClickListener(this);
		cb1.setOnClickListener(this);
	}
	protected void refreshData(){
		// Resetting page and sending the REFRESH code makes notifyData clear mInfos before
		// appending, so rows from the old filter are not mixed in.
		page = 0;
		initData(REQCODE.ACTIVE_LIST2_REFRESH);
	}
	protected void moreData(){
		if(page<0)return;
		initData(REQCODE.ACTIVE_LIST2);
	}
	
	
	@Override
	public void notifyData(Object param) {
		super.notifyData(param);
		if(param instanceof ActiveListRet){
			ActiveListRet mRet = (ActiveListRet)param;

			if(mRet.reqCode == REQCODE.ACTIVE_LIST2_REFRESH){
				mInfos.clear();
			}
			
			mInfos.addAll(mRet.actives);
			mAdapter.notifyDataSetChanged();

			// A full page is taken as 10 items: 10 returned moves page from 0 to 1, while 7
			// returned sets page to -1.
			if(mRet.actives.size()>=10){
				page++;
			}else{
				page = -1;
			}
		}
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		if(view.getId() == R.id.cb0){
			if(cb0.isChecked()){
				querytype = 2;
				refreshData();
			}
			// The index matches the clicked box's slot in cbs, and this call runs even when the
			// tap just unchecked the box.
			ViewUtil.setCbs(cbs, 0);
		}else if(view.getId() == R.id.cb1){
			if(cb1.isChecked()){
				querytype = 1;
				refreshData();
			}
			ViewUtil.setCbs(cbs, 1);
		}
		
	}
	
}
