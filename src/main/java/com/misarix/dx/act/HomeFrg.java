/*
 * Drives the home screen: a top bar showing login state and the chosen city, a looping ad
 * carousel, gymnasium and coach grids, and tiles that open list screens. initView wires the views
 * and adapters, then initData sends a HomeReq with the current city and location, passing this
 * fragment as the callback. The result arrives in notifyData, which builds the carousel once and
 * fills or replaces the two grid lists. A Timer posts to mHandler every five seconds to advance
 * the pager; onPause, dragging and startTask's own restart cancel it, while onResume and an idle
 * pager restart it.
 */
package com.misarix.dx.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.misarix.dx.BaseFrg;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.HomeCoachAdapter;
import com.misarix.dx.adapter.HomeGymnasiumAdapter;
import com.misarix.dx.adapter.ViewAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ADInfo;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareq.HomeReq;
import com.misarix.dx.data.datareturn.HomeRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.SGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class HomeFrg extends BaseFrg implements IPopupWindow {
	ScrollView sv0;
	ViewPager mPager;
	/**
	 * True from startTask until stopTask. onResume and the scroll listener check it so the
	 * carousel timer is neither started twice nor stopped when it is not running.
	 */
	boolean isTaskRun;
	Timer mTimer;
	TimerTask mTask;
	LinearLayout llPoints;
	ViewAdapter mPageAdapter;
	LinearLayout llGymnasium, llCoach, llLesson, llPK, llActive, llMatch;
	SGridView gvGymnasium, gvCoach;
	HomeGymnasiumAdapter mGymnasiumAdapter;
	HomeCoachAdapter mCoachAdapter;
	/**
	 * Kept so onItemOnclick can close the city popup that a tap on vRight opened.
	 */
	PopupWindow mPop;

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before setData, so one request to redraw the top bar is acted on
		// only once.
		if (needSetData) {
			needSetData = false;
			setData();
		}
		// Before the first home response mViews is empty, so resuming starts no timer until addAD
		// has built the pages.
		if (!isTaskRun && mViews.size() > 0) {
			startTask();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here keeps the timer from paging the carousel while the fragment is not shown.
		stopTask();
	}

	@Override
	protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.home, container, false);
	}

	/**
	 * Logged in, the left slot is blank and the avatar loads from the user's image, with
	 * header_no_1 as the fallback. Logged out, the left slot reads 登录 and the avatar row is
	 * hidden.
	 */
	void setData() {
		if (MyApplication.getInstance().isLogin()) {
			topBar.setLeft("", 0, this);
			topBar.topBar_llHeader.setVisibility(View.VISIBLE);
			asyncImageLoader.showImageAsyn(topBar.topBar_ivHeader, MyApplication.getInstance().userInfo.img, R.mipmap.header_no_1);
		} else {
			topBar.setLeft("登录", 0, this);
			topBar.topBar_llHeader.setVisibility(View.GONE);
		}
	}

	public boolean needSetData = false;

	@Override
	protected void initView() {
		super.initView();
		topBar.topBar_tvSearch.setVisibility(View.VISIBLE);
		topBar.setRight("杭州", R.mipmap.ic_arr_down, this);
		setData();
		sv0 = (ScrollView) view.findViewById(R.id.sv0);
		llPoints = (LinearLayout) view.findViewById(R.id.llPoints);
		mPager = (ViewPager) view.findViewById(R.id.vp1);
		ViewGroup.LayoutParams param = mPager.getLayoutParams();
		// The banner height is 0.375 of the screen width, so a 1080 px wide screen gives a 405 px
		// tall pager. addAD sizes each ad image the same way.
		param.height = (int) (MyApplication.getInstance().widthPX * 0.375f);
		mPager.setLayoutParams(param);
		mPageAdapter = new ViewAdapter(mViews);
		mPager.setAdapter(mPageAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				// Only the index is recorded here. Wrapping from a padding page to a real page
				// waits until the pager goes idle.
				pageIndex = position;
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {
				switch (state) {
				// When a swipe settles, setCurrentItem moves off a padding copy onto its real
				// page, and then the timer restarts.
				case ViewPager.SCROLL_STATE_IDLE:
					if (!isTaskRun) {
						setCurrentItem();
						startTask();
					}
					break;
				// Dragging stops the timer, so an automatic page change cannot fire in the middle
				// of a swipe.
				case ViewPager.SCROLL_STATE_DRAGGING:
					if (isTaskRun) {
						stopTask();
					}
					break;
				}
			}
		});

		llGymnasium = (LinearLayout) view.findViewById(R.id.llGymnasium);
		llCoach = (LinearLayout) view.findViewById(R.id.llCoach);
		llLesson = (LinearLayout) view.findViewById(R.id.llLesson);
		llPK = (LinearLayout) view.findViewById(R.id.llPK);
		llActive = (LinearLayout) view.findViewById(R.id.llActive);
		llMatch = (LinearLayout) view.findViewById(R.id.llMatch);
		gvGymnasium = (SGridView) view.findViewById(R.id.gvList);
		mGymnasiumAdapter = new HomeGymnasiumAdapter(getActivity(), mGymnasiumInfos, asyncImageLoader);
		gvGymnasium.setAdapter(mGymnasiumAdapter);
		gvCoach = (SGridView) view.findViewById(R.id.gvList1);
		mCoachAdapter = new HomeCoachAdapter(getActivity(), mCoachInfos, asyncImageLoader);
		gvCoach.setAdapter(mCoachAdapter);

		llGymnasium.setOnClickListener(this);
		llCoach.setOnClickListener(this);
		llLesson.setOnClickListener(this);
		llPK.setOnClickListener(this);
		llActive.setOnClickListener(this);
		llMatch.setOnClickListener(this);
		topBar.topBar_ivHeader.setOnClickListener(this);
	}

	/**
	 * Pager pages as built by addAD. The last ad is copied in front and the first ad is copied at
	 * the end, so three ads A B C become C A B C A.
	 */
	List<View> mViews = new ArrayList<View>();
	ArrayList<GymnasiumInfo> mGymnasiumInfos = new ArrayList<GymnasiumInfo>();
	ArrayList<CoachInfo> mCoachInfos = new ArrayList<CoachInfo>();
	AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	/**
	 * Switched to HOME_PAGE_REFRESH by refreshData and never switched back, so every request after
	 * a city change is treated as a refresh.
	 */
	REQCODE reqcode = REQCODE.HOME_PAGE;
	/**
	 * Starts at 1 because position 0 holds the padding copy of the last ad.
	 */
	int pageIndex = 1;

	@Override
	protected void initData() {
		// Uses the city code and the latitude and longitude held by MyApplication. The reply is
		// delivered to notifyData.
		HomeReq homeReq = new HomeReq(MyApplication.getInstance().myCityInfo.citycode, MyApplication.getInstance().locInfo.lat, MyApplication
				.getInstance().locInfo.lon);
		HcHttpRequest.getInstance().doReq(reqcode, homeReq, new HomeRet(), this, getActivity());
	}

	protected void refreshData() {
		reqcode = REQCODE.HOME_PAGE_REFRESH;
		initData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The avatar opens the profile only when logged in. The left slot always opens the login
		// screen.
		if (v.getId() == R.id.topBar_ivHeader) {
			if (MyApplication.getInstance().isLogin()) {
				Intent intent = new Intent(getActivity(), UserInfoAct.class);
				getActivity().startActivity(intent);
			}
		} else if (v.getId() == R.id.vLeft) {
			Intent intent = new Intent(getActivity(), LoginAct.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.vRight) {
			// The popup is stored in mPop so that choosing a city in onItemOnclick can hide it.
			mPop = ViewUtil.showCityListPopCenter(getActivity(), this, topBar.vRight, getActivity().getLayoutInflater(), 0.8f);
		} else if (v.getId() == R.id.llGymnasium) {
			Intent intent = new Intent(getActivity(), GymnasiumListAct.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.llCoach) {
			Intent intent = new Intent(getActivity(), CoachListAct.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.llLesson) {
			Intent intent = new Intent(getActivity(), LessonListAct.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.llPK) {
			Intent intent = new Intent(getActivity(), PKListAct.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.llActive) {
			Intent intent = new Intent(getActivity(), ActiveListAct.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.llMatch) {
			Intent intent = new Intent(getActivity(), MatchListAct.class);
			getActivity().startActivity(intent);
		}
	}

	@Override
	protected void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof HomeRet) {
			HomeRet homeRet = (HomeRet) data;
			// addAD builds pages only while mViews is empty, so a refresh keeps the first set of
			// ads.
			addAD(homeRet.ads);
			// A refresh replaces both grid lists. Any other response appends to them.
			if (homeRet.reqCode == REQCODE.HOME_PAGE_REFRESH) {
				mGymnasiumInfos.clear();
				mCoachInfos.clear();
			}
			mGymnasiumInfos.addAll(homeRet.gymnasiums);
			mGymnasiumAdapter.notifyDataSetChanged();
			mCoachInfos.addAll(homeRet.coachs);
			mCoachAdapter.notifyDataSetChanged();
		}
	}

	private void setCurrentItem() {
		// For C A B C A (size 5), index 0 jumps to 3 (the real C) and index 4 jumps to 1 (the real
		// A). With two or fewer pages there is no padding and no wrapping.
		if (mViews.size() > 2) {
			if (pageIndex == 0) {
				pageIndex = mViews.size() - 2;
			} else if (pageIndex == mViews.size() - 1) {
				pageIndex = 1;
			}
		}
		setPoint();
		// The jump is made without animation, so moving from a padding copy to its twin page looks
		// like a continuous loop.
		mPager.setCurrentItem(pageIndex, false);
	}

	private void startTask() {
		isTaskRun = true;
		// The old Timer is cancelled first, because a stopped Timer cannot be rescheduled and two
		// live timers would advance pages twice as fast.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTask = new TimerTask() {

			// Runs on the timer's own thread, so it only signals mHandler. The index advance and
			// view change happen there.
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		};
		// First advance after 5 s, then every 5 s.
		mTimer.schedule(mTask, 5000, 5000);
	}

	private void stopTask() {
		isTaskRun = false;
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pageIndex++;
			setCurrentItem();
		}
	};

	void adClick(ADInfo adInfo) {
		// Only opentype 1 acts: it opens the web view with the ad's content as the title and
		// openparam, run through StrUtil.dealUrlStr, as the value. Other types do nothing.
		if (adInfo.opentype == 1) {
			Intent intent = new Intent(getActivity(), WebViewCodeAct.class);
			PassInfo p = new PassInfo();
			p.title = adInfo.content;
			p.value = StrUtil.dealUrlStr(adInfo.openparam);
			intent.putExtra("PassInfo", p);
			getActivity().startActivity(intent);
		}
	}

	private void addAD(final ArrayList<ADInfo> ads) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Pages are built only once. With an empty ad list the loop adds nothing and mViews stays
		// empty.
		if (mViews.size() <= 0) {
			for (int i = 0; i < ads.size(); i++) {
				final int index = i;
				// Before the first real ad, a copy of the last ad is added, and its click also
				// opens the last ad.
				if (i == 0) {
					View v = ((MainGroupFact) getActivity()).getMyLayoutInflater().inflate(R.layout.item_ad, null, false);
					ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
					ViewGroup.LayoutParams param = iv.getLayoutParams();
					param.height = (int) (MyApplication.getInstance().widthPX * 0.375f);
					iv.setLayoutParams(param);
					asyncImageLoader.showImageAsyn(iv, "http://image.sportapp.example/app/" + ads.get(ads.size() - 1).img, R.mipmap.img_no_16_9);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							adClick(ads.get(ads.size() - 1));
						}
					});
					mViews.add(v);
				}

				View v_ad = ((MainGroupFact) getActivity()).getMyLayoutInflater().inflate(R.layout.item_ad, null, false);
				ImageView iv_ad = (ImageView) v_ad.findViewById(R.id.ivAD);
				ViewGroup.LayoutParams param_ad = iv_ad.getLayoutParams();
				param_ad.height = (int) (MyApplication.getInstance().widthPX * 0.375f);
				iv_ad.setLayoutParams(param_ad);
				asyncImageLoader.showImageAsyn(iv_ad, "http://image.sportapp.example/app/" + ads.get(i).img, R.mipmap.img_no_16_9);
				iv_ad.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// index is a final copy of i, so each page's click handler opens its own
						// ad.
						adClick(ads.get(index));
					}
				});
				mViews.add(v_ad);

				// After the last real ad, a copy of the first ad is added. A single ad therefore
				// yields three identical pages.
				if (i == ads.size() - 1) {
					View v = ((MainGroupFact) getActivity()).getMyLayoutInflater().inflate(R.layout.item_ad, null, false);
					ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
					ViewGroup.LayoutParams param = iv.getLayoutParams();
					param.height = (int) (MyApplication.getInstance().widthPX * 0.375f);
					iv.setLayoutParams(param);
					asyncImageLoader.showImageAsyn(iv, "http://image.sportapp.example/app/" + ads.get(0).img, R.mipmap.img_no_16_9);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							adClick(ads.get(0));
						}
					});
					mViews.add(v);
				}
			}

			mPageAdapter.notifyDataSetChanged();
			setCurrentItem();
			startTask();
		}
	}

	private void setPoint() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		llPoints.removeAllViews();
		// One dot per real page, skipping the two padding copies. The dot whose position equals
		// pageIndex is drawn as the selected one, so three ads give dots for indices 1 to 3.
		for (int i = 1; i < mViews.size() - 1; i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

	@Override
	public void onPopDismiss() {

	}

	@Override
	public void onItemOnclick(int index, int id, String value) {
		// Only index 0 is handled. The request is sent again only when the chosen city code
		// differs from the current one, and refreshData makes notifyData replace the grids rather
		// than append to them.
		if (index == 0) {
			ViewUtil.hidePop(mPop);
			topBar.setRightText(value);
			if (MyApplication.getInstance().myCityInfo.citycode != id) {
				MyApplication.getInstance().changeCity(id);
				refreshData();
			}
		}
	}
}
