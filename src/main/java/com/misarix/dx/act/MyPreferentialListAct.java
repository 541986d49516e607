/*
 * Shows the user's coupons in a paged list and pops up a note dialog on request. It uses the same
 * paging scheme as the other lists: page is the next page index or -1, refreshData resets it to 0,
 * and notifyData appends replies, clearing first for refresh replies. One TextViewDialogFragment
 * is created in onCreate and reused by every showDialog call.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.PreferentialListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PreferentialInfo;
import com.misarix.dx.data.datareq.PreferentialListReq;
import com.misarix.dx.data.datareturn.PreferentialListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.view.TextViewDialogFragment;

import java.util.ArrayList;

public class MyPreferentialListAct extends BaseAct_PtrView {

	PreferentialListAdapter mAdapter;
	ListView lvList;
	int page;
	TextViewDialogFragment textViewDialogFragment;

	ArrayList<PreferentialInfo> mInfos = new ArrayList<PreferentialInfo>();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mypreferentiallist);
		// The dialog is created before initView and the first request, so it exists before any
		// list content can call showDialog.
		textViewDialogFragment =new TextViewDialogFragment();
		textViewDialogFragment.title="优惠券说明";
		initView();
		initData(REQCODE.PREFERENTIAL_LIST);
	}


	void initData(REQCODE reqcode) {
		// Each request sends true and the current page. The reply's reqCode tells notifyData
		// whether to clear the list first.
		PreferentialListReq preferentialListReq = new PreferentialListReq(true,page);
		HcHttpRequest.getInstance().doReq(reqcode, preferentialListReq, new PreferentialListRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("我的优惠券");
		topBar.setLeftBack();

		
		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new PreferentialListAdapter(this,mInfos);
		mAdapter.type = 1;
		lvList.setAdapter(mAdapter);
	}


	@Override
	protected void refreshData() {
		page = 0;
		initData(REQCODE.PREFERENTIAL_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		if (page >= 0) {
			initData(REQCODE.PREFERENTIAL_LIST);
		}
	}
	
	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof PreferentialListRet) {
			PreferentialListRet preferentialListRet = (PreferentialListRet) data;
			if (preferentialListRet.reqCode == REQCODE.PREFERENTIAL_LIST_REFRESH) {
				mInfos.clear();
			}
			mInfos.addAll(preferentialListRet.preferentials);
			mAdapter.notifyDataSetChanged();
			// 10 or more rows move page on by one. Fewer, for example 4, set -1 so moreData sends
			// nothing more.
			if (preferentialListRet.preferentials.size()>=10) {
				page++;
			} else {
				page = -1;
			}
		}
	}


	/**
	 * Overwrites msg on the shared dialog instance and shows it with the platform fragment manager
	 * under a fixed tag. Each call replaces the text from the previous one.
	 */
	public void showDialog(String note) {

		textViewDialogFragment.msg=note;
		textViewDialogFragment.show(getFragmentManager(), "TextViewDialogFragment");
	}
}
