/*
 * Shows a pageable list of lessons filtered by sport type, course type, distance and an optional
 * search keyword. Each filter checkbox opens a popup through a delayed handler, and a choice in
 * that popup comes back through onItemOnclick, which updates the filter field and calls
 * refreshData. initData sends a request with the filters, page and location. notifyData then
 * replaces or extends mInfos depending on the request code and moves page forward. refreshData and
 * moreData override the base class to restart or continue paging.
 */
package com.misarix.dx.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.LessonListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datareq.LessonListReq;
import com.misarix.dx.data.datareturn.LessonListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;

public class LessonListAct extends BaseAct_PtrView implements IPopupWindow {
	LinearLayout llBtns;
	CheckBox cb0, cb1, cb2;
	/**
	 * Zero-based page index sent with each request. notifyData advances it after a full page of 10
	 * and sets it to -1 after a shorter page; moreData sends nothing while it is -1.
	 */
	int page;
	ListView lvList;
	View vNoSearchResult;
	CheckBox[] cbs = new CheckBox[3];
	LessonListAdapter mAdapter;
	ArrayList<LessonInfo> mInfos = new ArrayList<LessonInfo>();
	/**
	 * -99 is the id of the first entry in the course-type and distance popups built in stHandler,
	 * so those filters start on that entry and picking it again does not reload.
	 */
	int sporttype = -99;
	int coursetype = -99;
	int distance = -99;
	/**
	 * Stays empty unless the starting intent carries a "keyword" extra; it is sent with every
	 * request.
	 */
	String keyword = "";
	PopupWindow mPop;
	LayoutInflater layoutInflater;
	MyReceiver mReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lessonlist);
		layoutInflater = getLayoutInflater();
		initView();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("keyword")) {
			keyword = bundle.getString("keyword");
			// A non-empty keyword hides the filter buttons, so search results are narrowed by the
			// keyword only.
			if (!StrUtil.isEmpty(keyword)) {
				llBtns.setVisibility(View.GONE);
			}
		}
		// Must run after initView, because initData reads mAdapter, which is created there.
		initData(REQCODE.LESSON_LIST);

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("IF_Finish");
		registerReceiver(mReceiver, mIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver!= null){
			try{
				unregisterReceiver(mReceiver);
			}catch(IllegalArgumentException e){
				if (e.getMessage().contains("Receiver not registered")) {
					// Ignore this exception. This is exactly what is desired
				} else {
					// unexpected, re-throw
					throw e;
				}
			}
		}
	}

	void initData(REQCODE reqCode) {
		if (!ZhUtils.isNetworkConnected(this)) {
			// When offline, no request is sent. The placeholder appears only if nothing is loaded
			// yet, so lessons already shown stay visible.
			if (mAdapter.getCount() <= 0) {
				vNoData.setVisibility(View.VISIBLE);
			}
		} else {
			vNoData.setVisibility(View.GONE);
			// Each request carries the current filters, page and location; the reply reaches
			// notifyData tagged with the same reqCode.
			LessonListReq lessonListReq = new LessonListReq(MyApplication
					.getInstance().myCityInfo.citycode, sporttype, coursetype,
					page, distance, MyApplication.getInstance().locInfo.lat,
					MyApplication.getInstance().locInfo.lon, keyword);
			HcHttpRequest.getInstance().doReq(reqCode, lessonListReq,
					new LessonListRet(), this, this);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("订课程");
		topBar.setLeftBack();
		vNoSearchResult = findViewById(R.id.vNoSearchResult);
		llBtns = (LinearLayout) findViewById(R.id.llBtns);
		cb0 = (CheckBox) findViewById(R.id.cb0);
		cb1 = (CheckBox) findViewById(R.id.cb1);
		cb2 = (CheckBox) findViewById(R.id.cb2);
		cb0.setTag(R.id.cb0, 1001);
		cb1.setTag(R.id.cb1, 1001);
		cb2.setTag(R.id.cb2, 1001);
		cbs[0] = cb0;
		cbs[1] = cb1;
		cbs[2] = cb2;
		lvList = (ListView) findViewById(R.id.lvList);
		mAdapter = new LessonListAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
		cb0.setOnClickListener(this);
		cb1.setOnClickListener(this);
		cb2.setOnClickListener(this);
	}

	@Override
	protected void refreshData() {
		// Resetting page and using the refresh code makes notifyData replace the list instead of
		// appending to it.
		page = 0;
		initData(REQCODE.LESSON_LIST_REFRESH);
	}

	@Override
	protected void moreData() {
		if (page >= 0) {
			initData(REQCODE.LESSON_LIST);
		}
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof LessonListRet) {
			LessonListRet lessonListRet = (LessonListRet) data;
			// Example: a refresh returning 10 lessons leaves 10 in the list and page at 1; a
			// following page of 4 makes 14 and sets page to -1.
			if (lessonListRet.reqCode == REQCODE.LESSON_LIST_REFRESH) {
				mInfos.clear();
			}
			mInfos.addAll(lessonListRet.lessons);
			checkNoData(mInfos);
			mAdapter.notifyDataSetChanged();
			if (lessonListRet.lessons.size() >= 10) {
				page++;
			} else {
				page = -1;
			}
		}
	}

	Handler stHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.what is the index of the clicked checkbox (0 sport type, 1 course type, 2
			// distance); the matching popup opens 100 ms after the click.
			ViewUtil.setCbs(cbs, msg.what);
			if (msg.what == 0) {
				mPop = ViewUtil.showSportTypePop(LessonListAct.this,
						LessonListAct.this, cb0, layoutInflater, 1);
			} else if (msg.what == 1) {
				ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();
				// The first SelInfo argument is 1 here and 2 in the distance list, equal to the
				// onItemOnclick index that handles each filter.
				selInfos.add(new SelInfo(1, -99, "全部", "筛选"));
				selInfos.add(new SelInfo(1, 0, "场馆"));
				selInfos.add(new SelInfo(1, 1, "教练"));
				mPop = ViewUtil.showListPop(LessonListAct.this,
						LessonListAct.this, cb1, layoutInflater, 3, selInfos);
			} else if (msg.what == 2) {
				ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();
				selInfos.add(new SelInfo(2, -99, "附近"));
				selInfos.add(new SelInfo(2, 0, "离我最近"));
				mPop = ViewUtil.showListPop(LessonListAct.this,
						LessonListAct.this, cb2, layoutInflater, 3, selInfos);
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.cb0) {
			// Only a click that leaves the box checked opens a popup.
			if (cb0.isChecked()) {
				stHandler.sendEmptyMessageDelayed(0, 100L);
			}
		} else if (v.getId() == R.id.cb1) {
			if (cb1.isChecked()) {
				stHandler.sendEmptyMessageDelayed(1, 100L);
			}
		} else if (v.getId() == R.id.cb2) {
			if (cb2.isChecked()) {
				stHandler.sendEmptyMessageDelayed(2, 100L);
			}
		}
	}

	Handler stHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			ViewUtil.cleanCbs(cbs);
		}
	};

	@Override
	public void onPopDismiss() {
		// Whenever a popup closes, the checkbox states are cleared 100 ms later through
		// stHandler2.
		stHandler2.sendEmptyMessageDelayed(0, 100L);
	}

	@Override
	public void onItemOnclick(int index, int id, String value) {
		// index selects the filter that the chosen id belongs to. The popup is hidden in every
		// branch, but the label, the field and the list are updated only when the id differs from
		// the current value.
		if (index == 0) {
			ViewUtil.hidePop(mPop);
			if (sporttype != id) {
				cb0.setText(value);
				sporttype = id;
				refreshData();
			}
		} else if (index == 1) {
			ViewUtil.hidePop(mPop);
			if (coursetype != id) {
				cb1.setText(value);
				coursetype = id;
				refreshData();
			}
		} else if (index == 2) {
			ViewUtil.hidePop(mPop);
			if (distance != id) {
				cb2.setText(value);
				distance = id;
				refreshData();
			}
		}
	}

}
