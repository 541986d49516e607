/*
 * Home screen fragment with a top bar, an auto-advancing ad banner that wraps around, a gymnasium
 * list and a row of recommended coaches. initData sends a HomeReq built from the current city code
 * and location, and passes this fragment as the receiver. notifyData takes the Home2Ret reply,
 * builds the banner pages once, and fills both lists. A Timer posts to mHandler, which moves the
 * banner on the main thread; dragging stops the timer and going idle restarts it. Checking the
 * city dropdown opens a popup through stHandler, picking a city refreshes the data, and dismissing
 * the popup resets it through stHandler2.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.misarix.dx.BaseFrg;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Home2GymnasiumAdapter;
import com.misarix.dx.adapter.ViewAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ADInfo;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datainfo.RecommendInfo;
import com.misarix.dx.data.datareq.HomeReq;
import com.misarix.dx.data.datareturn.Home2Ret;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.SListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Home2Frg extends BaseFrg implements IPopupWindow {

	/**
	 * When true, the next onResume reruns setData so the top bar shows the current login state,
	 * then clears the flag so it runs once.
	 */
	public boolean needSetData=false;
	/**
	 * Used on a header tap to switch the container to its myFrg and to update its tab checkboxes.
	 */
	public MainGroupFact mainGroupFact;
	ScrollView sv0;
	LinearLayout llPoints;
	ViewPager mPager;
	ViewAdapter mPageAdapter;
	/**
	 * Banner pages: for n ads it holds n+2 views, a copy of the last ad, the n ads, then a copy of
	 * the first. For 3 ads that is 5 views, and indices 1 to 3 are the real ones.
	 */
	List<View> mViews = new ArrayList<View>();
	TimerTask mTask;
    Timer mTimer;
    /**
     * Tells whether the auto-advance timer is scheduled, so onResume and the scroll callback start
     * it only when it is not already running.
     */
    boolean isTaskRun;

    LinearLayout llGymnasium,llCoach,llLesson,llPK,llActive,llMatch,llCoaches;
    
    TextView tvMore,tvMore2;
    
    SListView gvGymnasium;
    Home2GymnasiumAdapter mGymnasiumAdapter;

	PopupWindow mPop;
	/**
	 * Single-slot array so the ViewUtil checkbox helpers can set and clear the city dropdown.
	 */
	CheckBox[] cbs=new CheckBox[1];
	
	ArrayList<RecommendInfo> mGymnasiumInfos=new ArrayList<>();
	ArrayList<RecommendInfo> mCoachInfos=new ArrayList<>();
	
	AsyncImageLoader asyncImageLoader=new AsyncImageLoader();

	/**
	 * Starts as HOME_PAGE; refreshData switches it to HOME_PAGE_REFRESH, and nothing here sets it
	 * back.
	 */
	REQCODE reqcode=REQCODE.HOME_PAGE;
	@Override
	public void onResume() {
		super.onResume();
		if(needSetData){
			needSetData=false;
			setData();
		}
		// Restarts the timer only once banner pages exist; the first start happens in addAD.
		if(!isTaskRun && mViews.size()>0){
			startTask();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Stops the timer while the fragment is paused, so no page changes are posted in the
		// background.
		stopTask();
	}

	@Override
	protected void doInflaterView(LayoutInflater mInflater, ViewGroup mContainer) {
		view = mInflater.inflate(R.layout.home2, mContainer, false);
	}
	
	void setData(){
		if(MyApplication.getInstance().isLogin()){
			// Logged in: the left label is cleared and the avatar loads asynchronously, with a
			// placeholder until it arrives.
			topBar.setLeft("", 0,this);
			topBar.topBar_llHeader.setVisibility(View.VISIBLE);
			asyncImageLoader.showImageAsyn(topBar.topBar_ivHeader, MyApplication.getInstance().userInfo.img,R.mipmap.header_no_1);
		}else{
			topBar.setLeft("登录", 0, this);
			topBar.topBar_llHeader.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.topBar_tvSearch.setVisibility(View.VISIBLE);
		
		topBar.topBar_cbDropdown.setText(MyApplication.getInstance().myCityInfo.cityname);
		topBar.topBar_cbDropdown.setVisibility(View.VISIBLE);
		
		setData();
		
		sv0=(ScrollView)view.findViewById(R.id.sv0);
		llPoints=(LinearLayout)view.findViewById(R.id.llPoints);

		mPager = (ViewPager)view.findViewById(R.id.vp1);
		android.view.ViewGroup.LayoutParams param = mPager.getLayoutParams();
		// The banner is 0.375 of the screen width tall, e.g. 1080 px wide gives 405 px.
		param.height = (int) (MyApplication.getInstance().widthPX * 0.375F);
		mPager.setLayoutParams(param);
		mPageAdapter = new ViewAdapter(mViews);
		mPager.setAdapter(mPageAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Records manual swipes so auto-advance continues from the page shown.
				pageIndex=position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				// When a drag settles, setCurrentItem moves a duplicate edge page back to its real
				// page and the timer restarts. Dragging stops the timer so it cannot jump pages
				// mid-gesture.
				if(state==ViewPager.SCROLL_STATE_IDLE && !isTaskRun){
					setCurrentItem();
					startTask();
				}else if(state==ViewPager.SCROLL_STATE_DRAGGING && isTaskRun){
					stopTask();
				}
			}
		});

		llGymnasium=(LinearLayout)view.findViewById(R.id.llGymnasium);
		llCoach=(LinearLayout)view.findViewById(R.id.llCoach);
		llLesson=(LinearLayout)view.findViewById(R.id.llLesson);
		llPK=(LinearLayout)view.findViewById(R.id.llPK);
		llActive=(LinearLayout)view.findViewById(R.id.llActive);
		llMatch=(LinearLayout)view.findViewById(R.id.llMatch);
		llCoaches=(LinearLayout)view.findViewById(R.id.llCoaches);
		
		tvMore=(TextView)view.findViewById(R.id.tvMore);
		tvMore2=(TextView)view.findViewById(R.id.tvMore2);
		
		gvGymnasium=(SListView)view.findViewById(R.id.gvList);
		mGymnasiumAdapter=new Home2GymnasiumAdapter(getActivity(), mGymnasiumInfos, asyncImageLoader);
		gvGymnasium.setAdapter(mGymnasiumAdapter);
		
		llGymnasium.setOnClickListener(this);
		llCoach.setOnClickListener(this);
		llLesson.setOnClickListener(this);
		llPK.setOnClickListener(this);
		llActive.setOnClickListener(this);
		llMatch.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		tvMore2.setOnClickListener(this);

		topBar.topBar_cbDropdown.setTag(R.id.topBar_cbDropdown, 1001);
		cbs[0]=topBar.topBar_cbDropdown;
		topBar.topBar_ivHeader.setOnClickListener(this);
		topBar.topBar_cbDropdown.setOnClickListener(this);
	}

	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected void initData(){
		// The reply comes back to notifyData; the request code in reqcode decides there whether
		// the lists are replaced or appended to.
		HomeReq homeReq=new HomeReq(MyApplication.getInstance().myCityInfo.citycode,MyApplication.getInstance().locInfo.lat,MyApplication.getInstance().locInfo.lon);
    	HcHttpRequest.getInstance().doReq(reqcode, homeReq,new Home2Ret(), this,getActivity());
	}
	
	protected void refreshData() {//刷新时切换请求码
		// Changes the request code so the reply clears the lists instead of appending to them.
		reqcode=REQCODE.HOME_PAGE_REFRESH;
		initData();
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A header tap does something only when logged in: it shows MyFrg and checks tab index 3.
		if(v.getId()==R.id.topBar_ivHeader){
			if(MyApplication.getInstance().isLogin()){
				mainGroupFact.changeFragment(mainGroupFact.myFrg, "MyFrg", false);
				ViewUtil.setCbs(mainGroupFact.cbs, 3);
			}
		}else if(v.getId()==R.id.vLeft){
			Intent intent = new Intent(getActivity(), LoginAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId()==R.id.topBar_cbDropdown){
			// Acts only when the tap leaves the dropdown checked; stHandler opens the popup 100 ms
			// later.
			if(topBar.topBar_cbDropdown.isChecked()){
				stHandler.sendEmptyMessageDelayed(0, 100);
			}
		}else if(v.getId()==R.id.llGymnasium||v.getId()==R.id.tvMore2){
			Intent intent = new Intent(getActivity(), GymnasiumListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId()==R.id.llCoach||v.getId()==R.id.tvMore){
			Intent intent = new Intent(getActivity(), CoachListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId()==R.id.llLesson){
			Intent intent = new Intent(getActivity(), LessonListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId()==R.id.llPK){
			Intent intent = new Intent(getActivity(), DevelopingAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId()==R.id.llActive){
			Intent intent = new Intent(getActivity(), ActiveList3Act.class);
			getActivity().startActivity(intent);
		}else if(v.getId()==R.id.llMatch){
			Intent intent = new Intent(getActivity(), MatchList3Act.class);
			getActivity().startActivity(intent);
		}
	}
	@Override
	protected void notifyData(Object object) {
		super.notifyData(object);
		if(object instanceof Home2Ret){
			Home2Ret homeRet=(Home2Ret)object;
			// addAD returns at once if pages exist, so only the first reply fills the banner and a
			// refresh leaves it unchanged.
			addAD(homeRet.ads);
			// On a refresh both lists are emptied first; on the first load the new items are
			// appended.
			if(homeRet.reqCode==REQCODE.HOME_PAGE_REFRESH){
				mGymnasiumInfos.clear();
				mCoachInfos.clear();
			}
			mGymnasiumInfos.addAll(homeRet.gymnasiums);
			mGymnasiumAdapter.notifyDataSetChanged();
			
			mCoachInfos.addAll(homeRet.coachs);
			// Rebuilds the whole coach row from mCoachInfos.
			addCoaches();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Runs on the main thread for each timer tick: advance one page, then wrap.
			pageIndex++;
			setCurrentItem();
		};
	};
	
	/**
	 * Starts at 1, the first real ad, because index 0 holds a copy of the last ad.
	 */
	int pageIndex=1;
    private void setCurrentItem() {
    	// Wraps only with more than two pages, which one ad already gives (three views). With 5
    	// views, index 4 (the copy of the first ad) becomes 1 and index 0 becomes 3. A timer tick
    	// from 3 therefore goes straight to 1, and the jump is made without animation.
    	if(mViews.size()>2){
			if(pageIndex==0){
				pageIndex=mViews.size()-2;
			}else if(pageIndex==mViews.size()-1){
				pageIndex=1;
			}
    	}
		setPoint();
		mPager.setCurrentItem(pageIndex, false); 
    }
    private void startTask() {
		isTaskRun = true;
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer thread. It only posts to mHandler, which bumps the index
				// and moves the pager on the main thread.
				mHandler.sendEmptyMessage(0);
			}
		};
		// First advance after 5 s, then every 5 s. Each start creates a new Timer, so the old
		// one is cancelled first.
		mTimer.schedule(mTask, 5000, 5000);
    }
    private void stopTask() {
		isTaskRun = false;
		if (mTimer != null) {
			mTimer.cancel();
		}
    }
    
	Handler stHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Marks checkbox index msg.what as checked, and creates the city popup under the top
			// bar's right view only if none is open.
			ViewUtil.setCbs(cbs, msg.what);
			if(mPop==null&&msg.what==0){
				mPop=ViewUtil.showCityListPopCenter(getActivity(), Home2Frg.this, topBar.vRight, getActivity().getLayoutInflater(), 0.8f);
			}
		}
	};
	Handler stHandler2=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Clears the checkbox and drops the popup reference, so the next check of the dropdown
			// builds a new popup.
			ViewUtil.cleanCbs(cbs);
			mPop=null;
		}
	};
	
	void adClick(ADInfo adInfo){
		// Only opentype 1 responds: it opens a web view titled with the ad content, and its value
		// is openparam passed through StrUtil.dealUrlStr. Other types ignore the tap.
		if(adInfo.opentype==1){
	    	Intent intent = new Intent(getActivity(), WebViewCodeAct.class);
	    	PassInfo p=new PassInfo();
	    	p.title=adInfo.content;
	    	p.value= StrUtil.dealUrlStr(adInfo.openparam);
	    	intent.putExtra("PassInfo", p);
			getActivity().startActivity(intent);
		}
	}
    
	private void addAD(final ArrayList<ADInfo> ads) {
		// Skips the work when the fragment has no live activity, because the inflater comes from
		// that activity cast to MainGroupFact.
		if (getActivity() == null || getActivity().isFinishing()) return;
		// The banner is built only once per fragment instance.
		if (mViews.size() > 0) return;
		// the last ad is duplicated in front and the first one at the end for endless paging
		for (int i = 0; i < ads.size(); i++) {
			final int index=i;
			// Before the first real ad, adds a copy of the last ad, so ads A,B,C give C,A,B,C,A
			// and a single ad A gives A,A,A.
			if(i==0){
				View v = ((MainGroupFact) getActivity()).getMyLayoutInflater().inflate(R.layout.item_ad, null, false);
				ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
				android.view.ViewGroup.LayoutParams param = iv.getLayoutParams();
				param.height = (int) (MyApplication.getInstance().widthPX * 0.375F);
				iv.setLayoutParams(param);
				asyncImageLoader.showImageAsyn(iv, "http://image.sportsapp.example/app/" + ads.get(ads.size()-1).img, R.mipmap.img_no_16_9);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						adClick(ads.get(ads.size()-1));
					}
				});
				mViews.add(v);
			}
			
			View v_ad = ((MainGroupFact) getActivity()).getMyLayoutInflater().inflate(R.layout.item_ad, null, false);
			ImageView iv_ad = (ImageView) v_ad.findViewById(R.id.ivAD);
			android.view.ViewGroup.LayoutParams param_ad = iv_ad.getLayoutParams();
			param_ad.height = (int) (MyApplication.getInstance().widthPX * 0.375F);
			iv_ad.setLayoutParams(param_ad);
			asyncImageLoader.showImageAsyn(iv_ad, "http://image.sportsapp.example/app/" + ads.get(i).img, R.mipmap.img_no_16_9);
			iv_ad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// index is a final per-iteration copy, so each page opens its own ad.
					adClick(ads.get(index));
				}
			});
			mViews.add(v_ad);
			
			// After the last real ad, adds a copy of the first to close the loop.
			if(i==ads.size()-1){
				View v = ((MainGroupFact) getActivity()).getMyLayoutInflater().inflate(R.layout.item_ad, null, false);
				ImageView iv = (ImageView) v.findViewById(R.id.ivAD);
				android.view.ViewGroup.LayoutParams param = iv.getLayoutParams();
				param.height = (int) (MyApplication.getInstance().widthPX * 0.375F);
				iv.setLayoutParams(param);
				asyncImageLoader.showImageAsyn(iv, "http://image.sportsapp.example/app/" + ads.get(0).img, R.mipmap.img_no_16_9);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						adClick(ads.get(0));
					}
				});
				mViews.add(v);
			}
		}

		// The adapter must learn of the new pages before setCurrentItem moves to pageIndex and the
		// timer starts.
		mPageAdapter.notifyDataSetChanged();
		setCurrentItem();
		startTask();
	}

	private void setPoint() {
		if (getActivity() == null || getActivity().isFinishing()) return;
		llPoints.removeAllViews();
		// Draws one dot per real ad, leaving out the two duplicate edge pages; the dot at
		// pageIndex uses the selected image. With 5 views the dots stand for indices 1 to 3.
		for (int i = 1; i < mViews.size()-1; i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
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
	
	private void addCoaches() {
		if (getActivity() == null || getActivity().isFinishing()) return;
		llCoaches.removeAllViews();
		for (int i = 0; i < mCoachInfos.size(); i++) {
			final RecommendInfo coachInfo=mCoachInfos.get(i);
			View view = getActivity().getLayoutInflater().inflate(R.layout.item_home2_coach, null); 
			LinearLayout vItem=(LinearLayout)view.findViewById(R.id.vItem);
			ImageView ivImg=(ImageView)view.findViewById(R.id.ivImg);
			TextView tvName=(TextView)view.findViewById(R.id.tvName);
			TextView tvAge=(TextView)view.findViewById(R.id.tvAge);
			TextView tvSport=(TextView)view.findViewById(R.id.tvSport);

			// Every coach item after the first gets a left margin to space the row.
			if (i > 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins((int)getActivity().getResources().getDimension(R.dimen.margin_few), 0, 0, 0);
				vItem.setLayoutParams(params);
			}
			
			vItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies the RecommendInfo fields into a CoachInfo and passes it under the key
					// "CoachInfo".
					Intent intent = new Intent(getActivity(), CoachInfo2Act.class);
					CoachInfo c=new CoachInfo();
					c.userid=coachInfo.openid;
					c.img=coachInfo.img;
					c.username=coachInfo.recommendname;
					c.sex=coachInfo.sex;
					c.price=coachInfo.presentprice;
					c.content=coachInfo.content;
					c.sports=coachInfo.sporttypename;
					c.workage=coachInfo.workage;
					c.lev=coachInfo.lev;
					intent.putExtra("CoachInfo", c);
					getActivity().startActivity(intent);
				}
			});
			
			android.view.ViewGroup.LayoutParams param_iv = ivImg.getLayoutParams();
			// Square image side is (screen width minus 35 dp) / 4, so four fit across. At 1080 px
			// and density 3, 35 dp is 105 px, giving 975/4 = 243 px after integer division; tvAge
			// takes the same width.
			param_iv.height=(MyApplication.getInstance().widthPX-StrUtil.dp2px(getActivity(), 35))/4;
			param_iv.width=param_iv.height;
			ivImg.setLayoutParams(param_iv);
        	android.view.ViewGroup.LayoutParams param_tv = tvAge.getLayoutParams();
        	param_tv.width=param_iv.width;
			tvAge.setLayoutParams(param_tv);
			
			asyncImageLoader.showImageAsyn(ivImg, "http://image.sportsapp.example/app/"+coachInfo.img, R.mipmap.img_no_16_9);
			tvName.setText(coachInfo.recommendname);
			tvAge.setText(coachInfo.workage+"年教龄");
			tvSport.setText(coachInfo.sporttypename);
			llCoaches.addView(view);
		}
	}
	@Override
	public void onPopDismiss() {
		// The checkbox and popup reset happen 100 ms later in stHandler2.
		stHandler2.sendEmptyMessageDelayed(0, 100);
	}
	@Override
	public void onItemOnclick(int blockIndex,int itemId,String title) {
		// Only block 0, the city list, is handled: the popup closes and the label shows the pick.
		// Only a city code different from the current one changes the city and refreshes; choosing
		// the same city just updates the label.
		if(blockIndex==0){
			ViewUtil.hidePop(mPop);
			topBar.topBar_cbDropdown.setText(title);
			if(MyApplication.getInstance().myCityInfo.citycode!=itemId){
				MyApplication.getInstance().changeCity(itemId);
				refreshData();
			}
		}
	}
}
