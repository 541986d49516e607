/*
 * Entry screen of the racket module. onCreate reads the saved login from "firstCommit.ini" and the
 * speech and sensitivity settings from "BT" into static fields that other screens read. It then
 * makes sure the local database has a row for the user, creates the BltClass link with mHandler,
 * and builds one button per feature screen. mHandler handles messages from the racket link and the
 * settings screen: it stores and connects a chosen address, writes sensitivity, and forwards
 * connection and upload events to the MoretimesPager or MoreMain handlers when those exist.
 * shareConfing and mBlueteeth are used by mHandler, so they are set in onCreate before BltClass is
 * given the handler.
 */
package com.fenvotro.szbadminton;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvotro.szappservice.SyncService;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;
import com.fenvotro.szmoreactivity.AboutHolipiActivity;
import com.fenvotro.szmoreactivity.MoreMain;
import com.fenvotro.szmoreactivity.devSet_Config_Data;
import com.fenvotro.szuipage.MoretimesPager;
import com.fenvotro.szuipage.SinglePager;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 球拍主页（StartActivity 登录或 SigninActivity 注册后进入）：单拍、自由练习、更多、关于。
 * 持有球拍模块的全局状态（当前用户、球拍蓝牙、设置），mHandler 接收各页面发来的球拍事件。
 */
public class MainActivity extends Activity {
	/** 选好的球拍地址（obj），来自 SzSetSeekBle 或 BltClass.StartConnect */
	public static final int MSG_DEVICE_ADDRESS = 0x1100;
	/** 球拍已连接 */
	public static final int MSG_CONNECTED = 0x1006;
	/** 灵敏度已改（MoreMain.getSensitivity） */
	public static final int MSG_SET_SENSITIVITY = 4108;
	/** MoreMain 请求当前设备设置，回给 MoreMain.devSetHandler */
	public static final int MSG_GET_CONFIG = 4109;
	/** SyncService 上传完成（obj 为服务器回复） */
	public static final int MSG_UPLOAD_OK = 0x2001;

