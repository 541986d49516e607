/*
 * Shows ranking search results, paged the same way as the ranking screen. The search criteria come
 * from an optional "PassInfo" extra. Each request combines the current city code, page, and
 * passInfo's id and value. doPK asks for confirmation naming the chosen user, then sends a
 * PK_CREATE request for that user's id.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.WantPKRankSearchAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datainfo.WantPKRankInfo;
import com.misarix.dx.data.datareq.PKCreateReq;
import com.misarix.dx.data.datareq.WantPKRankReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.data.datareturn.WantPKRankRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPKRank;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

public class WantPKRankSearchAct extends BaseAct_PtrView implements IPKRank {

	LayoutInflater layoutInflater;
	ListView lvList;
	WantPKRankSearchAdapter mAdapter;
	ArrayList<WantPKRankInfo> mInfos = new ArrayList<WantPKRankInfo>();
	PassInfo passInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wantpkranksearch);
		layoutInflater = getLayoutInflater();
		initView();
		// The "PassInfo" extra is optional. When it is absent, a new PassInfo is used, so initData
		// never dereferences a null passInfo.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("PassInfo")) {
			passInfo = (PassInfo) bundle.get("PassInfo");
		}
		if (passInfo == null)
			passInfo = new PassInfo();
		// Must come after passInfo is settled, because initData reads passInfo.id and
		// passInfo.value.
		initData(REQCODE.WANTPKRANK_LIST);
	}

	protected void initData(REQCODE reqcode) {
		// Unlike the plain ranking request, the search request also carries passInfo's id and
		// value.
		WantPKRankReq wantPKRankReq = new WantPKRankReq(MyApplication.getInstance().myCityInfo.citycode, page, passInfo.id,
				passInfo.value);
		HcHttpRequest.getInstance().doReq(reqcode, wantPKRankReq, new WantPKRankRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("搜索结果");
		topBar.setLeftBack();
		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new WantPKRankSearchAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
	}

	@Override
	protected void refreshData() {
		page = 0;
		initData(REQCODE.WANTPKRANK_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		if (page >= 0) {
			initData(REQCODE.WANTPKRANK_LIST);
		}
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof WantPKRankRet) {
			WantPKRankRet wantPKRankRet = (WantPKRankRet) data;

			// Only a refresh reply clears the list; load-more replies append.
			if (wantPKRankRet.reqCode == REQCODE.WANTPKRANK_LIST_REFRESH) {
				mInfos.clear();
			}

			mInfos.addAll(wantPKRankRet.ranks);
			checkNoData(mInfos);
			mAdapter.notifyDataSetChanged();
			// The same 10-row rule applies: a full page advances page, and a short page sets it to
			// -1 so moreData stops.
			if (wantPKRankRet.ranks.size() >= 10) {
				page = page + 1;
			} else {
				page = -1;
			}
		}
	}

	@Override
	public void doPK(final WantPKRankInfo wantPKRankInfo) {
		// Nothing is sent until the dialog is confirmed.
		WarnUtil.Warn(this, "您确定要挑战 " + wantPKRankInfo.username + " 吗？", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PKCreateReq pkCreateReq = new PKCreateReq(wantPKRankInfo.userid);
				// The challenged user's id goes into both the request and the StatusRet that
				// receives the reply.
				HcHttpRequest.getInstance().doReq(REQCODE.PK_CREATE, pkCreateReq, new StatusRet(wantPKRankInfo.userid),
						WantPKRankSearchAct.this, WantPKRankSearchAct.this);
			}
		});
	}
}
