/*
 * Hosts the app's main tabbed screen. Four checkboxes act as a bottom tab bar that swaps fragments
 * into one container, an arc menu opens a venue list filtered by sport, and a sliding side menu
 * sits behind the content. onCreate wires these up, picks the opening tab from the "sel_type"
 * extra, starts an update service and sends a common-data request whose reply arrives through
 * notify. notify filters out errors and non-200 statuses before notifyData stores the result on
 * the application object. A jump to the order list is driven by needGoTo, which onResume checks
 * once and then clears.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.capricorn.ArcMenu;
import com.misarix.dx.EJAutoupdateService;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datareq.CommonReq;
import com.misarix.dx.data.datareturn.CommenRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class MainGroupFact extends SlidingFragmentActivity implements View.OnClickListener, IHttpResponse {

	LayoutInflater layoutInflater;
	AsyncImageLoader asyncImageLoader;

	DialogUtil dialogUtil;

	FragmentManager fm;
	public HomeFrg homeFrg;
	public Home2Frg home2Frg;
	public DiscoveryFrg discoveryFrg;
	public MsgFrg msgFrg;
	public MyFrg myFrg;

	ArcMenu arcMenu;
	private int[] ITEM_DRAWABLES = { R.mipmap.s_badminton, R.mipmap.s_basketball, R.mipmap.s_football, R.mipmap.s_volleyball, R.mipmap.s_pingpang };
	/**
	 * tabIndex is the opening tab, 0 to 3, taken from the launch extra and defaulting to 0;
	 * needGoTo is a one-shot request flag that onResume reads and resets.
	 */
	public int tabIndex, needGoTo;

	CheckBox cb0, cb1, cb2, cb3;
	/**
	 * Filled in initView in tab order, so an index into this array is the same index passed to
	 * ViewUtil.setCbs and matched by the tab switches below.
	 */
	public CheckBox[] cbs = new CheckBox[4];

	/**
	 * Time of the last back press that showed the exit hint; 0 means there has been none yet.
	 */
	private long mExitTime = 0;

	MyReceiver mReceiver = new MyReceiver();

	public AsyncImageLoader getMyAsyncImageLoader() {
		return asyncImageLoader;
	}

	public LayoutInflater getMyLayoutInflater() {
		return layoutInflater;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added here and removed in onDestroy, so the application's activity list stays paired
		// with this activity's lifetime.
		MyApplication.getInstance().addAct(this);
		MyApplication.getInstance().checkMyCityInfo();
		setContentView(R.layout.maingroup);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("sel_type")) {
				tabIndex = bundle.getInt("sel_type");
			}
		}
		startService(new Intent(MainGroupFact.this, EJAutoupdateService.class));

		fm = getSupportFragmentManager();

		asyncImageLoader = new AsyncImageLoader();
		layoutInflater = getLayoutInflater();
		dialogUtil = new DialogUtil(this, layoutInflater);

		// The views must exist before the tab switch below, because ViewUtil.setCbs reads the cbs
		// array that initView fills.
		initSlidingMenu(savedInstanceState);
		initView();

		homeFrg = new HomeFrg();
		home2Frg = new Home2Frg();
		discoveryFrg = new DiscoveryFrg();
		msgFrg = new MsgFrg();
		myFrg = new MyFrg();

		// Gives the home tab fragment a back-reference to this activity.
		home2Frg.mainGroupFact = this;

		// Only values 0 to 3 place a fragment, so any other extra value leaves the container empty
		// at start.
		switch (tabIndex) {
		case 0:
			changeFragment(home2Frg, "Home2Frg", false);
			break;
		case 1:
			changeFragment(discoveryFrg, "DiscoveryFrg", false);
			break;
		case 2:
			changeFragment(msgFrg, "MsgFrg", false);
			break;
		case 3:
			changeFragment(myFrg, "MyFrg", false);
			break;
		}
		ViewUtil.setCbs(cbs, tabIndex);

		CommonReq commenReq = new CommonReq();
		// The reply comes back asynchronously through notify, which routes a successful CommenRet
		// on to notifyData.
		HcHttpRequest.getInstance().doReq(REQCODE.COMMON, commenReq, new CommenRet(), this, this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("IF_ToMyOrder");
		filter.addAction("IF_Login");
		filter.addAction("IF_Logout");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 31: a request to open the order list was left by another screen
		if (needGoTo == 31)
			goToMyOrder();
		// Cleared after every resume, so a request set before the pause is acted on at most once.
		needGoTo = -1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeAct(this);
		// Releases the loader that is shared with the fragments through getMyAsyncImageLoader.
		asyncImageLoader.recyle();

		if (mReceiver != null)
			try {
				unregisterReceiver(mReceiver);
			} catch (IllegalArgumentException e) {
				if (e.getMessage().contains("Receiver not registered")) {
					// Ignore this exception. This is exactly what is desired
				} else {
					// unexpected, re-throw
					throw e;
				}
			}

	}

	void initView() {
		cb0 = (CheckBox) findViewById(R.id.cb0);
		cb1 = (CheckBox) findViewById(R.id.cb1);
		cb2 = (CheckBox) findViewById(R.id.cb2);
		cb3 = (CheckBox) findViewById(R.id.cb3);

		// Each tab checkbox carries the same value, stored under a key equal to its own view id.
		cb0.setTag(R.id.cb0, 1001);
		cb1.setTag(R.id.cb1, 1001);
		cb2.setTag(R.id.cb2, 1001);
		cb3.setTag(R.id.cb3, 1001);

		cbs[0] = cb0;
		cbs[1] = cb1;
		cbs[2] = cb2;
		cbs[3] = cb3;

		arcMenu = (ArcMenu) findViewById(R.id.vAM);
		initArcMenu(arcMenu, ITEM_DRAWABLES);

		cb0.setOnClickListener(this);
		cb1.setOnClickListener(this);
		cb2.setOnClickListener(this);
		cb3.setOnClickListener(this);
	}

	private void initSlidingMenu(Bundle savedInstanceState) {
		setBehindContentView(R.layout.menu_frame);
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(2);
	}

	/**
	 * Adds one ImageView per drawable. The click listener captures a final copy of the loop index,
	 * so each item reports its own position.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);

			final int position = i;
			menu.addItem(item, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.arg1 = position;
					// The venue list opens 200 ms after the tap, through arcHandler, rather than
					// directly inside the listener.
					arcHandler.sendMessageDelayed(msg, 200);
				}
			});
		}
	}

	/**
	 * Maps the item position in msg.arg1 to a sport key and label in SelInfo and passes it to
	 * GymnasiumListAct under "SelInfo"; for example, position 2 sends key 12. A position outside 0
	 * to 4 still starts the list, with a SelInfo that has no key or label set.
	 */
	Handler arcHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent(MainGroupFact.this, GymnasiumListAct.class);
			SelInfo selInfo = new SelInfo();
			switch (msg.arg1) {
			case 0:
				selInfo.key = 3;
				selInfo.clickRetValue = "羽毛球";
				break;
			case 1:
				selInfo.key = 4;
				selInfo.clickRetValue = "篮球";
				break;
			case 2:
				selInfo.key = 12;
				selInfo.clickRetValue = "足球";
				break;
			case 3:
				selInfo.key = 3;
				selInfo.clickRetValue = "排球";
				break;
			case 4:
				selInfo.key = 14;
				selInfo.clickRetValue = "乒乓球";
				break;
			}
			intent.putExtra("SelInfo", selInfo);
			startActivity(intent);
		};
	};

	@Override
	public void onClick(View v) {
		// Each tab first updates the checkbox states and then swaps the fragment; choosing the
		// message tab also sets needSetData on that fragment.
		switch (v.getId()) {
		case R.id.cb0:
			ViewUtil.setCbs(cbs, 0);
			changeFragment(home2Frg, "Home2Frg", false);
			break;
		case R.id.cb1:
			ViewUtil.setCbs(cbs, 1);
			changeFragment(discoveryFrg, "DiscoveryFrg", false);
			break;
		case R.id.cb2:
			ViewUtil.setCbs(cbs, 2);
			changeFragment(msgFrg, "MsgFrg", false);
			msgFrg.needSetData = true;
			break;
		case R.id.cb3:
			ViewUtil.setCbs(cbs, 3);
			changeFragment(myFrg, "MyFrg", false);
			break;
		}
	}

	@Override
	public void notify(Object data) {
		// Both branches close the loading dialog. A RetData whose status is not 200 is shown as a
		// toast and never reaches notifyData, and status 1100 also logs the user out.
		if (data instanceof ErrorData) {
			dialogUtil.stopDialog();
			ErrorData errorData = (ErrorData) data;
			doErrorData(errorData);
		} else if (data instanceof RetData) {
			dialogUtil.stopDialog();
			RetData retData = (RetData) data;
			if (retData.status != 200) {
				ToastUtil.showToast(retData.message);
				if (retData.status == 1100)
					StrUtil.setLogOut(MainGroupFact.this);
			} else
				notifyData(data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back needs two presses within 2000 ms to finish the activity. A press 3 s after the last
		// one only shows the hint and restarts the timer, while a press 1.5 s after it finishes.
		// Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			if (System.currentTimeMillis() - mExitTime > 2000) {
				ToastUtil.showToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else
				finish();
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}

	/**
	 * Replaces whatever is in the vFrg container. Every call in this class passes false, so tab
	 * switches add nothing to the back stack.
	 */
	public void changeFragment(Fragment fragment, String tag, boolean needback) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.vFrg, fragment, tag);
		if (needback)
			ft.addToBackStack(null);
		ft.commit();
	}

	public void showDialog() {
		dialogUtil.showDialog();
	}

	public void doErrorData(ErrorData errorData) {
		ToastUtil.showToast(errorData.errorMsg);
	}

	protected void notifyData(Object data) {
		if (data instanceof CommenRet) {
			CommenRet commenRet = ((CommenRet) data);
			// Stores the common data on the application, then switches to the city code of the
			// located city.
			MyApplication.getInstance().commenRet = commenRet;
			MyApplication.getInstance().changeCity(MyApplication.getInstance().getLocCityInfo().citycode);
		}
	}

	/**
	 * Selects the fourth tab and shows its fragment before opening the order list on top, so
	 * returning from that list lands on that tab.
	 */
	public void goToMyOrder() {
		ViewUtil.setCbs(cbs, 3);
		changeFragment(myFrg, "MyFrg", false);

		Intent intent = new Intent(this, MyOrderListAct.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