	/**
	 * Set to the live instance at the start of onCreate.
	 */
	public static MainActivity main_act;
	public static String email;
	public static String password;
	public static Bitmap bitmap;
	/** 语音播报项与开关（存于 shareConfing 的 speech_flags0..） */
	public static String[] items = {"挥拍速度", "挥拍力度", "击球类型"};
	public static boolean[] speech_flags = new boolean[items.length];
	public static SharedPreferences shareConfing;
	public static final ReentrantLock imageLock = new ReentrantLock();
	public static BltClass mBlueteeth;
	public static Intent serviceIntent;
	public static String CurrentVersion = "";

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, which for an
	 * activity field is the main thread, so every case below runs on the UI thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DEVICE_ADDRESS:
					String address = (String) msg.obj;
					// The address is saved as "BindingName" before the connect attempt, so it is
					// kept even when connecting fails.
					shareConfing.edit().putString("BindingName", address).commit();
					// a racket picked in SzSetSeekBle: link to it (StartConnect reports the linked address here too)
					if (!address.equals(mBlueteeth.str_blt_sta)) {
						// On success the handler posts MSG_CONNECTED to itself, which passes the
						// event on to the free-practice page.
						if (mBlueteeth.StartConnect(address)) {
							sendEmptyMessage(MSG_CONNECTED);
							Toast.makeText(MainActivity.this, getString(R.string.ok_con), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MainActivity.this, address + getString(R.string.error_con), Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case MSG_CONNECTED:
					// The page's handler is static and is null until that page has set it, so the
					// event is dropped when the page has not run.
					if (MoretimesPager.mHandler != null) {
						MoretimesPager.mHandler.sendEmptyMessage(MoretimesPager.MY_MSG_BLUE_CONNECTED);
					}
					break;
				case MSG_SET_SENSITIVITY:
					// The value is stored first and then sent to the racket, so the saved setting
					// and the device stay in step.
					shareConfing.edit().putInt("flag_progress", MoreMain.getSensitivity).commit();
					mBlueteeth.send_config((byte) 0, MoreMain.getSensitivity);
					break;
				case MSG_GET_CONFIG:
					if (MoreMain.devSetHandler != null) {
						devSet_Config_Data config = new devSet_Config_Data();
						// Falls back to 100 when the sensitivity has never been saved.
						config.flag_progress = shareConfing.getInt("flag_progress", 100);
						MoreMain.devSetHandler.obtainMessage(MoreMain.MSG_UPDATA_CONFIG, config).sendToTarget();
					}
					break;
				case MSG_UPLOAD_OK:
					Log.w("MainActivity", "upload: " + msg.obj);
					if (MoretimesPager.mHandler != null) {
						MoretimesPager.mHandler.sendEmptyMessage(MoretimesPager.CMD_UPLOADDATAOK);
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main_act = this;
		// Filled here before any feature screen opens, since Common starts at 0.
		Common.width = getResources().getDisplayMetrics().widthPixels;
		Common.height = getResources().getDisplayMetrics().heightPixels;
		SharedPreferences login = getSharedPreferences("firstCommit.ini", MODE_PRIVATE);
		// Missing keys give empty strings, and those empty values are what ensureUser looks up.
		email = login.getString("email", "");
		password = login.getString("password", "");
		shareConfing = getSharedPreferences("BT", MODE_PRIVATE);
		// One flag per entry of items, stored as "speech_flags" plus the index; for example the
		// second item, 挥拍力度, is stored as speech_flags1, and an unset key reads as off.
		for (int i = 0; i < speech_flags.length; i++) {
			speech_flags[i] = shareConfing.getBoolean("speech_flags" + i, false);
		}
		try {
			// If the lookup fails, CurrentVersion stays the empty string it started with.
			CurrentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The intent for SyncService is only built here; this method does not start the service.
		serviceIntent = new Intent(this, SyncService.class);
		// Must come after email and password are read, because the lookup and any new row use
		// them.
		ensureUser(login);
		mBlueteeth = new BltClass(this, mHandler);
		mBlueteeth.Create();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addEntry(layout, "单拍分析", SinglePager.class);
		addEntry(layout, "自由练习", MoretimesPager.class);
		addEntry(layout, "更多", MoreMain.class);
		addEntry(layout, "关于", AboutHolipiActivity.class);
		setContentView(layout);
	}

	/** 本机库里没有当前用户时，按登录时存下的资料建一条；有则取出其头像（MoreMain 换头像时存入） */
	private void ensureUser(SharedPreferences login) {
		// An existing row with an image sets the shared bitmap. An existing row without one leaves
		// bitmap as it was. No row creates one from the saved sign-in details.
		UserDAO userDAO = new UserDAO(this);
		Tb_user me = userDAO.find(email);
		if (me != null && me.getimage() != null) {
			bitmap = BitmapFactory.decodeByteArray(me.getimage(), 0, me.getimage().length);
		} else if (me == null) {
			Tb_user user = new Tb_user();
			user.setemail(email);
			user.setPassword(password);
			user.setusername(login.getString("firstUserName", ""));
			// With no saved choices the new user is stored as 男 and 右手.
			user.setsex(login.getBoolean("isMan", true) ? "男" : "女");
			user.sethand(login.getBoolean("isLeftHand", false) ? "左手" : "右手");
			user.setloadtime(System.currentTimeMillis());
			userDAO.replace(user);
		}
		// The DAO holds an open writable database, so it is closed on every path.
		userDAO.close();
	}

	/**
	 * target is final so the click listener can use it; each button opens its screen on top of
	 * this one.
	 */
	private void addEntry(LinearLayout layout, String text, final Class<?> target) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, target));
			}
		});
		layout.addView(button);
	}
}
