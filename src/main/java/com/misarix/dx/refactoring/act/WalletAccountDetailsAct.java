/*
 * Shows the logged-in user's wallet transactions as a paged list with pull-to-refresh and
 * load-more. Refresh sets the page to 1 and load-more advances it. Each request posts pageNum and
 * pageSize as action 1. Success replaces the list on page 1 and otherwise appends to it, then
 * toggles the empty view and notifies the adapter. A failed or errored load steps pageNum back.
 * The list wInfo is shared by reference with the adapter.
 */
package com.misarix.dx.refactoring.act;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.adapter.WalletAccountDetailsAdapter;
import com.misarix.dx.refactoring.data.datainfo.WalletAccountTransactionInfo;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账户明细界面
 */
public class WalletAccountDetailsAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	
	private ListView lvList;
	/**
	 * The adapter holds this same list, so it is changed in place with clear and addAll and never
	 * reassigned.
	 */
	private List<WalletAccountTransactionInfo> wInfo=new ArrayList<>();


	/**
	 * The page the next request asks for, where 1 means replace the list instead of appending.
	 */
	private int pageNum=1;

	private int pageSize=10;
	
	RelativeLayout vNoData;
	WalletAccountDetailsAdapter mAdapter;
	RefreshLayout mRefreshLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When not logged in, no layout, listener or request is set up.
		if (ViewUtil.isLogin(this)) {
			setContentView(R.layout.wallet_account_details_list);
			initView();
			setListener();
			// View.post runs the wrapped Runnable on the UI thread via Thread.run. No new thread
			// is started.
			mRefreshLayout.post(new Thread(new Runnable() {
				@Override
				public void run() {
					mRefreshLayout.setRefreshing(true);
				}
			}));
			// The request is posted, so it runs after onCreate returns, when initAdapter has
			// already created mAdapter for Success to notify.
			onRefresh(); //执行该行代码可不用写initData();
            initAdapter();
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("账户明细");
		topBar.setLeftBack();
		okHttpActionHelper = MainOkHttpHelper.getInstance();
		vNoData = (RelativeLayout) findViewById(R.id.vNoData);
		mRefreshLayout = (RefreshLayout) findViewById(R.id.transaction_refreshLayout);
		lvList = (ListView) findViewById(R.id.lvList);
	}


	private void initAdapter(){
		mAdapter=new WalletAccountDetailsAdapter(this,wInfo);
		lvList.setAdapter(mAdapter);
	}

	private void initData(){
		HashMap<String, String> map= ZhUtils.getLoginRequestMap(true);
		map.put("pageNum", pageNum + "");//pageNum 页数,默认为1
		map.put("pageSize", pageSize + "");//pageSize 条数，默认为10

		okHttpActionHelper.post(1, "wallet/transaction/list", map, this);
	}


	
	@Override
	protected void Close() {
		super.Close();
		MyApplication.getInstance().removeAct(this);
	}
	
	@Override
	protected void Success(int actionId, JSONObject object) {
		switch (actionId) {
			case 1:
				// A missing infobean leaves datas null. On page 1 the list is still cleared, so
				// the empty view appears.
				JSONArray array = object.getJSONArray("infobean");
				List<WalletAccountTransactionInfo> datas=null;
				if(array!=null){
					datas = JSON.parseArray(array.toJSONString(), WalletAccountTransactionInfo.class);
				}

				if(pageNum==1){
					wInfo.clear();

				}
				if(datas!=null){
					wInfo.addAll(datas);
				}

				checkNoData(wInfo);
				mAdapter.notifyDataSetChanged();

				break;
			default:
				break;
		}
	}

	@Override
	protected void Exception(int actionId, String exception) {
		// Undoes the increment from onLoad. For example, a failed load of page 3 sets pageNum to
		// 2, so the next load asks for 3 again. Page 1 is never lowered.
		if (actionId == 1 && pageNum > 1) {
			pageNum--;
		}
	}

	@Override
	protected void Failed(int actionId, int exception) {
		if (actionId == 1 && pageNum > 1) {
			pageNum--;
		}
	}
	@Override
	public void requestInit() {

	}

	@Override
	public void requestOtherInit() {

	}
	
	/**
	 * Does nothing when the layout has no vNoData view.
	 */
	protected void checkNoData(List<?> mInfos) {
		if (vNoData != null) {
			if (mInfos.size() > 0) {
				vNoData.setVisibility(View.GONE);
			} else {
				vNoData.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void setListener() {
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadListener(this);
	}

	@Override
	public void onRefresh() {
		mRefreshLayout.post(new Thread(new Runnable() {

			@Override
			public void run() {
				// The spinner is hidden as soon as initData returns, without waiting for Success.
				pageNum=1;
				initData();
				mRefreshLayout.setRefreshing(false);
			}
		}));
	}

	@Override
	public void onLoad() {
		mRefreshLayout.post(new Thread(new Runnable() {
			@Override
			public void run() {
				// The loading indicator is cleared before the next page is requested.
				mRefreshLayout.setLoading(false);
				// The page number advances as soon as a load is requested and steps back if the request fails.
				// For example, after two loads the next request asks for page 4.
				pageNum++;
				initData();
			}
		}));

	}
}
