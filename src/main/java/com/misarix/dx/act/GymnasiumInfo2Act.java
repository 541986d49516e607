/*
 * Shows one venue's detail screen. Fields from the GymnasiumInfo passed in the intent appear at
 * once, then a GYMNASIUM_INFO request is sent; its GymnasiumInfoRet reaches notifyData, replaces
 * that info and fills the facility, sport, item, course, comment and ad sections. Picking a sport
 * checkbox sends a SPORT_ITEM request whose result rebuilds only the item list. The ads loop in a
 * ViewPager padded with a copy of the last ad in front and the first ad at the end, and a Timer
 * posting to mHandler every five seconds advances pageIndex while setCurrentItem maps padding
 * pages back onto real ones.
 */
package com.misarix.dx.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct_SSO;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.ViewAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CardBagReqInfo;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.data.datainfo.SportProInfo;
import com.misarix.dx.data.datainfo.SupportingInfo;
import com.misarix.dx.data.datareq.GymnasiumInfoReq;
import com.misarix.dx.data.datareq.SportItemReq;
import com.misarix.dx.data.datareturn.GymnasiumInfoRet;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.data.datareturn.SportItemRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IScrollViewOnScroll;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.EJScrollView;
import com.misarix.dx.view.SeeMore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GymnasiumInfo2Act extends BaseAct_SSO implements IScrollViewOnScroll {

	/**
	 * Top bar overlay whose alpha follows the scroll position through onScroll; initView starts it
	 * at 0.
	 */
	RelativeLayout vTopBarItem;
	EJScrollView sv0;
	TextView topbar_ivLeft0;
	ImageView topbar_ivRight0, topbar_ivRight1;

	LinearLayout llPoints;
	ViewPager mPager;
	ViewAdapter mPageAdapter;
	/**
	 * Pages of the ad carousel, shared with mPageAdapter; addAD fills it as [copy of last ad, ad 0
	 * … ad n-1, copy of ad 0], so real ads sit at indices 1 to size-2.
	 */
	List<View> mViews = new ArrayList<View>();

	LinearLayout llAddress;
	TextView tvAddress, tvPhone, tvName, tvMsg;
	SeeMore vSeeMore;
	LinearLayout llSupportings, llPros, llItems, llCourse, llComments, llCourseS, llComment;
	TextView tvCommentCnt;

	LayoutInflater layoutInflater;

	GymnasiumInfo gymnasiumInfo;
	/**
	 * Starts as an empty instance and is replaced by the response in notifyData.
	 */
	GymnasiumInfoRet gymnasiumInfoRet = new GymnasiumInfoRet();

	// timer
	int pageIndex = 1;

	/**
	 * A new Timer and TimerTask are made on each startTask; isTaskRun records whether one is
	 * scheduled, so onResume and the idle-scroll handler restart it only when it is not.
	 */
	Timer mTimer;
	TimerTask mTask;
	boolean isTaskRun;

	/**
	 * One checkbox per sport, in the same order as the pros list, so a checkbox's position matches
	 * the index captured in its click listener.
	 */
	ArrayList<CheckBox> cbs_pro = new ArrayList<CheckBox>();

	/**
	 * Registered for the "IF_Finish" broadcast in onCreate and unregistered in onDestroy.
	 */
	MyReceiver mReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gymnasiuminfo2);
		layoutInflater = getLayoutInflater();
		initView();

		// Without a GymnasiumInfo extra no request is sent; an empty GymnasiumInfo is created
		// instead, so click handlers reading venueid or tel do not hit null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GymnasiumInfo")) {
				gymnasiumInfo = (GymnasiumInfo) bundle.get("GymnasiumInfo");
			}
		}
		// setData runs first so the passed-in fields show while the full venue request is in
		// flight.
		if (null != gymnasiumInfo) {
			setData();
			initData();
		} else {
			gymnasiumInfo = new GymnasiumInfo();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("IF_Finish");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled before the receiver is removed so no further messages reach
		// mHandler after destroy.
		stopTask();
		if (mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);
			} catch (IllegalArgumentException e) {
				// Only the "Receiver not registered" case is swallowed; any other
				// IllegalArgumentException is thrown again.
				if (e.getMessage().contains("Receiver not registered")) {
					// Ignore this exception. This is exactly what is desired
				} else {
					// unexpected, re-throw
					throw e;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		stopTask();
	}

	@Override
	public void onResume() {
		super.onResume();

		// With no ads loaded yet the carousel has nothing to advance, so the timer is only
		// restarted once addAD has filled mViews.
		if (!isTaskRun && !mViews.isEmpty()) {
			startTask();
		}
	}

	void setData() {
		tvAddress.setText(gymnasiumInfo.venueaddress);
		tvPhone.setText(gymnasiumInfo.tel);
		tvName.setText(gymnasiumInfo.venuename);
		tvMsg.setText(gymnasiumInfo.content);
	}

	void initData() {
		GymnasiumInfoReq gymnasiumInfoReq = new GymnasiumInfoReq(gymnasiumInfo.sporttype, gymnasiumInfo.venueid);
		// The activity is passed as both context and callback, so the response arrives in
		// notifyData as a GymnasiumInfoRet.
		HcHttpRequest.getInstance().doReq(REQCODE.GYMNASIUM_INFO, gymnasiumInfoReq, new GymnasiumInfoRet(), this,
				this);
	}

	@Override
	protected void initView() {
		super.initView();

		vTopBarItem = (RelativeLayout) findViewById(R.id.vTopBarItem);
		ViewUtil.setAplha(vTopBarItem, 0);

		sv0 = (EJScrollView) findViewById(R.id.sv0);
		sv0.setIScrollViewOnScroll(this);

		topbar_ivLeft0 = (TextView) findViewById(R.id.topbar_ivLeft0);
		topbar_ivRight0 = (ImageView) findViewById(R.id.topbar_ivRight0);
		topbar_ivRight0.setImageResource(R.mipmap.ic_cardbag_white);

		topbar_ivRight1 = (ImageView) findViewById(R.id.topbar_ivRight1);
		topbar_ivRight1.setImageResource(R.mipmap.ic_share_white);

		llPoints = (LinearLayout) findViewById(R.id.llPoints);
		mPager = (ViewPager) findViewById(R.id.vp1);
		mPageAdapter = new ViewAdapter(mViews);
		mPager.setAdapter(mPageAdapter);

		// pageIndex tracks the shown page so the timer continues from wherever the user swiped to.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				pageIndex = index;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int index) {
				// State 0 is ViewPager's idle state and 1 its dragging state: dragging stops
				// auto-advance, and once the pager settles setCurrentItem remaps a padding page to
				// its real twin before the timer restarts.
				if (index == 0) {
					if (!isTaskRun) {
						setCurrentItem();
						startTask();
					}
				} else if (index == 1) {
					if (isTaskRun) {
						stopTask();
					}
				}
			}
		});

		tvPhone = (TextView) findViewById(R.id.tvPhone);
		llAddress = (LinearLayout) findViewById(R.id.llAddress);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvName = (TextView) findViewById(R.id.tvName);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		vSeeMore = (SeeMore) findViewById(R.id.vSeeMore);
		llSupportings = (LinearLayout) findViewById(R.id.llSupportings);
		llPros = (LinearLayout) findViewById(R.id.llPros);
		llItems = (LinearLayout) findViewById(R.id.llItems);
		llCourseS = (LinearLayout) findViewById(R.id.llCourseS);
		llCourse = (LinearLayout) findViewById(R.id.llCourse);
		llComment = (LinearLayout) findViewById(R.id.llComment);
		llComments = (LinearLayout) findViewById(R.id.llComments);
		tvCommentCnt = (TextView) findViewById(R.id.tvCommentCnt);

		topbar_ivLeft0.setOnClickListener(this);
		topbar_ivRight0.setOnClickListener(this);
		topbar_ivRight1.setOnClickListener(this);

		tvPhone.setOnClickListener(this);
		llAddress.setOnClickListener(this);
		llComment.setOnClickListener(this);

		// SeeMore is given both the description text and the scroll view it lives in.
		vSeeMore.setTvAndSv(tvMsg, sv0);
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof GymnasiumInfoRet) {
			gymnasiumInfoRet = null;
			gymnasiumInfoRet = (GymnasiumInfoRet) data;
			// The distance from the info passed in is copied onto the fetched venue before it
			// replaces gymnasiumInfo, so the value shown and passed on to lessons and the map is
			// the one received in the intent.
			gymnasiumInfoRet.gymnasium.distance = gymnasiumInfo.distance;
			gymnasiumInfo = null;
			gymnasiumInfo = gymnasiumInfoRet.gymnasium;
			setData();
			// Supportings, pros, courses, comments and ads are appended to their containers
			// without clearing; only addItems removes old rows first.
			addSupportings(gymnasiumInfoRet.supportings);
			addPros(gymnasiumInfoRet.pros);
			addItems(gymnasiumInfoRet.sportitems);
			addCourse(gymnasiumInfoRet.lessons);
			addComments();
			addAD(gymnasiumInfoRet.gymnasium.ads);
		} else if (data instanceof SportItemRet) {
			SportItemRet sportItemRet = (SportItemRet) data;
			// Result of a sport checkbox click: only the item list is rebuilt for the newly chosen
			// sport.
			addItems(sportItemRet.sportitems);
		} else if (data instanceof ShareContentRet) {
			// The share content is stored in the inherited shareContentRet field before share is
			// called with the venue id.
			shareContentRet = (ShareContentRet) data;
			share(1, gymnasiumInfo.venueid);
		}
	}

	private void addSupportings(ArrayList<SupportingInfo> supportings) {
		for (int i = 0; i < supportings.size(); i++) {
			SupportingInfo supportingInfo = supportings.get(i);
			View view = layoutInflater.inflate(R.layout.item_support, null);

			ImageView iv0 = (ImageView) view.findViewById(R.id.iv0);
			TextView tvName = (TextView) view.findViewById(R.id.tvName);

			asyncImageLoader.showImageAsyn(iv0, "http://images.example/app/" + supportingInfo.img, R.mipmap.ic_clock);
			tvName.setText(supportingInfo.supportingname);

			llSupportings.addView(view);
		}
	}

	private void addPros(ArrayList<SportProInfo> pros) {
		for (int i = 0; i < pros.size(); i++) {
			final int index = i;
			final SportProInfo sportProInfo = pros.get(i);
			View view = layoutInflater.inflate(R.layout.item_pro2, null);

			final CheckBox cb0 = (CheckBox) view.findViewById(R.id.cb0);

			cb0.setText(sportProInfo.sportname);
			// The first sport starts checked, matching the item list that comes with the first
			// venue response.
			if (i == 0) {
				cb0.setChecked(true);
			}
			cb0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a click that leaves the box checked sends a request; unchecking a box
					// does nothing here.
					if (cb0.isChecked()) {
						ViewUtil.setCbs(cbs_pro, index);
						SportItemReq sportItemReq = new SportItemReq(sportProInfo.sporttype, gymnasiumInfo.venueid);
						HcHttpRequest.getInstance().doReq(REQCODE.SPORT_ITEM, sportItemReq, new SportItemRet(),
								GymnasiumInfo2Act.this, GymnasiumInfo2Act.this);
					}

				}
			});

			cbs_pro.add(cb0);

			llPros.addView(view);
		}
	}

	private void addItems(ArrayList<SportItemInfo> sportitems) {
		// Cleared first because this runs again for every sport switch and must replace, not
		// append to, the previous items.
		llItems.removeAllViews();
		for (int i = 0; i < sportitems.size(); i++) {
			final SportItemInfo sportItemInfo = sportitems.get(i);
			View view = layoutInflater.inflate(R.layout.item_gymnasium2_item, null);

			LinearLayout vItem = (LinearLayout) view.findViewById(R.id.vItem);
			TextView tvName = (TextView) view.findViewById(R.id.tvName);
			TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
			TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);

			tvName.setText(sportItemInfo.itemname);
			tvMsg.setText(sportItemInfo.ticketinfo);
			// The minimum price is cast to int, which truncates the fraction: 29.9 shows as
			// "¥29元起".
			tvPrice.setText("¥" + (int) sportItemInfo.mminprice + "元起");

			vItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();

					// saletype picks the booking screen: 3 goes to OrderConfirmAct with buytype 4
					// and the item id, 2 and 1 go to the ticket and half screens, and any other
					// value to GymnasiumOrderAct; the last three receive the whole SportItemInfo.
					if (sportItemInfo.saletype == 3) {
						OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
						orderConfirmInfo.buytype = 4;
						orderConfirmInfo.id = sportItemInfo.itemid;
						intent.setClass(GymnasiumInfo2Act.this, OrderConfirmAct.class);
						intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
					} else if (sportItemInfo.saletype == 2) {
						intent.setClass(GymnasiumInfo2Act.this, GymnasiumOrderTicketAct.class);
						intent.putExtra("SportItemInfo", sportItemInfo);
					} else if (sportItemInfo.saletype == 1) {
						intent.setClass(GymnasiumInfo2Act.this, GymnasiumOrderHalfAct.class);
						intent.putExtra("SportItemInfo", sportItemInfo);
					} else {
						intent.setClass(GymnasiumInfo2Act.this, GymnasiumOrderAct.class);
						intent.putExtra("SportItemInfo", sportItemInfo);
					}

					startActivity(intent);
				}

			});

			llItems.addView(view);
		}
	}

	private void addCourse(ArrayList<LessonInfo> courses) {
		if (courses.size() > 0) {
			for (int i = 0; i < courses.size(); i++) {
				final LessonInfo lessonInfo = courses.get(i);
				// Each lesson gets the venue's distance, image and name before it is handed to
				// LessonInfoAct.
				lessonInfo.distance = gymnasiumInfo.distance;
				lessonInfo.img = gymnasiumInfo.img;
				lessonInfo.name = gymnasiumInfo.venuename;
				View view = layoutInflater.inflate(R.layout.item_course_gymnasium2, null);

				LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
				TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
				TextView tvName = (TextView) view.findViewById(R.id.tvName);

				tvPrice.setText("¥" + lessonInfo.price);
				tvName.setText(lessonInfo.coursename + "\n" + lessonInfo.content + "\n" + lessonInfo.starttime + " - "
						+ lessonInfo.endtime);

				llItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GymnasiumInfo2Act.this, LessonInfoAct.class);
						intent.putExtra("LessonInfo", lessonInfo);
						startActivity(intent);
					}
				});

				llCourse.addView(view);
			}
		} else {
			// An empty course list hides the whole course section rather than leaving an empty
			// block.
			llCourseS.setVisibility(View.GONE);
		}
	}

	private void addComments() {
		// The count label is only replaced when there is at least one comment; otherwise the
		// layout's text stays.
		if (gymnasiumInfoRet.commentnum > 0)
			tvCommentCnt.setText("评价(" + gymnasiumInfoRet.commentnum + ")");
		for (int i = 0; i < gymnasiumInfoRet.comments.size(); i++) {
			Comment2Info comment = gymnasiumInfoRet.comments.get(i);
			View view = layoutInflater.inflate(R.layout.item_coach2_comment, null);

			ImageView ivHeader = (ImageView) view.findViewById(R.id.ivHeader);
			TextView tvName = (TextView) view.findViewById(R.id.tvName);
			TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
			TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);

			asyncImageLoader.showImageAsyn(ivHeader, "http://images.example/app/" + comment.img, R.mipmap.header_no);
			tvName.setText(comment.username);
			tvTime.setText(StrUtil.getTimeStrByTimestamp(comment.commenttime));
			tvMsg.setText(comment.content);

			llComments.addView(view);
			// A divider view follows every comment, including the last.
			View v_line = layoutInflater.inflate(R.layout.v_line, null);
			llComments.addView(v_line);
		}
	}

	private void addAD(ArrayList<String> ads) {
		for (int i = 0; i < ads.size(); i++) {
			// Before the first real ad, a copy of the last ad is added so a swipe left from ad 0
			// has a page to land on; with ads [A, B, C] mViews becomes [C, A, B, C, A].
			if (i == 0) {
				View v = layoutInflater.inflate(R.layout.item_ad, null, false);
				ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
				asyncImageLoader.showImageAsyn(iv, "http://images.example/app/" + ads.get(ads.size() - 1),
						R.mipmap.img_no_16_9);

				mViews.add(v);
			}
			View v_ad = layoutInflater.inflate(R.layout.item_ad, null, false);
			ImageView iv_ad = (ImageView) v_ad.findViewById(R.id.ivAD);
			asyncImageLoader.showImageAsyn(iv_ad, "http://images.example/app/" + ads.get(i), R.mipmap.img_no_16_9);

			mViews.add(v_ad);

			// After the last real ad a copy of the first is added; with one ad [A] the list is [A,
			// A, A].
			if (i == ads.size() - 1) {
				View v = layoutInflater.inflate(R.layout.item_ad, null, false);
				ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
				asyncImageLoader.showImageAsyn(iv, "http://images.example/app/" + ads.get(0), R.mipmap.img_no_16_9);
				mViews.add(v);
			}
		}
		mPageAdapter.notifyDataSetChanged();
		setCurrentItem();
		// startTask is called here whatever the state of isTaskRun.
		startTask();
	}

	private void setCurrentItem() {
		// With fewer than three pages there is no padding to remap. Example with five pages: index
		// 0 (copy of the last ad) becomes 3, and index 4 (copy of the first) becomes 1, jumping
		// without animation.
		if (mViews.size() > 2) {
			if (pageIndex == 0) {
				pageIndex = mViews.size() - 2;
			} else if (pageIndex == mViews.size() - 1) {
				pageIndex = 1;
			}
		}
		setPoint();
		mPager.setCurrentItem(pageIndex, false);

	}

	private void setPoint() {
		llPoints.removeAllViews();

		// One dot per real ad, skipping the two padding pages; dot i is highlighted when i equals
		// pageIndex, so dots are indexed from 1 like the real pages.
		for (int i = 1; i < mViews.size() - 1; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_few), 0, 0, 0);

			if (i == pageIndex) {
				imageView.setImageResource(R.mipmap.banner_point_down);
			} else {
				imageView.setImageResource(R.mipmap.banner_point_up);
			}
			imageView.setLayoutParams(layoutParams);
			llPoints.addView(imageView);
		}
	}

	private void startTask() {
		isTaskRun = true;
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// First tick after five seconds, then every five seconds; the TimerTask runs off the main
		// thread, so it only sends a message to mHandler.
		mTimer.schedule(mTask, 5000, 5000);
	}

	private void stopTask() {
		isTaskRun = false;
		if (mTimer != null)
			mTimer.cancel();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The timer's step: with five pages going from 3 to 4 is remapped by setCurrentItem to
			// 1, so auto-advance wraps from the last ad to the first.
			pageIndex = pageIndex + 1;
			setCurrentItem();
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbar_ivLeft0) {
			MyApplication.getInstance().removeAct(GymnasiumInfo2Act.this);
		} else if (v.getId() == R.id.topbar_ivRight0) {
			CardBagReqInfo cardBagReqInfo = new CardBagReqInfo();
			cardBagReqInfo.showtype = 0;
			cardBagReqInfo.venueid = gymnasiumInfo.venueid;
			Intent intent = new Intent(GymnasiumInfo2Act.this, CardBagListAct.class);
			intent.putExtra("CardBagReqInfo", cardBagReqInfo);
			startActivity(intent);
		} else if (v.getId() == R.id.topbar_ivRight1) {
			share(1, gymnasiumInfo.venueid);
		} else if (v.getId() == R.id.tvPhone) {
			// ACTION_DIAL opens the dialer with the venue number filled in rather than placing the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + gymnasiumInfo.tel));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (v.getId() == R.id.llAddress) {
			Intent intent = new Intent(GymnasiumInfo2Act.this, MapAct.class);
			intent.putExtra("GymnasiumInfo", gymnasiumInfo);
			startActivity(intent);
		} else if (v.getId() == R.id.llComment) {
			CommentTypeInfo commentTypeInfo = new CommentTypeInfo();
			commentTypeInfo.id = gymnasiumInfo.venueid;
			// Comment type 0 with the venue id selects this venue's comments on CommentAct.
			commentTypeInfo.type = 0;
			Intent intent = new Intent(GymnasiumInfo2Act.this, CommentAct.class);
			intent.putExtra("CommentTypeInfo", commentTypeInfo);
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(int y) {
		ViewUtil.setAplha(vTopBarItem, y);
	}

	/**
	 * Left empty; this screen handles its responses in notifyData.
	 */
	@Override public void requestInit() {}
	@Override public void requestOtherInit() {}
	@Override protected void Success(int actionId, com.alibaba.fastjson.JSONObject object) {}
	@Override protected void Exception(int actionId, String exception) {}
	@Override protected void Failed(int actionId, int status) {}
}
