/*
 * Screen that shows the detail entries of one list, identified by the "listID" extra, and lets
 * each entry be shared. It requests LANGYA_HISTORYINFO once in initView and replaces its entries
 * with each LangyaListRet reply. A share tap from the adapter stores the ranking ID and calls
 * share, unless the tap comes within 500 ms of the last accepted one. A ShareContentRet reply
 * stores the content and shares the saved ranking ID again.
 */
package com.misarix.dx.langyalist.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.langyalist.adapter.HistoryListDetailsAdapter;
import com.misarix.dx.langyalist.data.datainfo.LangyaListInfo;
import com.misarix.dx.langyalist.data.datareq.HistoryListInfoReq;
import com.misarix.dx.langyalist.data.datareturn.LangyaListRet;
import com.misarix.dx.langyalist.http.HcHttpRequest;

import java.util.ArrayList;
import java.util.List;

public class HistoryListDetailsAct extends LangyaBaseAct_SSO implements IPopupWindow, HistoryListDetailsAdapter.CallBack {

	ListView lvList;
	HistoryListDetailsAdapter mAdapter;

	ArrayList<LangyaListInfo> mInfos = new ArrayList<LangyaListInfo>();
	LayoutInflater layoutInflater;
    public int listID;
	private int saveRankingID;
	protected View vNoData;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.langyalist);
		layoutInflater = getLayoutInflater();
		// getExtras must be non-null; a missing "listID" reads as 0.
		listID = getIntent().getExtras().getInt("listID");
	    initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void initView() {
		super.initView();

		topBar.setLeftBack();
		topBar.setTitle("榜单详情");
		vNoData = findViewById(R.id.vNoData);
		lvList = (ListView) findViewById(R.id.lvList);
		lvList.setDividerHeight(0);
		mAdapter = new HistoryListDetailsAdapter(this, mInfos,this);
		lvList.setAdapter(mAdapter);

		HistoryListInfoReq req = new HistoryListInfoReq(listID);
		HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_HISTORYINFO, req, new LangyaListRet(), this, this);

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	protected void checkNoData(List<?> mInfos) {
		if (vNoData != null) {
			if (mInfos.size() > 0)
				vNoData.setVisibility(View.GONE);
			else
				vNoData.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * This field is static, so the 500 ms window is shared by all instances of this screen.
	 */
	private static long lastClickTime;

	public boolean isFastDoubleClick(){
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click 1 to 499 ms after the last accepted one is rejected without moving
		// lastClickTime. For example, a tap 300 ms later returns true, while one 600 ms later
		// returns false and becomes the new reference.
		if(0 < timeD && timeD < 500 ){
			return true;
		}
		lastClickTime = time;
		return false;
	}


	@Override
	protected void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof LangyaListRet) {
			LangyaListRet ret = (LangyaListRet) data;
			mInfos.clear();
			mInfos.addAll(ret.langyaList);
			checkNoData(mInfos);
			mAdapter.notifyDataSetChanged();
		}

		if(data instanceof ShareContentRet){
			shareContentRet = (ShareContentRet) data;
			share(saveRankingID);
		}
	}

	@Override
	public void onPopDismiss() {

	}

	@Override
	public void onItemOnclick(int i, int i1, String s) {

	}

	@Override
	public void goshareClick(int rankingID) {
		saveRankingID = rankingID;
		if (!isFastDoubleClick()) {
			share(saveRankingID);
		}

	}
}
