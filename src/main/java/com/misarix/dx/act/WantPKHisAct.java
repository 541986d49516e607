/*
 * Shows the user's challenge records as a paged, pull-to-refresh list. initData sends a
 * WantPKHisReq for the current page, and notifyData appends the returned rows, first clearing the
 * list when the reply carries the refresh code. page tracks the next page to load, or -1 once a
 * short page has arrived. A row button, reported through onBtnClick, asks for confirmation and
 * then sends WANTPKHIS_BTN. Its StatusRet reply shows a toast and reloads the list from page 0.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.WantPKHisAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.WantPKHisInfo;
import com.misarix.dx.data.datareq.WantPKHisBtnReq;
import com.misarix.dx.data.datareq.WantPKHisReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.data.datareturn.WantPKHisListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IWantPKBtn;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

public class WantPKHisAct extends BaseAct_PtrView implements IWantPKBtn {

	LayoutInflater layoutInflater;
	ListView lvList;
	WantPKHisAdapter mAdapter;
	/**
	 * The adapter is given this same list, so changes must be followed by notifyDataSetChanged to
	 * appear.
	 */
	ArrayList<WantPKHisInfo> mInfos = new ArrayList<WantPKHisInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wantpkranksearch);
		layoutInflater = getLayoutInflater();
		initView();
		initData(REQCODE.WANTPKHIS_LIST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A RESULT_OK return with request code 1014 reloads the list from the first page.
			if (requestCode == 1014) {
				refreshData();
			}
		}
	}

	protected void initData(REQCODE reqcode) {
		WantPKHisReq wantPKHisReq = new WantPKHisReq(page);
		HcHttpRequest.getInstance().doReq(reqcode, wantPKHisReq, new WantPKHisListRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("挑战记录");
		topBar.setLeftBack();
		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new WantPKHisAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
	}

	@Override
	protected void refreshData() {
		// page is reset before the request, because WantPKHisReq reads page when it is built.
		page = 0;
		initData(REQCODE.WANTPKHIS_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		// page is -1 once the last page has arrived, so further load-more calls send nothing.
		if (page >= 0) {
			initData(REQCODE.WANTPKHIS_LIST);
		}
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof WantPKHisListRet) {
			WantPKHisListRet wantPKHisListRet = (WantPKHisListRet) data;

			// The request code travels back on the reply, so only a refresh replaces the rows; a
			// load-more appends to them.
			if (wantPKHisListRet.reqCode == REQCODE.WANTPKHIS_LIST_REFRESH) {
				mInfos.clear();
			}

			mInfos.addAll(wantPKHisListRet.hises);
			checkNoData(mInfos);
			mAdapter.notifyDataSetChanged();
			// Pages hold 10 rows. For example, a full 10-row page 0 moves page to 1 for the next
			// load-more, while a 7-row page sets page to -1. A final page of exactly 10 rows costs
			// one extra request that returns fewer rows.
			if (wantPKHisListRet.hises.size() >= 10) {
				page = page + 1;
			} else {
				page = -1;
			}
		} else if (data instanceof StatusRet) {
			StatusRet statusRet = (StatusRet) data;
			ToastUtil.showToast(statusRet.message);
			// After an operation reply, the list is reloaded from page 0 so row states match the
			// server.
			refreshData();
		}
	}

	@Override
	public void onBtnClick(final WantPKHisInfo wantPKHisInfo, final int optype) {
		// The request is sent only if the dialog is confirmed, and carries the row's battleid and
		// the optype chosen by the adapter.
		WarnUtil.Warn(this, "确定操作？", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				WantPKHisBtnReq wantPKHisBtnReq = new WantPKHisBtnReq(wantPKHisInfo.battleid, optype);
				HcHttpRequest.getInstance().doReq(REQCODE.WANTPKHIS_BTN, wantPKHisBtnReq, new StatusRet(), WantPKHisAct.this,
						WantPKHisAct.this);
			}
		});
	}
}
