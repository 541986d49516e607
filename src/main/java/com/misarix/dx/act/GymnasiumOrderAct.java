/*
 * Shows a seven-day court booking grid for one sport item passed in as SportItemInfo. Choosing a
 * day sends a GYMNASIUM_TIME request, and notifyData turns the reply into hour header labels plus
 * one row per subject in datas. ScrollAdapter draws those rows, and each row's horizontal scroll
 * view is added to mHScrollViews next to the header. Tapping a priced cell toggles it and updates
 * orders, totalprice and orderConfirmInfo.detailids, and btnOK hands orderConfirmInfo to
 * OrderConfirmAct. Switching to another day clears every selection and reloads.
 */
package com.misarix.dx.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.misarix.dx.BaseAct_CHScrollView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.GymnasiumOrderTableInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.data.datareq.GymnasiumTimeReq;
import com.misarix.dx.data.datareturn.GymnasiumTimeRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.CHScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GymnasiumOrderAct extends BaseAct_CHScrollView {
	CHScrollView headerScroll;
	CheckBox cbDate0, cbDate1, cbDate2, cbDate3, cbDate4, cbDate5, cbDate6;
	/**
	 * This placeholder array is replaced in initView by the seven found checkboxes.
	 */
	CheckBox[] cbs = new CheckBox[7];
	/**
	 * Seven consecutive days starting today; index i matches cbs[i].
	 */
	Date[] dates;
	Calendar calendar = Calendar.getInstance();
	private ListView mListView;
	/**
	 * Maximum number of cells selected at once, enforced in the cell click listener.
	 */
	private static final int ORDER_LENGTH = 4;
	/**
	 * Selected date as yyyyMMdd; onClick compares it to skip reloading the same day.
	 */
	String day = "";
	LayoutInflater layoutInflater;
	LinearLayout llTimes;
	SportItemInfo sportItemInfo;
	/**
	 * True only when a SportItemInfo arrived in the extras; refreshData sends a request only then.
	 */
	boolean hasSportItem;
	private ScrollAdapter mAdapter;
	/**
	 * One "subjectid#hour" entry per selected cell, joined by setDetailIds into detailids.
	 */
	ArrayList<String> orders = new ArrayList<String>();
	/**
	 * One map per subject row, keyed by StrUtil.col_from; the adapter holds this same list.
	 */
	List<Map<String, GymnasiumOrderTableInfo>> datas = new ArrayList<Map<String, GymnasiumOrderTableInfo>>();
	OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
	TextView tvTotal;
	double totalprice;
	TextView btnOK;
	MyReceiver mReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is built only for a logged-in user; otherwise no layout is set and no
		// receiver is registered.
		if (ViewUtil.isLogin(this)) {
			setContentView(R.layout.gymnasiumorder);
			layoutInflater = getLayoutInflater();
			initView();
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				if (bundle.containsKey("SportItemInfo")) {
					sportItemInfo = (SportItemInfo) bundle.get("SportItemInfo");
				}
			}
			// Without an item a placeholder SportItemInfo is stored so later field reads do not
			// hit null, and no request is sent.
			if (sportItemInfo != null) {
				orderConfirmInfo.id = sportItemInfo.itemid;
				hasSportItem = true;
				setData();
				initData();
			}
			else {
				sportItemInfo = new SportItemInfo();
			} 
			orderConfirmInfo.buytype = 1;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("IF_Finish");
			registerReceiver(mReceiver, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);
			}
			catch (IllegalArgumentException e) {
				// When onCreate skipped registration (not logged in), unregisterReceiver throws
				// with this message and it is swallowed; any other IllegalArgumentException is
				// rethrown.
				if (e.getMessage().contains("Receiver not registered")) {
					// Ignore this exception. This is exactly what is desired
				}
				else {
					// unexpected, re-throw
					throw e;
				}
			}
		}
	}

	void setData() {
		topBar.setTitle(sportItemInfo.itemname);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setLeftBack();
		cbDate0 = (CheckBox) findViewById(R.id.cb0);
		cbDate1 = (CheckBox) findViewById(R.id.cb1);
		cbDate2 = (CheckBox) findViewById(R.id.cb2);
		cbDate3 = (CheckBox) findViewById(R.id.cb3);
		cbDate4 = (CheckBox) findViewById(R.id.cb4);
		cbDate5 = (CheckBox) findViewById(R.id.cb5);
		cbDate6 = (CheckBox) findViewById(R.id.cb6);
		cbDate0.setTag(R.id.cb0, 1001);
		cbDate1.setTag(R.id.cb1, 1001);
		cbDate2.setTag(R.id.cb2, 1001);
		cbDate3.setTag(R.id.cb3, 1001);
		cbDate4.setTag(R.id.cb4, 1001);
		cbDate5.setTag(R.id.cb5, 1001);
		cbDate6.setTag(R.id.cb6, 1001);
		cbs = new CheckBox[] { cbDate0, cbDate1, cbDate2, cbDate3, cbDate4, cbDate5, cbDate6 };
		llTimes = (LinearLayout) findViewById(R.id.llTimes);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		btnOK = (TextView) findViewById(R.id.btnOK);
		headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title);
		mHScrollViews.add(headerScroll);
		mListView = (ListView) findViewById(R.id.hlistview_scroll_list);
		mAdapter = new ScrollAdapter(this, datas, R.layout.item_gymnasium_time, StrUtil.col_from, StrUtil.col_to);
		mListView.setAdapter(mAdapter);
		// Fills dates with today and the six following days; Calendar rolls months, so starting on
		// the 30th of a 30-day month gives 30, 1, 2, 3, 4, 5, 6.
		calendar.setTime(new Date());
		dates = new Date[7];
		for (int i = 0; i < dates.length; i++) {
			dates[i] = calendar.getTime();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The grid opens on today.
		day = StrUtil.getDate("yyyyMMdd", dates[0]);
		for (int i = 0; i < dates.length; i++) {
			// Label is the weekday text, a newline, then the two-digit day of month.
			cbs[i].setText(StrUtil.getWeekOfDate(dates[i], 1) + "\n" + StrUtil.getDate("dd", dates[i]));
		}
		for (int i = 0; i < cbs.length; i++) {
			cbs[i].setOnClickListener(this);
		}
		btnOK.setOnClickListener(this);
	}

	void initData() {
		// booktime follows the selected day so the confirmation screen books that date.
		orderConfirmInfo.booktime = day;
		GymnasiumTimeReq gymnasiumTimeReq = new GymnasiumTimeReq(0, MyApplication.getInstance().myCityInfo.citycode,
				day, sportItemInfo.sporttype, sportItemInfo.venueid);
		// The reply arrives in notifyData as a GymnasiumTimeRet.
		HcHttpRequest.getInstance().doReq(REQCODE.GYMNASIUM_TIME, gymnasiumTimeReq, new GymnasiumTimeRet(), this, this);
	}

	void refreshData() {
		// Clears rows, hour header, selections and total before reloading, so nothing from the
		// previous day carries over.
		datas.clear();
		mAdapter.notifyDataSetChanged();
		llTimes.removeAllViews();
		orders.clear();
		totalprice = 0;
		tvTotal.setText("");
		if (hasSportItem) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A day checkbox tap marks index i through ViewUtil.setCbs and reloads only if the date
		// changed.
		for (int i = 0; i < cbs.length; i++) {
			if (cbs[i].getId() == v.getId()) {
				ViewUtil.setCbs(cbs, i);
				String day_temp = StrUtil.getDate("yyyyMMdd", dates[i]);
				if (day.equals(day_temp)) {
					// 相同按钮不处理
				}
				else {
					day = day_temp;
					refreshData();
				}
				return;
			}
		}
		if (v.getId() == R.id.btnOK) {
			// Confirmation needs at least one selected cell.
			if (orders.size() <= 0) {
				ToastUtil.showToast("请选择场地");
				return;
			}
			Intent intent = new Intent(this, OrderConfirmAct.class);
			intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
			startActivity(intent);
		}
	}

	/**
	 * Adds one header label per hour, inclusive: start 8 and end 10 give "8:00", "9:00", "10:00".
	 */
	private void addTimes(int start, int end) {
		for (int i = start; i <= end; i++) {
			View view = layoutInflater.inflate(R.layout.item_gymnasium_toptime, null);
			TextView tv0 = (TextView) view.findViewById(R.id.tvMsg);
			tv0.setText(i + ":00");
			llTimes.addView(view);
		}
	}

	@Override
	protected void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof GymnasiumTimeRet) {
			GymnasiumTimeRet gymnasiumTimeRet = (GymnasiumTimeRet) data;
			// Header labels are appended, relying on refreshData having emptied llTimes first.
			addTimes(gymnasiumTimeRet.starthour, gymnasiumTimeRet.endhour);
			for (int i = 0; i < gymnasiumTimeRet.times.size(); i++) {
				// Column 0 holds only the subject name; each later column gets a price, subjectid
				// and timeindex when its key is in prices, or hasValue false when it is absent.
				Map<String, GymnasiumOrderTableInfo> row = new HashMap<String, GymnasiumOrderTableInfo>();
				GymnasiumOrderTableInfo gymnasiumOrderTableInfo = new GymnasiumOrderTableInfo();
				gymnasiumOrderTableInfo.name = gymnasiumTimeRet.times.get(i).subjectname;
				row.put(StrUtil.col_from[0], gymnasiumOrderTableInfo);
				for (int j = 1; j < StrUtil.col_from.length; j++) {
					GymnasiumOrderTableInfo gymnasiumOrderTableInfo2 = new GymnasiumOrderTableInfo();
					if (gymnasiumTimeRet.times.get(i).prices.containsKey(StrUtil.col_from[j])) {
						gymnasiumOrderTableInfo2.price = gymnasiumTimeRet.times.get(i).prices.get(StrUtil.col_from[j]);
						gymnasiumOrderTableInfo2.subjectid = gymnasiumTimeRet.times.get(i).subjectid;
						// timeindex lets the click handler map the cell back to col_from[j] when
						// building its order key.
						gymnasiumOrderTableInfo2.timeindex = j;
					}
					else {
						gymnasiumOrderTableInfo2.hasValue = false;
					}
					row.put(StrUtil.col_from[j], gymnasiumOrderTableInfo2);
				}
				datas.add(row);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	public void addHViews(final CHScrollView hScrollView) {
		mHScrollViews.add(hScrollView);
	}

	/**
	 * SimpleAdapter subclass whose getView binds GymnasiumOrderTableInfo cells itself instead of
	 * plain text values.
	 */
	class ScrollAdapter extends SimpleAdapter {

		private Context context;
		private List<? extends Map<String, GymnasiumOrderTableInfo>> datas;
		private int res;
		private String[] from;
		private int[] to;

		@SuppressWarnings("unchecked")
		public ScrollAdapter(Context context, List<? extends Map<String, GymnasiumOrderTableInfo>> data, int resource,
				String[] from, int[] to) {
			super(context, (List<? extends Map<String, ?>>) data, resource, from, to);
			this.context = context;
			// Keeps the activity's own list, so the activity's clear/add plus notifyDataSetChanged
			// is what refreshes the grid.
			this.datas = data;
			this.res = resource;
			this.from = from;
			this.to = to;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A new row view is inflated, its scroll view registered, and the TextViews for every
			// id in to are cached as the tag; recycled views reuse that array.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(res, null);
				CHScrollView scrollView1 = (CHScrollView) v.findViewById(R.id.chsvItem);
				addHViews(scrollView1);
				View[] holder = new View[to.length];
				for (int i = 0; i < to.length; i++) {
					TextView text = (TextView) v.findViewById(to[i]);
					holder[i] = text;
				}
				v.setTag(holder);
			}

			View[] holders = (View[]) v.getTag();
			final int len = holders.length;

			Map<String, GymnasiumOrderTableInfo> map;
			GymnasiumOrderTableInfo gymnasiumOrderTableInfo;
			for (int i = 0; i < len; i++) {
				TextView tv = (TextView) holders[i];
				map = datas.get(position);
				gymnasiumOrderTableInfo = map.get(from[i]);
				final GymnasiumOrderTableInfo gymnasiumOrderTableInfo2 = gymnasiumOrderTableInfo;
				if (gymnasiumOrderTableInfo == null) {}
				else {
					if (i == 0) {
						tv.setText(gymnasiumOrderTableInfo.name);
					}
					else {
						if (gymnasiumOrderTableInfo.hasValue) {
							tv.setVisibility(TextView.VISIBLE);
							// A negative price marks a cell already booked ("已订"), zero means
							// free, and a positive price is shown formatted.
							if (gymnasiumOrderTableInfo.price < 0) {
								// 已预定
								tv.setText("已订");
							}
							else if (gymnasiumOrderTableInfo.price == 0) {
								// 免费
								tv.setText("免费");
							}
							else {
								tv.setText(StrUtil.getFloatStr((float) gymnasiumOrderTableInfo.price));
							}
						}
						else {
							tv.setVisibility(TextView.GONE);
						}
					}
					// Booked cells get gray text, selected cells an orange background with white
					// text, and open cells orange text.
					if (i > 0) {
						if (gymnasiumOrderTableInfo.price < 0) {
							// 已预定
							tv.setBackgroundResource(R.drawable.tbg_normal);
							tv.setTextColor(getResources().getColor(R.color.text_gray));
						}
						else {
							if (gymnasiumOrderTableInfo.isCheck) {
								// 已选
								tv.setBackgroundResource(R.drawable.tbg_normal_orange);
								tv.setTextColor(getResources().getColor(R.color.white));
							}
							else {
								// 可预定
								tv.setBackgroundResource(R.drawable.tbg_normal);
								tv.setTextColor(getResources().getColor(R.color.text_orange));
							}
						}
					}
					// The listener is rebound on every getView and captures this cell's column and
					// data object.
					final int index = i;
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The limit applies only to selecting: with four cells chosen a fifth
							// tap shows the toast, while deselecting still works.
							if (!gymnasiumOrderTableInfo2.isCheck && orders.size() >= ORDER_LENGTH) {
								ToastUtil.showToast("预订数量不得超过" + ORDER_LENGTH + "个");
								return;
							}
							if (index == 0) {
								// 首列名称不可选
							}
							else {
								if (gymnasiumOrderTableInfo2.price < 0) {
									// 已预定
								}
								else {
									gymnasiumOrderTableInfo2.isCheck = !gymnasiumOrderTableInfo2.isCheck;
									if (gymnasiumOrderTableInfo2.isCheck) {
										// 选中
										totalprice += gymnasiumOrderTableInfo2.price;
										// Key is subjectid, "#", then the column key without "h";
										// a column key "h9" on subject 12 would give "12#9".
										String order = gymnasiumOrderTableInfo2.subjectid + "#"
												+ StrUtil.col_from[gymnasiumOrderTableInfo2.timeindex].replace("h", "");
										orders.add(order);
									}
									else {
										// 取消选中
										totalprice -= gymnasiumOrderTableInfo2.price;
										String order = gymnasiumOrderTableInfo2.subjectid + "#"
												+ StrUtil.col_from[gymnasiumOrderTableInfo2.timeindex].replace("h", "");
										// Removes the first equal string, the one added when this
										// cell was selected.
										orders.remove(order);
									}
									// 计算详情ID
									setDetailIds();
									// Selecting only free cells keeps the total at 0, so the label
									// stays empty.
									if (totalprice > 0) {
										tvTotal.setText("¥" + StrUtil.getFloatStr((float) totalprice) + "元");
									}
									else {
										tvTotal.setText("");
									}
									// Redraws so the toggled cell picks up its new colors.
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					});
				}
			}

			return v;
		}
	}

	/**
	 * Joins orders with commas: ["12#9", "12#10"] gives "12#9,12#10", and an empty list gives "".
	 */
	private void setDetailIds() {
		String s = "";
		for (int i = 0; i < orders.size(); i++) {
			if (i == orders.size() - 1) {
				s += orders.get(i);
			}
			else {
				s += orders.get(i) + ",";
			}
		}
		orderConfirmInfo.detailids = s;
	}

	// This older grid loads through HcHttpRequest (notifyData); the OkHttp callbacks of the base go unused.
	@Override
	protected void Success(int actionId, com.alibaba.fastjson.JSONObject object) {
	}

	@Override
	protected void Exception(int actionId, String exception) {
	}

	@Override
	protected void Failed(int actionId, int status) {
	}

	@Override
	public void requestInit() {
	}

	@Override
	public void requestOtherInit() {
	}
}
