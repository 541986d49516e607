/*
 * Shows coaches in a paged ListView, either the user's own or nearby ones, chosen by distance from
 * the "sel_type" extra. initData builds a CoachListReq from the filter fields plus the city and
 * location held by MyApplication. notifyData appends the returned coachs to mInfos, which the
 * adapter displays. Paging follows a fixed rule: 10 or more results advance page, fewer set it to
 * -1, and moreData then stops.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CoachListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datareq.CoachListReq;
import com.misarix.dx.data.datareturn.CoachListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;

import java.util.ArrayList;

public class MyCoachListAct extends BaseAct_PtrView {

	ListView lvList;
	LayoutInflater layoutInflater;
	
	CoachListAdapter mAdapter;
	ArrayList<CoachInfo> mInfos = new ArrayList<CoachInfo>();
	
	MyReceiver mReceiver = new MyReceiver();
	
	int page;
	
	/**
	 * Defaults to -2; initView sets a title only for -2 and 0, and any other value leaves the
	 * title untouched.
	 */
	int distance = -2;// 比赛范围:-2:我的教练 0:附近的教练 3公里内 5公里内 10公里内 需要慎用
	/**
	 * Nothing in this class changes sporttype, level, sex or keyword, so every request sends these
	 * initial values.
	 */
	int sporttype = -99;// 运动类型0:表示全部
	int level = -99;// 水平1初学 2中级 3高级 需要慎用
	int sex = -99; // 性别1男生 2女生 需要慎用
	String keyword = "";// 关键字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycoachlist);
		
		layoutInflater = getLayoutInflater();
		
		Bundle bd = getIntent().getExtras();
		if(bd != null){
			if(bd.containsKey("sel_type"))distance = bd.getInt("sel_type");
		}

		initView();
		initData(REQCODE.COACH_LIST);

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
				if (e.getMessage().contains("Receiver not registered")) {
				} else {
					throw e;
				}
			}
		}
	}
	
	void initData(REQCODE code){
		CoachListReq mReq = new CoachListReq(true, sporttype, sporttype, MyApplication.getInstance().myCityInfo.citycode, page, distance,
				MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon, level, sex, keyword);
		HcHttpRequest.getInstance().doReq(code, mReq, new CoachListRet(), this, this);
	}
	@Override
	protected void initView() {
		super.initView();
		
		if(distance == -2)
			topBar.setTitle("我的教练");
		else
			if(distance == 0)
				topBar.setTitle("附近的教练");

		topBar.setLeftBack();
		
		lvList = (ListView)findViewById(R.id.lvList);

		mAdapter = new CoachListAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
	}
	protected void refreshData(){
		page = 0;
		// The REFRESH code tells notifyData to clear the list before the first page is appended
		// again.
		initData(REQCODE.COACH_LIST_REFRESH);
	}
	protected void moreData(){
		if(page<0)return;
		initData(REQCODE.COACH_LIST);
	}
	
	@Override
	public void notifyData(Object param) {
		super.notifyData(param);
		if(param instanceof CoachListRet){
			CoachListRet mRet = (CoachListRet)param;

			if(mRet.reqCode == REQCODE.COACH_LIST_REFRESH){
				mInfos.clear();
			}
			
			mInfos.addAll(mRet.coachs);
			mAdapter.notifyDataSetChanged();

			// Example: 12 coaches move page from 0 to 1; 4 coaches set page to -1, so later
			// moreData calls return at once.
			if(mRet.coachs.size()>=10){
				page++;
			}else{
				page = -1;
			}
		}
	}
	
}
