/*
 * Shows a paged ranking for the user's current city. The paging works like the challenge-record
 * screen: refreshData restarts at page 0 with the refresh code, so the reply replaces the list.
 * moreData requests the next page until a reply with fewer than 10 rows sets page to -1.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.WantPKRankAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.WantPKRankInfo;
import com.misarix.dx.data.datareq.WantPKRankReq;
import com.misarix.dx.data.datareturn.WantPKRankRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

public class WantPKRankAct extends BaseAct_PtrView {

	LayoutInflater layoutInflater;
	ListView lvList;
	WantPKRankAdapter mAdapter;
	ArrayList<WantPKRankInfo> mInfos = new ArrayList<WantPKRankInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wantpkrank);
		layoutInflater = getLayoutInflater();
		initView();
		initData(REQCODE.WANTPKRANK_LIST);
	}

	protected void initData(REQCODE reqcode) {
		// citycode is read from MyApplication at every request, so a change to the stored city
		// affects the next refresh or page.
		WantPKRankReq wantPKRankReq = new WantPKRankReq(MyApplication.getInstance().myCityInfo.citycode, page);
		HcHttpRequest.getInstance().doReq(reqcode, wantPKRankReq, new WantPKRankRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("羽林江湖榜");
		topBar.setLeftBack();
		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new WantPKRankAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
	}

	@Override
	protected void refreshData() {
		// The refresh code makes notifyData clear mInfos before adding the new rows.
		page = 0;
		initData(REQCODE.WANTPKRANK_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		// A page of -1 means the last page has arrived, so nothing is requested.
		if (page >= 0) {
			initData(REQCODE.WANTPKRANK_LIST);
		}
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof WantPKRankRet) {
			WantPKRankRet wantPKRankRet = (WantPKRankRet) data;

			if (wantPKRankRet.reqCode == REQCODE.WANTPKRANK_LIST_REFRESH) {
				mInfos.clear();
			}

			mInfos.addAll(wantPKRankRet.ranks);
			checkNoData(mInfos);
			mAdapter.notifyDataSetChanged();
			// Exactly 10 rows advances page (0 to 1); fewer rows stops paging by setting page to
			// -1.
			if (wantPKRankRet.ranks.size() >= 10) {
				page = page + 1;
			} else {
				page = -1;
			}
		}
	}
}
