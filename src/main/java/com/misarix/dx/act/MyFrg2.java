/*
 * Shows the signed-in user's avatar, name, signature and integral from the application-wide user
 * info, and opens other screens when menu rows are tapped. setData copies those fields into the
 * views. It runs from initView, on every onResume, and whenever RefreshReceiver gets a
 * receiver_tag broadcast of type 0. That receiver is registered in onCreate and unregistered in
 * onDestroy. onClick lets a signed-out user open only SettingAct2 and sends every other tap to
 * LoginAct. onActionSuccess handles one network reply, action id 1, which writes follow and fan
 * counts into the point views.
 */
package com.misarix.dx.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseFrg;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.card.act.CardListMine;
import com.misarix.dx.course.acts.CouponListMine;
import com.misarix.dx.data.datainfo.CardBagReqInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.langyalist.act.MyChallengeAct;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.act.CoachOrderListAct;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.venue.activitys.VenueListAct;

public class MyFrg2 extends BaseFrg implements OnActionListener{


	ImageView ivHeader;
	TextView tvName,tvMsg,tvPoint1,tvPoint2,tvPoint;

	LinearLayout llEditData;
	LinearLayout llOrder,llCouchOrder,llCoach,llGymnasium, llPK,llActive,llMatch, llChallenge,llPreferential,llGift, llCardBag,llWallet,llSettings,llHealthy,llAbout;

	ImageView ivRedPointCardBag,ivRedPointPreferential;

	public int State;
	public boolean needSetData =false;
	

