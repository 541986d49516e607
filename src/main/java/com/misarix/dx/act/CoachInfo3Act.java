/*
 * Shows a coach's profile page and handles its actions: follow, chat, phone, share, viewing
 * photos, the certification page and all comments. onCreate takes a CoachInfo from the intent
 * extras, or an empty one, builds the views and sends one request keyed by the coach's userid. The
 * reply reaches notifyData, which fills coachInfo2Ret and then the header, sport tags,
 * certification icons, description, photo strip, comments and lesson list. Click handlers read
 * coachInfo and coachInfo2Ret, so they see placeholder values until the reply arrives. A broadcast
 * receiver for "IF_Finish" is registered in onCreate and unregistered in onDestroy.
 */
package com.misarix.dx.act;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct_SSO;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CoachLessonListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datareq.CoachInfoReq;
import com.misarix.dx.data.datareq.GuanZhuReq;
import com.misarix.dx.data.datareturn.CoachInfo2Ret;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IScrollViewOnScroll;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.venue.activitys.ImageDetail;
import com.misarix.dx.view.CircularImage;
import com.misarix.dx.view.EJScrollView;
import com.misarix.dx.view.SeeMore;

import java.util.ArrayList;

/**
 * 教练详情页
 */
public class CoachInfo3Act extends BaseAct_SSO implements IScrollViewOnScroll{
	/**
	 * Runs in a fixed order: layout, views, intent data, adapter link, request, receiver
	 * registration.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coachinfo3);
		// 视图、控件初始化
		layoutInflater = getLayoutInflater();
		popUtil = new PopUtil(this, getLayoutInflater());
		// Must run before the adapter assignment below, because initView is what creates
		// mLessonAdapter; swapping the two would throw a NullPointerException.
		initView();
		Bundle bundle = getIntent().getExtras();
		// Only a "CoachInfo" extra is read; a bundle without that key leaves coachInfo null here.
		if(bundle != null && bundle.containsKey("CoachInfo")){
			coachInfo = (CoachInfo) bundle.get("CoachInfo");
		}
		// From this point coachInfo is never null, so initData and the click handlers can read
		// coachInfo.userid without checks.
		if(coachInfo == null){
			coachInfo = new CoachInfo();
		}
		// 给适配器赋值CoachInfo
		mLessonAdapter.coachInfo = coachInfo;
		// Fires the profile request; its CoachInfo2Ret answer is rendered in notifyData.
		initData(REQCODE.COACH_INFO2);
		IntentFilter filter = new IntentFilter();
		// 设定广播接收的行为信息
		filter.addAction("IF_Finish");
		//广播注册
		registerReceiver(mReceiver, filter);
	}
	
	/**
	 * 998 is the request code that the chat button passes to ViewUtil.isLogin and
	 * ViewUtil.toLogin, so a successful login from there goes straight on to the chat login, using
	 * the IM ids from the last profile reply.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 998) {// 登陆进行聊天
			ChatUtil.loginUmeng(this, coachInfo2Ret.imuserid, coachInfo2Ret.imappkey, true);
		}
	}

	/**
	 * Left empty on purpose; this screen's replies are handled in notifyData.
	 */
	@Override
	protected void Success(int _ActionCode, JSONObject response) {
	}

	@Override
	protected void Exception(int _ActionCode, String errMsg) {
	}

	@Override
	protected void Failed(int _ActionCode, int errCode) {
	}

	@Override
	public void requestInit() {
	}

