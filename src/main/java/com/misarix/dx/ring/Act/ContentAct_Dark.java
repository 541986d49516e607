/*
 * Shows one day's sleep summary on a dark screen: a percentage ring and labels for total, awake,
 * light and deep sleep time. At creation it requests the saved sleep goal and today's sleep data,
 * and notifyData fills the screen as each reply arrives. Popups let the user choose a goal (saved
 * to the server), pick another date (which requests that day's data) or open a menu that leads to
 * other screens. The fields itTitle, sleeptime and sleepLoaded link the two replies, so the ring
 * is right whichever reply comes first.
 */
package com.misarix.dx.ring.Act;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.BaseAct_SSO;
import com.misarix.dx.ring.Data.ReqData.GetSleepGoalReq;
import com.misarix.dx.ring.Data.ReqData.MainDarkActReq;
import com.misarix.dx.ring.Data.ReqData.SaveSleepGoalReq;
import com.misarix.dx.ring.Data.RetData.GetSleepGoalRet;
import com.misarix.dx.ring.Data.RetData.MainDarkActRet;
import com.misarix.dx.ring.Data.RetData.SaveSleepGoalRet;
import com.misarix.dx.ring.Way;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.util.ScreenShot;
import com.misarix.dx.ring.view.RoundProgressBar;
import com.misarix.dx.ring.view.datepicker.MonthDateView;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.socialize.media.UMImage;

/**
 * Passes itself to every doReqRing call, and replies are matched in notifyData by their type and
 * reqCode.
 */
