/*
 * Shows the user's battles in a paged list for the current city and lets rows agree to, refuse or
 * cancel a battle. Requests carry querytype, which stays at its default 0 in this class, along
 * with the city code and the page counter. notifyData appends PKListRet pages, clearing first on
 * refresh. Through onDealPK, the IPKListItem callback, a row sends a PKDealReq. The StatusRet
 * reply then patches ismeet on matching rows locally instead of refetching. An "IF_Finish"
 * receiver is registered for the activity's lifetime.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.PKAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PKInfo;
import com.misarix.dx.data.datareq.PKDealReq;
import com.misarix.dx.data.datareq.PKListReq;
import com.misarix.dx.data.datareturn.PKListRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPKListItem;
import com.misarix.dx.receiver.MyReceiver;

import java.util.ArrayList;

public class MyPKListAct extends BaseAct_PtrView implements IPKListItem {


	PKAdapter mAdapter;
	LayoutInflater layoutInflater;
	ListView lvList;



	int querytype;

	ArrayList<PKInfo> mInfos = new ArrayList<PKInfo>();

	MyReceiver mReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypklist);

		layoutInflater = getLayoutInflater();

		initView();
		initData(REQCODE.PK_LIST);

		IntentFilter filter = new IntentFilter();
		filter.addAction("IF_Finish");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is always registered in onCreate. The catch still tolerates a "Receiver not
		// registered" failure and rethrows anything else.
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
		// The city code is read from the application at request time, so each page uses the city
		// current at that moment.
		PKListReq pkListReq = new PKListReq(true,querytype, MyApplication.getInstance().myCityInfo.citycode, page);
		HcHttpRequest.getInstance().doReq(reqcode, pkListReq, new PKListRet(), this, this);
	}


	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("我的约战");
		topBar.setLeftBack();

		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new PKAdapter(this,mInfos);
		mAdapter.type = 1;
		lvList.setAdapter(mAdapter);
	}


	@Override
	protected void refreshData() {
		page = 0;
		initData(REQCODE.PK_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		if (page >= 0) {
			initData(REQCODE.PK_LIST);
		}
	}


	@Override
	public void notifyData(Object data) {
		super.notifyData(data);

		if (data instanceof PKListRet) {
			PKListRet pkListRet = (PKListRet) data;
			if (pkListRet.reqCode == REQCODE.PK_LIST_REFRESH) {
				mInfos.clear();
			}
			mInfos.addAll(pkListRet.pks);
			mAdapter.notifyDataSetChanged();
			// Same paging rule as the other lists: 10 or more rows move page on by one, and fewer
			// set -1, which blocks moreData.
			if (pkListRet.pks.size()>=10) {
				page++;
			} else {
				page = -1;
			}
		}else if(data instanceof StatusRet){
			StatusRet statusRet = (StatusRet) data;
			// Agree sets ismeet to 1, and refuse or cancel set it to 0. A StatusRet with any other
			// request code is ignored.
			if ((statusRet.reqCode==REQCODE.PK_ORDER_AGREE)){//同意
				updateLocalList(statusRet.id,1);
			}else if ((statusRet.reqCode==REQCODE.PK_ORDER_REFUSE)||(statusRet.reqCode==REQCODE.PK_ORDER_CANCEL)){
				updateLocalList(statusRet.id,0);
			}
		}
	}

	/**
	 * Sets ismeet on every row whose battleid equals id, so duplicates are all updated, and then
	 * redraws the list once. Nothing happens to the data if no row matches.
	 */
	void updateLocalList(int id,int ismeet){
		for (PKInfo pkInfo:mInfos) {
			if (pkInfo.battleid==id) {
				pkInfo.ismeet =ismeet;
			}
		}
		mAdapter.notifyDataSetChanged();
	}



	@Override
	public void onDealPK(REQCODE reqcode, int type, PKInfo pkInfo) {
		
		PKDealReq pkDealReq = new PKDealReq(pkInfo.battleid,type);
		// The caller's reqcode decides which notifyData branch handles the reply. StatusRet is
		// built with the battle id, which notifyData compares against battleid through
		// statusRet.id.
		HcHttpRequest.getInstance().doReq(reqcode, pkDealReq, new StatusRet(pkInfo.battleid), this, this);
		
		

	}
}