	@Override
	public void requestOtherInit() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; Android throws
		// IllegalArgumentException when unregistering a receiver that was never registered.
		unregisterReceiver(mReceiver);
		
	}
	
	@Override
	protected void initView() {
		// Binds every view field and sets their listeners; it also creates the lesson adapter over
		// mLessonInfos, so that list and the adapter share one backing list.
		super.initView();
		llBtns = (LinearLayout) findViewById(R.id.llBtns);
		llBtnGZ = (LinearLayout) findViewById(R.id.llBtnGZ);
		llBtnChat = (LinearLayout) findViewById(R.id.llBtnChat);
		llBtnTel = (LinearLayout) findViewById(R.id.llBtnTel);
		concernTv = (TextView) findViewById(R.id.concernTv);
		vPage = (LinearLayout) findViewById(R.id.vPage);
		sv0 = (EJScrollView) findViewById(R.id.sv0);
		// Scroll positions are passed to onScroll, whose body is empty.
		sv0.setIScrollViewOnScroll(this);
		vTopBarItem = (RelativeLayout)findViewById(R.id.vTopBarItem);
		topbar_ivLeft0 = (TextView) findViewById(R.id.topbar_ivLeft0);
		// Replaces the right toolbar icon with the share icon; the click on it is handled in
		// onClick.
		topbar_ivRight0 = (ImageView) findViewById(R.id.topbar_ivRight0); topbar_ivRight0.setImageResource(R.mipmap.venues_btn_share_nor);
		topbar_tvCenter = (TextView) findViewById(R.id.topbar_tvCenter);
		ivHeader = (ImageView) findViewById(R.id.ivHeader);
		tvName = (TextView) findViewById(R.id.tvName);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		tvPoint = (TextView) findViewById(R.id.tvPoint);
		tvPoint1 = (TextView) findViewById(R.id.tvPoint1);
		tvPoint2 = (TextView) findViewById(R.id.tvPoint2);
		tvViewCnt = (TextView) findViewById(R.id.tvViewCnt);
		tvAge = (TextView) findViewById(R.id.tvAge);
		llItems = (LinearLayout) findViewById(R.id.llItems);
		llAuth = (LinearLayout) findViewById(R.id.llAuth);
		ivAuth1 = (ImageView) findViewById(R.id.ivAuth1);
		ivAuth2 = (ImageView) findViewById(R.id.ivAuth2);
		tvMsg1 = (TextView) findViewById(R.id.tvMsg1);
		vSeeMore1 = (SeeMore) findViewById(R.id.vSeeMore1);
		llClass = (LinearLayout) findViewById(R.id.llClass);
		lvLesson = (ListView) findViewById(R.id.lvLesson);
		// mLessonInfos is the adapter's data, so notifyData adds lessons to that list and then
		// calls notifyDataSetChanged instead of building a new adapter.
		mLessonAdapter = new CoachLessonListAdapter(this, mLessonInfos);
		lvLesson.setAdapter(mLessonAdapter);
		llPhoto = (LinearLayout) findViewById(R.id.llPhoto);
		hsvPhotos = (HorizontalScrollView) findViewById(R.id.hsvPhotos);
		llPhotos = (LinearLayout) findViewById(R.id.llPhotos);
		llComment = (LinearLayout) findViewById(R.id.llComment);
		llComments = (LinearLayout) findViewById(R.id.llComments);
		emptyCommentIv = (ImageView) findViewById(R.id.emptyCommentIv);
		llAllComment = (LinearLayout) findViewById(R.id.llAllComment);
		tvCommentCnt = (TextView) findViewById(R.id.tvCommentCnt);
		
		// 监听事件
		llBtnGZ.setOnClickListener(this);
		llBtnChat.setOnClickListener(this);
		llBtnTel.setOnClickListener(this);
		topbar_ivLeft0.setOnClickListener(this);
		topbar_ivRight0.setOnClickListener(this);
		ivHeader.setOnClickListener(this);
		llAuth.setOnClickListener(this);
		llAllComment.setOnClickListener(this);
		
		// Brings back the bottom button bar when a touch ends. Returning false lets the scroll
		// view still handle the event, so scrolling works as before.
		sv0.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both fade sets are rebuilt on every touch event; each is a 2000 ms alpha change,
				// hideAnim from 1 to 0 and showAnim from 0 to 1.
				hideAnim = new AnimationSet(true);
				showAnim = new AnimationSet(true);
				AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f,0.0f);
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
				hideAnim.addAnimation(alphaAnimation1);
				hideAnim.setDuration(2000);
				showAnim.addAnimation(alphaAnimation);
				showAnim.setDuration(2000);
				final int y = (int) event.getY();
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mMotionY = y;
					break;
				case MotionEvent.ACTION_UP:
					// 抬起时重新显示底部按钮
					if(llBtns.getVisibility() == View.GONE){
						llBtns.startAnimation(showAnim);
						llBtns.setVisibility(View.VISIBLE);
					}
					mMotionY = y;
					break;
				}  
				return false;
			}
		});
	}
	
	/**
	 * req
	 */
	void initData(REQCODE reqCode){
		// Keyed only by coachInfo.userid; the activity is passed as both callbacks, and the parsed
		// CoachInfo2Ret is handled in notifyData.
		CoachInfoReq req = new CoachInfoReq(coachInfo.userid);
		HcHttpRequest.getInstance().doReq(reqCode, req, new CoachInfo2Ret(), this, this);
	}
	/**
	 * 关注
	 */
	void gz() {
		// Sends a follow request for this coach; the StatusRet reply, tagged USER_GZ, updates
		// concernTv in notifyData.
		GuanZhuReq req = new GuanZhuReq(coachInfo.userid, 0);
		HcHttpRequest.getInstance().doReq(REQCODE.USER_GZ, req, new StatusRet(), this,
				this);
	}

	/**
	 * Dispatches by view id after the base class has handled the click; each branch maps one
	 * button to one action.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbar_ivLeft0) {
			// The back button closes the screen through MyApplication.removeAct, not through a
			// direct finish call here.
			MyApplication.getInstance().removeAct(this);
		} else if (v.getId() == R.id.topbar_ivRight0) { // share
			share(0, coachInfo.userid);
		} else if (v.getId() == R.id.ivHeader) {
			// Uses coachInfo2Ret.img, which is only filled after the profile reply; before that it
			// is the default of an empty CoachInfo2Ret.
			popUtil.showBigPhotoView(vPage, coachInfo2Ret.img);
		} else if (v.getId() == R.id.llAuth) {
			Intent intent = new Intent(this, CoachAuthAct.class);
			// Passes the certification type string unchanged so CoachAuthAct can choose what to
			// show.
			intent.putExtra("sel_type", coachInfo2Ret.aptitudetype);
			startActivity(intent);
		} else if (v.getId() == R.id.llAllComment) {
			CommentTypeInfo item = new CommentTypeInfo();
			item.id = coachInfo.userid;
			// The comment list is opened for this coach's userid with type 1.
			item.type = 1;
			Intent intent = new Intent(this, CommentAct.class);
			intent.putExtra("CommentTypeInfo", item);
			startActivity(intent);
		} else if (v.getId() == R.id.llBtnGZ) {
			gz();
		} else if (v.getId() == R.id.llBtnChat) {
			if (ViewUtil.isLogin(this, 998, 0)) {// 登陆进行聊天,否则跳转登录界面进行聊天
				// The chat opens only when ChatUtil already reports an IM login; otherwise the
				// login screen opens with code 998, and onActivityResult picks up from there.
				if(ChatUtil.isLogin()){
					ChatUtil.startIMChat(this, coachInfo2Ret.imuserid, coachInfo2Ret.imappkey);
				}
				else ViewUtil.toLogin(this, 998, 0);
			}
		} else if (v.getId() == R.id.llBtnTel) {
			// Opens the phone popup with a fixed number string, not a number taken from the
			// coach's data.
			popUtil.showPopListView(vPage, "4000123456");
		}
	}
	
	/**
	 * rsp
	 */
	@Override
	public void notifyData(Object obj) {
		// Sorts replies by their runtime type: the profile, share content, or a status reply.
		super.notifyData(obj);
		if (obj instanceof CoachInfo2Ret) {
			coachInfo2Ret = null;
			coachInfo2Ret = (CoachInfo2Ret) obj;
			topbar_tvCenter.setText(coachInfo2Ret.username);
			ImageLoadHelper
					.loadPicWithHead(
							this,
							"http://image.sportsapp.example/app/"
									+ coachInfo2Ret.img, ivHeader);
			tvName.setText(coachInfo2Ret.username);
			tvMsg.setText(coachInfo2Ret.signature);
			// The first counter is the number of lessons in the reply, not a separate field.
			tvPoint.setText("" + coachInfo2Ret.lessons.size());
			tvPoint1.setText("" + coachInfo2Ret.studentnum);
			// The level is shown one-based, so lev 0 is displayed as 1.
			tvPoint2.setText("" + (coachInfo2Ret.lev + 1));
			tvViewCnt.setText(coachInfo2Ret.viewcnt + "人看过");
			tvAge.setText(coachInfo2Ret.workage + "年教龄");

			// 添加项目
			String[] sportitems = coachInfo2Ret.sporttypenames
					.split(new String(","));
			addItems(sportitems);

			// indexOf matches the character anywhere in the string, so a type of "1,3" lights up
			// both certification icons.
			if (coachInfo2Ret.aptitudetype.indexOf("1") >= 0) {
				ivAuth1.setImageResource(R.mipmap.coach_ic_certification_sel);
			}
			if (coachInfo2Ret.aptitudetype.indexOf("3") >= 0) {
				ivAuth2.setImageResource(R.mipmap.coach_ic_certification_sel);
			}
			tvMsg1.setText(coachInfo2Ret.content);
			// More than three lines shows the SeeMore control, tied to tvMsg1 and sv0 so that it
			// can expand the text and scroll; three lines or fewer hide it.
			if (tvMsg1.getLineCount() > 3) {
				vSeeMore1.setVisibility(View.VISIBLE);
				vSeeMore1.setTvAndSv(tvMsg1, sv0);
			} else {
				vSeeMore1.setVisibility(View.GONE);
			}

			// Photos are drawn before comments and lessons; each helper reads coachInfo2Ret, so it
			// must be assigned first.
			addPhotos();
			addComments();
			// 添加课程
			if (coachInfo2Ret.lessons.size() == 0 || coachInfo2Ret.lessons == null) {
				llClass.setVisibility(View.GONE);
			}
			// Appends to the adapter's shared list and then redraws it.
			mLessonInfos.addAll(coachInfo2Ret.lessons);
			mLessonAdapter.notifyDataSetChanged();
		} else if (obj instanceof ShareContentRet) {
			// Keeps the returned share content and repeats the share call that the toolbar button
			// makes, with the same arguments.
			shareContentRet = (ShareContentRet) obj;
			share(0, coachInfo.userid);
		} else if (obj instanceof StatusRet) {
			StatusRet statusRet = (StatusRet) obj;
			// Only a follow reply changes the label; other StatusRet replies are ignored here.
			if (statusRet.reqCode == REQCODE.USER_GZ) {
				ToastUtil.showToast(statusRet.message);
				concernTv.setText("已关注");
			}
		}
	}

	/**
	 * 添加项目
	 */
	private void addItems(String[] sportitems) {
		// Inflates one tag per name after splitting on commas, in order; llItems is not cleared
		// first, so each call adds more tags.
		for (int i = 0; i < sportitems.length; i++) {
			String item = sportitems[i];
			View vItem = layoutInflater.inflate(R.layout.item_coach2_sport,
					null);
			TextView tvName = (TextView) vItem.findViewById(R.id.tvName);
			tvName.setText(sportitems[i]);
			llItems.addView(vItem);
		}
	}

	/**
	 * 添加图片
	 */
	private void addPhotos() {
		// Clears the strip first, so a repeated call replaces the photos instead of adding to
		// them.
		llPhotos.removeAllViews();
		// String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two names; empty
		// names in the middle are skipped by the check below.
		String[] pics = coachInfo2Ret.detailimg.split(",");
		final ArrayList<String> arrPhotos = new ArrayList<String>();
		for (int i = 0; i < pics.length; i++) {
			final String pic = pics[i];
			if (!StrUtil.isEmpty(pic)) {
				arrPhotos.add(pic);
			} else {
				continue;
			}
			// index is this photo's position in arrPhotos, counting only non-empty names. For
			// example, the third photo shown opens the viewer at index 2 of
			// arrPhotos.
			final int index = arrPhotos.size() - 1;
			View vItem = layoutInflater.inflate(R.layout.item_coach2_photo,
					null);
			LinearLayout vItem_Photo = (LinearLayout) vItem
					.findViewById(R.id.vItem);
			ImageView ivPhoto = (ImageView) vItem.findViewById(R.id.ivImg);
			// i counts raw split positions, empty names included; every photo except the one at
			// raw position 0 gets a right margin of R.dimen.one.
			if (i > 0) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, (int) (getResources().getDimension(R.dimen.one)), 0);
				vItem_Photo.setLayoutParams(lp);
			}
			ViewGroup.LayoutParams params = ivPhoto.getLayoutParams();
			// Each thumbnail is a square half the width stored in widthPX; for example 1080 px
			// gives 540 by 540.
			params.height = MyApplication.getInstance().widthPX / 2;
			params.width = params.height;
			ivPhoto.setLayoutParams(params);
			String url = "http://image.sportsapp.example/app/" + pic;
			ImageLoadHelper.loadPic(this, url, ivPhoto, R.mipmap.img_no_16_9);
			ivPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 图片显示
					Intent intent = new Intent(CoachInfo3Act.this,
							ImageDetail.class);
					// Every thumbnail passes the same full list, so the viewer can page through
					// all the photos from the one that was tapped.
					intent.putExtra("data", arrPhotos);
					intent.putExtra("index", index);
					startActivity(intent);
				}
			});
			llPhotos.addView(vItem);
		}
		// The whole photo section is hidden when no non-empty name was found.
		if (arrPhotos.size() == 0 || arrPhotos == null) {
			llPhoto.setVisibility(View.GONE);
		} else
			llPhoto.setVisibility(View.VISIBLE);
	}

	/**
	 * 添加评论
	 */
	private void addComments() {
		// The header count comes from commentnum, while the rows below come from the comments
		// list, so the two can differ in size.
		if (coachInfo2Ret.commentnum > 0) {
			tvCommentCnt.setText("全部评价(" + coachInfo2Ret.commentnum + ")");
			emptyCommentIv.setVisibility(View.GONE);
			llAllComment.setVisibility(View.VISIBLE);
		} else {
			tvCommentCnt.setText("全部评价(0)");
			emptyCommentIv.setVisibility(View.VISIBLE);
			llAllComment.setVisibility(View.GONE);
		}
		// Adds one row per returned comment with avatar, name, formatted time and text; llComments
		// is not cleared first.
		for (int i = 0; i < coachInfo2Ret.comments.size(); i++) {
			Comment2Info info = coachInfo2Ret.comments.get(i);
			View vItem = layoutInflater.inflate(R.layout.item_coach2_comment,
					null);
			CircularImage ivHeader = (CircularImage) vItem.findViewById(R.id.ivHeader);
			TextView tvName = (TextView) vItem.findViewById(R.id.tvName);
			TextView tvTime = (TextView) vItem.findViewById(R.id.tvTime);
			TextView tvMsg = (TextView) vItem.findViewById(R.id.tvMsg);
			
			ImageLoadHelper.loadPicWithHead(this,
					"http://image.sportsapp.example/app/" + info.img, ivHeader);
			tvName.setText(info.username);
			tvTime.setText(StrUtil.getTimeStrByTimestamp(info.commenttime));
			tvMsg.setText(info.content);
			llComments.addView(vItem);
		}
	}
	
	/**
	 * Shares mLessonInfos with the list view and receives coachInfo in onCreate.
	 */
	CoachLessonListAdapter mLessonAdapter;
	ArrayList<LessonInfo> mLessonInfos = new ArrayList<LessonInfo>();
	CoachInfo coachInfo;
	/**
	 * Starts as an empty object, not null, so the click handlers that read it before the reply
	 * arrives do not throw.
	 */
	CoachInfo2Ret coachInfo2Ret = new CoachInfo2Ret();
	PopUtil popUtil;
	AnimationSet hideAnim;
	AnimationSet showAnim;
	
	LinearLayout llBtns, llBtnGZ, llBtnChat, llBtnTel;
	TextView topbar_ivLeft0;
	ImageView topbar_ivRight0;
	LinearLayout vPage;
	EJScrollView sv0;
	RelativeLayout vTopBarItem;
	TextView topbar_tvCenter;
	ImageView ivHeader;
	TextView tvName,tvMsg,tvPoint,tvPoint1,tvPoint2,tvViewCnt,tvAge,tvMsg1,tvCommentCnt,tvMsg2,tvNoPhoto,tvNotice;
	LinearLayout llAuth,llItems,llClass,llPhoto,llPhotos,llComment,llComments,llAllComment;
	ImageView ivAuth1,ivAuth2,emptyCommentIv;
	SeeMore vSeeMore1,vSeeMore2;
	ListView lvLesson;
	HorizontalScrollView hsvPhotos;
	TextView concernTv;
	
	LayoutInflater layoutInflater;
	/**
	 * Takes the touch Y on down and on up in the sv0 touch listener.
	 */
	int mMotionY = 0;
	
	/**
	 * Called by sv0 as it scrolls, through the listener set in initView; the body is empty, so
	 * scrolling changes nothing here.
	 */
	@Override
	public void onScroll(int scrollY) { 
	}
	
	/**
	 * Sets or clears the translucent status bar flag on a copy of the window attributes, then
	 * writes them back; the flag only exists from KitKat on, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * Created with the activity so that onCreate and onDestroy register and unregister the same
	 * instance.
	 */
	MyReceiver mReceiver = new MyReceiver();
}
