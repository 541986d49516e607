/*
 * Lists the play entries for one match, read from the MatchInfo extra, in a ListView fed by
 * MatchPlayAdapter. Pull-to-refresh and load-more call refreshData and moreData, and both send a
 * request through initData with the current page. The reply comes back to notifyData, which clears
 * the rows for a refresh reply, appends the new ones and moves page on.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.MatchPlayAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.MatchInfo;
import com.misarix.dx.data.datainfo.MatchPlayInfo;
import com.misarix.dx.data.datareq.MatchPlayReq;
import com.misarix.dx.data.datareturn.MatchPlayListRet;
import com.misarix.dx.http.HcHttpRequest;

import java.util.ArrayList;

/**
 * 赛事信息
 * MatchPlayListAct
 */
public class MatchPlayListAct extends BaseAct_PtrView {

	ListView lvList;
	
	MatchPlayAdapter mAdapter;
	
	ArrayList<MatchPlayInfo> mInfos = new ArrayList<MatchPlayInfo>();
	
	MatchInfo matchInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchplaylist);
		// The adapter is created before the extras are read, so it exists before any reply reaches
		// notifyData.
		initView();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("MatchInfo")) {
				matchInfo = (MatchInfo) bundle.get("MatchInfo");
			}
		}
		if (matchInfo!=null) {
			initData(REQCODE.MATCH_PLAY);
		} else {
			// An empty MatchInfo lets later refresh and load-more calls read matchid without a
			// null check.
			matchInfo = new MatchInfo();
		}
	}
	
	@Override
	protected void initView() {
		super.initView();

		topBar.setTitle("赛事信息");
		topBar.setLeftBack();

		lvList = (ListView) findViewById(R.id.lvList);

		mAdapter = new MatchPlayAdapter(this, mInfos, asyncImageLoader);

		lvList.setAdapter(mAdapter);
	}

	void initData(REQCODE reqcode) {
		MatchPlayReq req = new MatchPlayReq(matchInfo.matchid, page);
		HcHttpRequest.getInstance().doReq(reqcode, req, new MatchPlayListRet(), this, this);
	}
	
	@Override
	protected void refreshData() {
		page = 0;
		initData(REQCODE.MATCH_PLAY_REFRESH);
	}

	@Override
	protected void moreData() {
		if (page >= 0) {
			initData(REQCODE.MATCH_PLAY);
		}
	}

	@Override
	protected void notifyData(Object data) {
		super.notifyData(data);
		
		if(data instanceof MatchPlayListRet){
			MatchPlayListRet ret = (MatchPlayListRet)data;
			if (ret.reqCode == REQCODE.MATCH_PLAY_REFRESH) {
				mInfos.clear();
			}
			mInfos.addAll(ret.matchPlays);
			mAdapter.notifyDataSetChanged();
			
			// A full page of 10 advances page; a shorter one sets -1, which moreData takes as the
			// end. Example: 10 rows move page from 0 to 1, then 4 rows set it to -1.
			if (ret.matchPlays.size() >= 10) {
				page++;
			} else {
				page = -1;
			}
		}
	}

}