	/**
	 * Created and registered by initReceiver and unregistered in onDestroy, so it lives for as
	 * long as the fragment is created.
	 */
	private RefreshReceiver refreshReceiver;
	/**
	 * Action string the refresh receiver filters on. A broadcast with this action and extra
	 * receiver_valuesType set to 0, or left out, re-runs setData.
	 */
	public final static String receiver_tag = "MyFrg2Receiver";
	public final static String receiver_valuesType = "type";
	/**
	 * Registers on the host activity, so it needs getActivity() to be non-null. Every registration
	 * must be matched by the unregister in onDestroy, or the activity keeps a receiver pointing at
	 * a dead fragment.
	 */
	private void initReceiver() {
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(receiver_tag);
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(receiver_tag)) {
				// A missing extra reads as 0, so a broadcast that carries only the action still
				// refreshes the views. Any other type is ignored.
				int type = intent.getIntExtra(receiver_valuesType, 0);
				switch (type) {
					case 0:
						setData();
						break;
					default:
						break;
				}
			}
		}

	}


	@Override
	protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {

		view = inflater.inflate(R.layout.my2, container, false);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment is already attached when onCreate runs, so getActivity() here returns the
		// host that the receiver is registered on.
		initReceiver();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The receiver was registered in onCreate, so this unregister always has a matching
		// registration. Unregistering a receiver that was never registered would throw
		// IllegalArgumentException.
		getActivity().unregisterReceiver(refreshReceiver);
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		LOG.Http("执行onResume");
		// Re-reads the shared user info each time the fragment comes back to the foreground, so
		// changes made while it was hidden appear.
		setData();
		getRedPoint();
	}


	@Override
	protected void initView() {
		super.initView();
		LOG.Http(MyApplication.getInstance().userInfo.signature+"!!");
		ivHeader = (ImageView) view.findViewById(R.id.ivHeader);
		// The name text view is bound to the layout id tvCity.
		tvName = (TextView) view.findViewById(R.id.tvCity);
		tvMsg = (TextView) view.findViewById(R.id.tvMsg);
		tvPoint = (TextView) view.findViewById(R.id.tvPoint);
		tvPoint1 = (TextView) view.findViewById(R.id.tvPoint1);
		tvPoint2 = (TextView) view.findViewById(R.id.tvPoint2);

		llEditData = (LinearLayout) view.findViewById(R.id.llEditData);

		llOrder = (LinearLayout) view.findViewById(R.id.llOrder);
		llCouchOrder = (LinearLayout) view.findViewById(R.id.llCouchOrder);
		llCoach = (LinearLayout) view.findViewById(R.id.llCoach);
		llGymnasium = (LinearLayout) view.findViewById(R.id.llGymnasium);
		llPK = (LinearLayout) view.findViewById(R.id.llPK);
		llActive = (LinearLayout) view.findViewById(R.id.llActive);
		llMatch = (LinearLayout) view.findViewById(R.id.llMatch);

		llPreferential = (LinearLayout) view.findViewById(R.id.llPreferential);

		llChallenge = (LinearLayout) view.findViewById(R.id.llChallenge);
		llGift = (LinearLayout) view.findViewById(R.id.llGift);

		llCardBag = (LinearLayout) view.findViewById(R.id.llCardBag);
		llWallet = (LinearLayout) view.findViewById(R.id.llWallet);
		llSettings = (LinearLayout) view.findViewById(R.id.llSettings);
		llHealthy = (LinearLayout) view.findViewById(R.id.llHealthy);
		llAbout = (LinearLayout) view.findViewById(R.id.llAbout);

		ivRedPointCardBag = (ImageView) view.findViewById(R.id.ivRedPointCardBag);
		ivRedPointPreferential = (ImageView) view.findViewById(R.id.ivRedPointPreferential);

		// Must come after every findViewById above, because setData writes into ivHeader and the
		// text views and would hit null references otherwise.
		setData();

		// The fragment itself is the listener, so every tap below is routed through onClick by
		// view id.
		llEditData.setOnClickListener(this);
		ivHeader.setOnClickListener(this);

		llOrder.setOnClickListener(this);
		llCouchOrder.setOnClickListener(this);
		llCoach.setOnClickListener(this);
		llGymnasium.setOnClickListener(this);

		llPK.setOnClickListener(this);
		llActive.setOnClickListener(this);
		llMatch.setOnClickListener(this);

		llPreferential.setOnClickListener(this);

		llChallenge.setOnClickListener(this);
		llGift.setOnClickListener(this);

		llCardBag.setOnClickListener(this);
		llWallet.setOnClickListener(this);


		llSettings.setOnClickListener(this);
		llHealthy.setOnClickListener(this);
		llAbout.setOnClickListener(this);
	}


	void getRedPoint(){
	}



	/**
	 * Builds the avatar URL by appending userInfo.img to a fixed image base path and passes a
	 * mipmap placeholder to ImageLoadHelper.
	 */
	void setData(){
		ImageLoadHelper.loadPic(getActivity(), "http://image.sportsapp.example/app/" + MyApplication.getInstance().userInfo.img, ivHeader,R.mipmap.my_headerno2);
		tvName.setText(MyApplication.getInstance().userInfo.username);
		tvMsg.setText(MyApplication.getInstance().userInfo.signature);
		// tvPoint is also written by onActionSuccess for action 1, so whichever of the two runs
		// last decides what it shows.
		tvPoint.setText(MyApplication.getInstance().userInfo.integral);

	}


	@Override
	public void onClick(View v) {

		// The base handler runs first for every tap, including taps from signed-out users.
		super.onClick(v);

		// Gate for signed-out users: the settings row still opens SettingAct2, and any other id
		// opens LoginAct. The return keeps the signed-in branches below from running.
		if (!ViewUtil.isLogin()) {
			if(v.getId() == R.id.llSettings) {
				Intent intent = new Intent(getActivity(), SettingAct2.class);
				getActivity().startActivity(intent);
			}else {
				Intent intent = new Intent(getActivity(), LoginAct.class);
				getActivity().startActivity(intent);
			}
			return;
		}

		if (v.getId() == R.id.vLeft) {
		}else if(v.getId() == R.id.ivHeader) {
			Intent intent = new Intent(getActivity(), UserInfoAct2.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llEditData) {
			Intent intent = new Intent(getActivity(), UserInfoAct2.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llOrder) {
			Intent intent = new Intent(getActivity(), OrderListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llCouchOrder) {
			Intent intent = new Intent(getActivity(), CoachOrderListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llCoach) {
			Intent intent = new Intent(getActivity(), MyCoachListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llGymnasium) {
			Intent intent = new Intent(getActivity(), VenueListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llPK) {
			Intent intent = new Intent(getActivity(), MyPKListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llActive) {
			Intent intent = new Intent(getActivity(), MyActiveListAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llMatch) {
		}else if(v.getId() == R.id.llChallenge) {
			Intent intent = new Intent(getActivity(), MyChallengeAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llPreferential) {
			// Starts the activity through the fragment rather than through getActivity(). Either
			// way the coupon list opens.
			startActivity(new Intent(getActivity(), CouponListMine.class));
		}else if(v.getId() == R.id.llGift) {
			Intent intent = new Intent(getActivity(), WebViewGiftAct.class);
			PassInfo passInfo =new PassInfo();
			passInfo.title = "邀请好友迎大礼";
			// The invitation page URL goes through StrUtil.dealUrlStr before it is sent.
			passInfo.value = StrUtil.dealUrlStr("https://api.sportsapp.example/sports/h5/invitation/code");
			// WebViewGiftAct gets its title and URL in one PassInfo under the key "PassInfo", so
			// the receiver must read the same key.
			intent.putExtra("PassInfo", passInfo);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llCardBag) {
			startActivity(new Intent(getActivity(), CardListMine.class));
		}else if(v.getId() == R.id.llWallet) {
			// The wallet screen receives a CardBagReqInfo with showtype 1 and venueid 0 under the
			// key "CardBagReqInfo".
			CardBagReqInfo cardBagReqInfo = new CardBagReqInfo();
			cardBagReqInfo.showtype = 1;
			cardBagReqInfo.venueid = 0;
			Intent intent = new Intent(getActivity(), Wallet2Act.class);
			intent.putExtra("CardBagReqInfo", cardBagReqInfo);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llSettings) {
			Intent intent = new Intent(getActivity(), SettingAct2.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llHealthy) {
			Intent intent = new Intent(getActivity(), HealthyAct.class);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.llAbout) {
			Intent intent = new Intent(getActivity(), AboutMeAct.class);
			getActivity().startActivity(intent);
		}
	}





	/**
	 * Parses the raw reply as JSON and logs it together with its message. Only a status of 200
	 * reaches the per-action switch; any other status leaves the views untouched.
	 */
	@Override
	public void onActionSuccess(int actionId, String ret) {

		JSONObject obj = JSONObject.parseObject(ret);
		int status = obj.getInteger("status");
		String msg = obj.getString("message");
		Log.i("doinit", obj.toString());
		if (msg != null)
			Log.i("doinit", msg);

		if(status == 200){
			switch (actionId) {

				case 1:
					JSONObject jo = obj.getJSONObject("infobean");
					int followNum = jo.getInteger("followNum");
					int fansNum = jo.getInteger("fansNum");
					// The empty-string concatenation turns the int into text, so
					// setText(CharSequence) is called rather than setText(int), which would treat
					// the number as a resource id. For example, followNum 12 is shown as "12".
					tvPoint.setText(""+followNum);
					tvPoint2.setText(""+fansNum);
					break;
				default:

					break;
			}
		}
	}

	/**
	 * Failed requests and exceptions leave the views as they are.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {

	}

}
