/*
 * Lets a logged-in user pick one-to-one lesson time slots across the next seven days and then go
 * on to order confirmation. The course arrives as a LessonInfo extra. Its id fills
 * orderConfirmInfo and drives the LESSON_INFO request, and notifyData hands the returned slots to
 * Lesson1to1TimeAdapter. changeTotalPrice shows the total it receives through
 * IGymnasiumTableNotify, and the confirm button passes the adapter's detail ids on to
 * OrderConfirmAct.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Lesson1to1TimeAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datainfo.LessonOrder1to1TableInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datareq.LessonInfoReq;
import com.misarix.dx.data.datareturn.Lesson1to1Ret;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IGymnasiumTableNotify;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LessonOrder1to1Act extends BaseAct implements
		IGymnasiumTableNotify {
	TextView[] tvs = new TextView[7];
	TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6;
	ListView lvList;
	Lesson1to1TimeAdapter mAdapter;
	ArrayList<LessonOrder1to1TableInfo> mInfos = new ArrayList<LessonOrder1to1TableInfo>();
	Calendar calendar = Calendar.getInstance();
	TextView tvTotal, btnOK;
	LessonInfo lessonInfo;
	String day = "";
	OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
	MyReceiver mReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When not logged in, onCreate stops here: no layout, no request and no receiver
		// registration.
		if (!ViewUtil.isLogin(this)) {
			return;
		}
		setContentView(R.layout.lessonorder1to1);
		initView();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("LessonInfo")) {
			lessonInfo = (LessonInfo) bundle.get("LessonInfo");
		}
		// Without a LessonInfo extra an empty LessonInfo is used instead, and neither the title
		// nor the schedule request is set up.
		if (lessonInfo != null) {
			orderConfirmInfo.id = lessonInfo.courseid;
			setData();
			initData();
		} else {
			lessonInfo = new LessonInfo();
		}
		// buytype is set whether or not a course was passed.
		orderConfirmInfo.buytype = 7;
		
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
				// This is the case where onCreate returned before registering; any other
				// IllegalArgumentException still propagates.
				if (e.getMessage().contains("Receiver not registered")) {
					// Ignore this exception. This is exactly what is desired
				} else {
					// unexpected, re-throw
					throw e;
				}
			}
		}
	}

	void setData() {
		topBar.setTitle(lessonInfo.coursename);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setLeftBack();
		tv0 = (TextView) findViewById(R.id.tv0);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tvs[0] = tv0;
		tvs[1] = tv1;
		tvs[2] = tv2;
		tvs[3] = tv3;
		tvs[4] = tv4;
		tvs[5] = tv5;
		tvs[6] = tv6;
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		btnOK = (TextView) findViewById(R.id.btnOK);

		// Fills dates with seven consecutive days starting now; calendar is left one week ahead
		// afterwards.
		calendar.setTime(new Date());
		dates = new Date[7];
		for (int i = 0; i < dates.length; i++) {
			dates[i] = calendar.getTime();
			calendar.add(Calendar.DATE, 1);
		}
		// day keeps the first of those days, today, as yyyyMMdd.
		day = StrUtil.getDate("yyyyMMdd", dates[0]);
		lvList = (ListView) findViewById(R.id.lvList);
		// The adapter gets the same dates array, so its data lines up with the seven header
		// labels.
		mAdapter = new Lesson1to1TimeAdapter(this, mInfos, dates);
		lvList.setAdapter(mAdapter);
		for (int i = 0; i < dates.length; i++) {
			// Each header shows the weekday from StrUtil.getWeekOfDate above the two-digit day of
			// month; a date on the 5th gives a second line of "05".
			tvs[i].setText(StrUtil.getWeekOfDate(dates[i], 1) + "\n"
					+ StrUtil.getDate("dd", dates[i]));
		}

		btnOK.setOnClickListener(this);
	}

	void initData() {
		LessonInfoReq lessonInfoReq = new LessonInfoReq(lessonInfo.courseid,
				MyApplication.getInstance().myCityInfo.citycode);
		HcHttpRequest.getInstance().doReq(REQCODE.LESSON_INFO, lessonInfoReq,
				new Lesson1to1Ret(), this, this);
	}

	void refreshData() {
		initData();
	}

	/**
	 * Assigned in initView; holds seven consecutive days starting today.
	 */
	Date[] dates;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnOK) {
			// The adapter's orders collection holds the selected slots. With none selected, a
			// toast is shown and no order screen opens.
			if (mAdapter.orders.size() <= 0) {
				ToastUtil.showToast("请选择场地");
			} else {
				orderConfirmInfo.detailids = mAdapter.getDetailIds();
				Intent intent = new Intent(this, OrderConfirmAct.class);
				intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof Lesson1to1Ret) {
			Lesson1to1Ret lesson1to1Ret = (Lesson1to1Ret) data;
			// Returned slots are appended to mInfos, which backs the adapter.
			mInfos.addAll(lesson1to1Ret.times);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void changeTotalPrice(double totalprice) {
		// A positive total is cast to float, formatted by StrUtil.getFloatStr and shown between ¥
		// and 元; zero or less clears the label.
		if (totalprice > 0) {
			tvTotal.setText("\u00a5"
					+ StrUtil.getFloatStr((float) totalprice) + "元");
		} else {
			tvTotal.setText("");
		}
	}

}
