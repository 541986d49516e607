/*
 * Shows the user's orders in a paged list filtered by four check boxes. The status field is the
 * filter sent with each OrderListReq, and page is the next page to fetch, or -1 once a short page
 * has arrived. onCreate sets the layout, makes the first request and registers the
 * "IF_OrderListRefresh" receiver only when ViewUtil.isLogin(this) passes. notifyData appends each
 * reply, clearing the list first for refresh replies, and then moves page on. onResume reloads
 * with the -99 filter when needRefresh has been set.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.OrderListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.OrderInfo;
import com.misarix.dx.data.datareq.OrderListReq;
import com.misarix.dx.data.datareturn.OrderListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class MyOrderListAct extends BaseAct_PtrView {

	OrderListAdapter mAdapter;
	
	ListView lvList;

	CheckBox cb0, cb1, cb2,cb3;
	CheckBox[] cbs = new CheckBox[4];
	ArrayList<OrderInfo> mInfos = new ArrayList<OrderInfo>();

	int page;
	/**
	 * Filter sent with each request: cb0 and the onResume reset use -99, cb1 uses 0, cb2 uses 1
	 * and cb3 uses -3.
	 */
	int status = -99;

	/**
	 * One-shot flag: onResume clears it before reloading, so a set flag causes exactly one reload.
	 */
	public boolean needRefresh = false;

	MyReceiver mReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ViewUtil.isLogin(this)) {
			setContentView(R.layout.myorderlist);
			initView();

			initData(REQCODE.ORDER_LIST);

			IntentFilter filter = new IntentFilter();
			filter.addAction("IF_OrderListRefresh");
			registerReceiver(mReceiver, filter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			needRefresh = false;
			if (ViewUtil.isLogin()) {
				status = -99;
				ViewUtil.setCbs(cbs, 0);
				changeData();
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If the login check in onCreate failed, the receiver was never registered and
		// unregistering it throws. That case is swallowed by its "Receiver not registered"
		// message, and any other IllegalArgumentException is rethrown.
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
	

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("我的订单");
		topBar.setLeftBack();
		
		cb0 = (CheckBox) findViewById(R.id.cb0);
		cb1 = (CheckBox) findViewById(R.id.cb1);
		cb2 = (CheckBox) findViewById(R.id.cb2);
		cb3 = (CheckBox) findViewById(R.id.cb3);
		
		// Each box stores 1001 under its own id as the tag key. This class never reads the tag
		// back.
		cb0.setTag(R.id.cb0, Integer.valueOf(1001));
		cb1.setTag(R.id.cb1, Integer.valueOf(1001));
		cb2.setTag(R.id.cb2, Integer.valueOf(1001));
		cb3.setTag(R.id.cb3, Integer.valueOf(1001));
		
		cbs[0] = cb0;
		cbs[1] = cb1;
		cbs[2] = cb2;
		cbs[3] = cb3;

		lvList = (ListView) findViewById(R.id.lvList);
	
		mAdapter = new OrderListAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
		
		cb0.setOnClickListener(this);
		cb1.setOnClickListener(this);
		cb2.setOnClickListener(this);
		cb3.setOnClickListener(this);
	}

	@Override
	protected void refreshData() {
		// Pull-to-refresh restarts at page 0 and uses the REFRESH code, so notifyData replaces the
		// list instead of appending to it.
		page = 0;
		initData(REQCODE.ORDER_LIST_REFRESH);
	}

	/**
	 * Empties the list at once so the old filter's rows vanish before the reply arrives. The plain
	 * ORDER_LIST code is enough because nothing is left to clear.
	 */
	protected void changeData() {
		mInfos.clear();
		mAdapter.notifyDataSetChanged();
		page = 0;
		initData(REQCODE.ORDER_LIST);
	}

	@Override
	protected void moreData() {
		// page is -1 after a short page, so no request is sent until a refresh or filter change
		// resets it to 0.
		if (page >= 0) {
			initData(REQCODE.ORDER_LIST);
		}
	}

	void initData(REQCODE reqcode) {
		OrderListReq orderListReq = new OrderListReq(status, page);
		HcHttpRequest.getInstance().doReq(reqcode, orderListReq, new OrderListRet(), this, this);
	}

	/**
	 * A box reloads only when the tap leaves it checked. For example, tapping cb2 into the checked
	 * state sets status 1, clears the list and requests page 0. setCbs is called with the box's
	 * index either way.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cb0:
			if (cb0.isChecked()) {
				status = -99;
				changeData();
			}
			ViewUtil.setCbs(cbs, 0);
			break;
			
		case R.id.cb1:
			if (cb1.isChecked()) {
				status = 0;
				changeData();
			}
			ViewUtil.setCbs(cbs, 1);
			break;
			
		case R.id.cb2:
			if (cb2.isChecked()) {
				status = 1;
				changeData();
			}
			ViewUtil.setCbs(cbs, 2);
			break;
			
		case R.id.cb3:
			if (cb3.isChecked()) {
				status = -3;
				changeData();
			}
			ViewUtil.setCbs(cbs, 3);
			break;
		default:
			break;
		}
	}
	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof OrderListRet) {
			OrderListRet orderListRet = (OrderListRet) data;
			
			// Only refresh replies replace the list; ORDER_LIST replies from the first load, a
			// filter change or load-more append to it.
			if (orderListRet.reqCode == REQCODE.ORDER_LIST_REFRESH) {
				mInfos.clear();
			}

			mInfos.addAll(orderListRet.orders);
			mAdapter.notifyDataSetChanged();

			// a full page of 10 means more may follow
			if (orderListRet.orders.size() >= 10) {
				page++;
			} else {
				// A short page, for example 7 rows, sets page to -1 and stops moreData. A full
				// page of 10 on page 0 makes the next load-more ask for page 1.
				page = -1;
			}
		}
	}
}