public class ContentAct_Dark extends BaseAct_SSO {
	MyMessageAlert messageAlert;
	private RoundProgressBar roundProgressBar;
	private TextView tvBand, tvDate, tvSleepTime, tvWeakTime, tvLowSleepTime, tvDeepTime, tvParent;
	private LinearLayout llTrend, llTarget, llLight, llShare;
	private RelativeLayout rlDate, rlPBar;
	private PopupWindow popupWindow;
	private boolean isBind;
	/**
	 * Message code for handler. Delivering it closes the loading dialog.
	 */
	public static final int STOP_DIALOG = 0x34;

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case STOP_DIALOG:
					stopDialog();
					break;
			}
		}
	};
	int i = 0;

	/**
	 * Empty until ConnectAct returns a result. It is sent back to ConnectAct as the "DeviceName"
	 * extra.
	 */
	private String deviceName = "";
	private Context mContext = null;
	private LayoutInflater inflater = null;
	private int progress = 0;
	private int color = 0xFF3A3A3A;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_activity_dark);
		showDialog();
		// The dialog shown above is closed by this delayed message 5 seconds later, through
		// handler, apart from any reply handling.
		handler.sendEmptyMessageDelayed(STOP_DIALOG, 5000);
		initView();
		// The ring starts at 0 and stays there until the sleep-data reply sets the real
		// percentage.
		roundProgressBar.setProgress(progress);
		// Must run after initView, because it attaches listeners to views that initView looks up;
		// run earlier, those fields would still be null.
		init();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the title again on every return to the front, so it follows isConnect after another
		// screen (such as ConnectAct) has been on top.
		if (!isConnect) {
			topBar.setTitle("未连接");
		} else {
			topBar.setTitle("已连接");
		}
	}

	/*--------------------------------------------初始化控件---------------------------------------------------*/
	protected void initView() {
		super.initView();
		if (!isConnect) {
			topBar.setTitle("未连接");
		} else {
			topBar.setTitle("已连接");
		}

		topBar.setDiveLine();
		topBar.setBground(R.color.tbar_black);
		topBar.setTitleColor(R.color.white);
		topBar.setRight("", R.mipmap.btn_homepage_menu, this);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.content_RPbar);
		rlDate = (RelativeLayout) findViewById(R.id.content_rl_date);
		llLight = (LinearLayout) findViewById(R.id.content_ll_light);
		llTrend = (LinearLayout) findViewById(R.id.content_ll_trend);
		llTarget = (LinearLayout) findViewById(R.id.content_ll_target);
		tvBand = (TextView) findViewById(R.id.content_tv_title);
		rlPBar = (RelativeLayout) findViewById(R.id.content_rl_pBar);
		llShare = (LinearLayout) findViewById(R.id.content_ll_share);
		// The band label stays hidden here, and onActivityResult hides it again after a connection
		// result.
		tvBand.setVisibility(View.INVISIBLE);
		tvBand.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		tvSleepTime = (TextView) findViewById(R.id.content_tv_sleep_time);
		tvWeakTime = (TextView) findViewById(R.id.content_tv_weak_time);
		tvLowSleepTime = (TextView) findViewById(R.id.content_tv_low_sleep);
		tvDate = (TextView) findViewById(R.id.content_date);
		tvDeepTime = (TextView) findViewById(R.id.content_tv_deeptime);
		tvParent = (TextView) findViewById(R.id.content_tv_parent);

		// The goal and the day's sleep data are requested together. If the sleep data is handled
		// first, its percentage uses whatever itTitle holds then (8 by default) and is recomputed
		// when the goal reply arrives.
		GetSleepGoalReq getSleepGoalReq = new GetSleepGoalReq();
		HcHttpRequest.getInstance().doReqRing(REQCODE.RING_GETSLEEPGOAL,
				getSleepGoalReq, new GetSleepGoalRet(), this, ContentAct_Dark.this);
		// The same date string is the label text and the request key. CalenderView falls back to
		// the label text as a request date, so both must keep this format.
		String date = Way.getTime3(System.currentTimeMillis() / 1000);
		tvDate.setText(date);
		MainDarkActReq mainDarkActReq = new MainDarkActReq(date);
		HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MAINDARKACT,
				mainDarkActReq, new MainDarkActRet(), this, ContentAct_Dark.this);
	}

	/*------------------------------------------------初始化控件---------------------------------------------------------------------*/
	private void init() {
		llTarget.setOnClickListener(this);
		llLight.setOnClickListener(this);
		llTrend.setOnClickListener(this);
		tvBand.setOnClickListener(this);
		tvDate.setOnClickListener(this);
		roundProgressBar.setOnClickListener(this);
		llShare.setOnClickListener(this);
		messageAlert = new MyMessageAlert(this);
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first; only the ids below are handled here.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.content_ll_target:
				// Opens the goal picker, which starts from the current goal in itTitle.
				showPopupWindow(view, SeekBarView());
				break;
			case R.id.content_ll_trend:
				Intent i = new Intent(ContentAct_Dark.this, TrendAct.class);
				startActivity(i);
				break;
			case R.id.content_ll_light:
				Intent intent = new Intent(this, ContentAct_Light.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
			case R.id.content_ll_share:
				// Takes the screenshot, then at once reads the file at sdcard/Screen.png and
				// shares whatever that path holds at that moment.
				ScreenShot.shoot(this);
				share(new UMImage(getBaseContext(), BitmapFactory.decodeFile("sdcard/Screen.png")));
				break;

			case R.id.content_RPbar:
				Intent eventIntent = new Intent(this, EventListDarkAct.class);
				startActivity(eventIntent);
				break;
			case R.id.content_date:
				showPopupWindow(view, CalenderView());
				break;
			case R.id.vRight:
				showPopupWindow(view,contentView());
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the date-picker popup. Tapping a day only updates sb and the label; closing the popup
	 * through view_rl_out is what requests that day's data.
	 */
	private View CalenderView() {
		View calenderview = LayoutInflater.from(this).inflate(
				R.layout.view_calender, null);
		View rlOut = calenderview.findViewById(R.id.view_rl_out);
		LinearLayout llDate = (LinearLayout) calenderview.findViewById(R.id.view_ll_date);
		llDate.setBackgroundResource(R.color.bg_date);
		final MonthDateView mDate = (MonthDateView) calenderview.findViewById(R.id.monthDateView);
		// Shared by the day-click and close listeners of this one popup. It stays empty until a
		// day is tapped.
		final StringBuffer sb = new StringBuffer();
		mDate.setmSelectBGColor(calenderview.getResources().getColor(R.color.stand_orange70));
		mDate.setmDaySize(14);
		mDate.setmCurrentColor(calenderview.getResources().getColor(R.color.stand_orange));
		mDate.setmDayColor(calenderview.getResources().getColor(R.color.white70));
		mDate.setTextView(tvDate, null);
		mDate.setDateClick(new MonthDateView.DateClick() {
			@Override
			public void onClickOnDate() {
				// Cleared before each build so that repeated taps keep only the last chosen date.
				sb.delete(0, sb.length());
				sb.append(mDate.getmSelYear() + "-");
				// getmSelMonth is zero-based here, hence the +1, and it is padded to two digits: a
				// month index of 2 with day 7 gives "year-03-07".
				if (mDate.getmSelMonth() + 1 < 10) {
					sb.append("0" + (mDate.getmSelMonth() + 1) + "-");
				} else {
					sb.append((mDate.getmSelMonth() + 1) + "-");
				}
				if (mDate.getmSelDay() < 10) {
					sb.append("0" + mDate.getmSelDay());
				} else {
					sb.append("" + mDate.getmSelDay());
				}
				tvDate.setText(sb.toString());
			}
		});
		rlOut.setOnClickListener(new View.OnClickListener() {   //退回
			@Override
			public void onClick(View view) {
				// If no day was tapped, the label's current text is requested, so closing without
				// a choice reloads the shown date.
				MainDarkActReq mainDarkActReq=new MainDarkActReq(sb.length() > 0 ? sb.toString() : tvDate.getText().toString());
				HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MAINDARKACT, mainDarkActReq,
						new MainDarkActRet(), ContentAct_Dark.this, ContentAct_Dark.this);
				disMissPopupWindow();
				// Shows the loading dialog while the chosen day's data is fetched.
				showDialog();
			}
		});
		return calenderview;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LOG.WRONG("执行onDestory_Dark");
	}

	protected void showPopupWindow(View view, View contentView) {
		super.showPopupWindow(view, contentView);
	}

	@Override
	protected void disMissPopupWindow() {
		super.disMissPopupWindow();
	}

	/**
	 * Builds the menu popup. Every entry closes the popup first. Heart test, reminders and camera
	 * need a connection and otherwise show a "connect device" toast.
	 */
	private View contentView() {
		Log.i("AllActivity", "contentView");
		View contentview = LayoutInflater.from(this).inflate(R.layout.view_menu_dark, null);
		RelativeLayout rlOver=(RelativeLayout)contentview.findViewById(R.id.view_rl_over);
		LinearLayout tvHeartTest = (LinearLayout) contentview.findViewById(R.id.view_tv_heart_test);
		LinearLayout tvDevice = (LinearLayout) contentview.findViewById(R.id.view_tv_device);
		LinearLayout tvRemind = (LinearLayout) contentview.findViewById(R.id.view_tv_remind);
		LinearLayout tvCamera = (LinearLayout) contentview.findViewById(R.id.view_tv_camera);
		tvRemind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				disMissPopupWindow();
				if (isConnect) {
					Intent i = new Intent(ContentAct_Dark.this, SettingAct.class);
					startActivity(i);
				} else {
					ZhUtils.ToastUtils.MyToast(ContentAct_Dark.this, "请连接设备");
				}
			}
		});
		rlOver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				disMissPopupWindow();
			}
		});

		tvHeartTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				disMissPopupWindow();
				if (isConnect) {
					Intent i = new Intent(ContentAct_Dark.this, HeartTestAct.class);
					startActivity(i);
				} else {
					ZhUtils.ToastUtils.MyToast(ContentAct_Dark.this, "请连接设备");
				}
			}
		});
		tvCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				disMissPopupWindow();
				if (isConnect) {
					// The camera screen opens only for a new band (RING_VERSION "f" or "14", as on the
					// light home screen); any other value shows a toast instead.
					if (Way.getNew(RING_VERSION)) {
						Intent i = new Intent(ContentAct_Dark.this, CameraLoadAct.class);
						startActivity(i);
					} else {
						ZhUtils.ToastUtils.MyToast(ContentAct_Dark.this, "抱歉，您的手环不支持拍照功能");
					}
				} else {
					ZhUtils.ToastUtils.MyToast(ContentAct_Dark.this, "请连接设备");
				}
			}
		});
		tvDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissPopupWindow();
				if (isConnect) {
					// When connected, the user must confirm a device change. left() opens
					// ConnectAct and right() does nothing.
					messageAlert.showDialog(v, MyMessageAlert.showMessage("温馨提示",
							"是否确认更换设备？", "确认", "取消"), new MyMessageAlert.TwoBtnListener() {
						@Override
						public void right() {
						}

						@Override
						public void left() {
							Intent intent = new Intent(ContentAct_Dark.this, ConnectAct.class);
							// ConnectAct receives the current connection state and the last known
							// device name.
							intent.putExtra("isConnect", isConnect);
							intent.putExtra("DeviceName", deviceName);
							startActivityForResult(intent, 0);
						}
					}, 0);
				} else {
					// With no connection, ConnectAct opens directly, with no confirmation.
					Intent i = new Intent(ContentAct_Dark.this, ConnectAct.class);
					i.putExtra("isConnect", isConnect);
					i.putExtra("DeviceName", deviceName);
					startActivityForResult(i, 0);
				}

			}
		});

		return contentview;
	}
	/**
	 * The confirmed sleep goal in hours. It is replaced by the goal reply and by saving in the
	 * goal picker, and it is the divisor base for the ring percentage.
	 */
	int itTitle = 8;
	/**
	 * The goal being edited while the picker is open. It is reset from itTitle on each open and
	 * copied back only on save.
	 */
	int Title = 0;
	/**
	 * Builds the goal picker. The bar is split into bands 10 wide, one per hour from 4 to 10. The
	 * thumb is snapped to the middle of its band (5, 15, ... 65), and the matching hour is stored
	 * in Title.
	 */
	private View SeekBarView() {
		View contentview = LayoutInflater.from(this).inflate(
				R.layout.view_seekbar_dark, null);
		SeekBar viewSBar = (SeekBar) contentview.findViewById(R.id.view_sb_sleeptime);
		View view = contentview.findViewById(R.id.view_v_over);
		final TextView tvHour=(TextView)contentview.findViewById(R.id.view_tv_hour);
		Title=itTitle;
		tvHour.setText(Title+"小时");
		TextView view1 = (TextView) contentview.findViewById(R.id.view_tv_four);
		TextView view2 = (TextView) contentview.findViewById(R.id.view_tv_five);
		TextView view3 = (TextView) contentview.findViewById(R.id.view_tv_six);
		TextView view4 = (TextView) contentview.findViewById(R.id.view_tv_seven);
		TextView view5 = (TextView) contentview.findViewById(R.id.view_tv_eight);
		TextView view6 = (TextView) contentview.findViewById(R.id.view_tv_nine);
		TextView view7 = (TextView) contentview.findViewById(R.id.view_tv_ten);
		// Sets the starting thumb position for the current goal. For example, a goal of 8 falls in
		// 7<Title<=8 and gives 45. A goal above 10 matches no branch, so setProgress is not
		// called.
		if (Title<=4){
			viewSBar.setProgress(5);
		}else if (4<Title&&Title<=5){
			viewSBar.setProgress(15);
		}else if (5<Title&&Title<=6){
			viewSBar.setProgress(25);
		}else if (6<Title&&Title<=7){
			viewSBar.setProgress(35);
		}else if (7<Title&&Title<=8){
			viewSBar.setProgress(45);
		}else if (8<Title&&Title<=9){
			viewSBar.setProgress(55);
		}else if (9<Title&&Title<=10){
			viewSBar.setProgress(65);
		}
		viewSBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snaps on release. For example, 38 falls in 30<numBar<=40, so the thumb moves to
				// 35, its drawable changes to the fourth round image, and Title becomes 7. A value
				// above 70 matches no branch and leaves Title unchanged.
				int numBar = seekBar.getProgress();
				if (numBar <= 10) {
					seekBar.setProgress(5);
					Drawable d = getBaseContext().getResources().getDrawable(R.mipmap.bg_night_target_loading_round_1);
					seekBar.setThumb(d);
					tvHour.setText(String.valueOf(4) + "小时");
					Title=4;
				} else if (10 < numBar && numBar <= 20) {
					seekBar.setProgress(15);
					Drawable d = getBaseContext().getResources().getDrawable(R.mipmap.bg_night_target_loading_round_2);
					seekBar.setThumb(d);
					tvHour.setText(String.valueOf(5) + "小时");
					Title=5;
				} else if (20 < numBar && numBar <= 30) {
					seekBar.setProgress(25);
					Drawable d = getBaseContext().getResources().getDrawable(R.mipmap.bg_night_target_loading_round_3);
					seekBar.setThumb(d);
					tvHour.setText(String.valueOf(6) + "小时");
					Title=6;
				} else if (30 < numBar && numBar <= 40) {
					Drawable d = getBaseContext().getResources().getDrawable(R.mipmap.bg_night_target_loading_round_4);
					seekBar.setThumb(d);
					seekBar.setProgress(35);
					tvHour.setText(String.valueOf(7) + "小时");
					Title=7;
				} else if (40 < numBar && numBar <= 50) {
					Drawable d = getBaseContext().getResources().getDrawable(R.mipmap.bg_night_target_loading_round_5);
					seekBar.setThumb(d);
					seekBar.setProgress(45);
					tvHour.setText(String.valueOf(8) + "小时");
					Title=8;
				} else if (50 < numBar && numBar <= 60) {
					Drawable d = getBaseContext().getResources().getDrawable(R.mipmap.bg_night_target_loading_round_6);
					seekBar.setThumb(d);
					seekBar.setProgress(55);
					tvHour.setText(String.valueOf(9) + "小时");
					Title=9;
				} else if (60 < numBar && numBar <= 70) {
					Drawable d = getBaseContext().getResources().getDrawable(R.mipmap.bg_night_target_loading_round_7);
					seekBar.setThumb(d);
					seekBar.setProgress(65);
					tvHour.setText(String.valueOf(10) + "小时");
					Title=10;
				}
			}
		});

		// Tapping view_v_over saves and closes. Closing the popup any other way leaves itTitle
		// unchanged, so the next open starts from the old goal.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SaveSleepGoalReq saveSleepGoalReq=new SaveSleepGoalReq(Title);
				HcHttpRequest.getInstance().doReqRing(REQCODE.RING_SAVESLEEPGOAL, saveSleepGoalReq, new SaveSleepGoalRet(),
						ContentAct_Dark.this, ContentAct_Dark.this);
				// Recomputes the ring at once from the new goal instead of waiting for a reply.
				// For example, 27000 s against 9 hours gives 2700000 / 32400 = 83.
				if (sleeptime < Title * 3600) {
					int pregress = (sleeptime * 100) / (Title * 3600);
					roundProgressBar.setProgress(pregress);
					tvParent.setText("" + pregress);
				} else {
					roundProgressBar.setProgress(100);
					tvParent.setText("100");
				}
				// Only here does the picked value become the confirmed goal that later sleep
				// replies use.
				itTitle=Title;
				disMissPopupWindow();
			}
		});
		return contentview;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data leaves deviceName unchanged.
		if (resultCode == RESULT_OK && data != null) {
			// getStringExtra returns null when the extra is missing or is not a String, so
			// deviceName can become null here.
			deviceName = data.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
			tvBand.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the base back handling, so an open popup is dismissed as well.
		disMissPopupWindow();
	}
	/**
	 * Handles both reply types. The goal reply updates itTitle, and the sleep reply fills the
	 * labels and stores sleeptime. Each reply recomputes the ring when the other's value is
	 * available, so the reply order does not matter.
	 */
	protected void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof GetSleepGoalRet){
			GetSleepGoalRet getSleepGoalRet=(GetSleepGoalRet)data;
			if (getSleepGoalRet.reqCode==REQCODE.RING_GETSLEEPGOAL){
				itTitle=getSleepGoalRet.goal;
				// Before the sleep reply, sleeptime is still 0, so this waits for sleepLoaded. The
				// sleep reply will use the new itTitle instead. For example, goal 7 and sleeptime
				// 30000: 30000 is not below 25200, so 100 is shown.
				if (sleepLoaded) {
					int pregress = sleeptime < itTitle * 3600 ? (sleeptime * 100) / (itTitle * 3600) : 100;
					roundProgressBar.setProgress(pregress);
					tvParent.setText("" + pregress);
				}
			}
		}
		if (data instanceof MainDarkActRet) {
			MainDarkActRet mainDarkActRet = (MainDarkActRet) data;
			if (mainDarkActRet.reqCode == REQCODE.RING_MAINDARKACT) {
				// The total label is light plus deep sleep, while the ring uses sleepDuration from
				// the same reply.
				tvSleepTime.setText(Way.StringTime(mainDarkActRet.shallowSleepDuration + mainDarkActRet.deepSleepDuration));
				tvWeakTime.setText(Way.StringTime(mainDarkActRet.wakeUpDuration));
				tvLowSleepTime.setText(Way.StringTime(mainDarkActRet.shallowSleepDuration));
				tvDeepTime.setText(Way.StringTime(mainDarkActRet.deepSleepDuration));
				// Kept for later goal changes, both from the goal reply and from the picker's
				// save.
				sleeptime = mainDarkActRet.sleepDuration;
				sleepLoaded = true;
				// sleeptime is in seconds (as the labels above show it) and the goal is in hours,
				// so the goal is scaled by 3600. Integer division truncates: 25200 s against an
				// 8-hour goal gives 2520000 / 28800 = 87. Reaching or passing the goal shows 100. A
				// goal of 0 with non-negative sleeptime takes the else branch, so it never divides
				// by zero.
				if (sleeptime < itTitle * 3600) {
					int pregress = (sleeptime*100) / (itTitle * 3600);
					roundProgressBar.setProgress(pregress);
					tvParent.setText("" + pregress);
				} else {
					roundProgressBar.setProgress(100);
					tvParent.setText("100");
				}
			}
		}
	}

	/**
	 * The last loaded day's sleep duration in seconds. It stays 0 until the first sleep reply.
	 */
	private int sleeptime;
	/**
	 * Set once the first sleep reply arrives. It lets the goal reply recompute the ring only when
	 * real sleep data exists.
	 */
	private boolean sleepLoaded;
}
