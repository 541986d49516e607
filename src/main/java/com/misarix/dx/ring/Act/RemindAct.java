/*
 * Shows the ring's reminder alarms and notification switches, talking to the ring through
 * UartService. onCreate binds the service and registers UARTStatusChangeReceiver. The receiver's
 * setup branch builds the adapter, wires the checkbox listeners and, after 150 ms, starts reading
 * alarm slots through the handler. Each data broadcast adds a row or marks an empty slot and
 * requests the next slot, and a chain of status queries then sets the five checkboxes. Opening the
 * add screen unregisters the receiver, and a RESULT_OK return registers it again and re-reads
 * every slot from 0.
 */
package com.misarix.dx.ring.Act;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.misarix.dx.R;
import com.misarix.dx.ring.Adapter.RemindAdapter;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.ring.Way;
import com.misarix.dx.ring.info.RemindInfo;
import com.misarix.dx.utils.LOG;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 提醒界面
 * 
 **/
public class RemindAct extends BaseAct {

	public static final int ALARMREAD = 97;
	/**
	 * Runs on the main looper. For ALARMREAD it asks the ring for slot i, which starts the slot
	 * read 150 ms after the receiver's setup branch.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALARMREAD:
				sendMes.alarmRead(mService, i);
				break;
			}
		};
	};
	/**
	 * Slot index shared by the handler, the receiver and onActivityResult. It runs from 0 to 7 and
	 * is reset to 0 before each full read. The loop in the data branch declares its own i, which
	 * shadows this field only inside that loop.
	 */
	int i = 0;
	/**
	 * 展示数据集
	 */
	private ArrayList<RemindInfo> mInfos = new ArrayList<RemindInfo>();
	/**
	 * 闹钟适配器
	 */
	private RemindAdapter mAdapter;

	/**
	 * 增加闹钟
	 */
	private RelativeLayout rlAdd;
	/**
	 * 闹钟列表
	 */
	private ListView lvList;
	/**
	 * Static index of the highest slot the ring reported as empty, or -1 when none was seen. It is
	 * passed as the FreeNum extra to RemindSecondAct and reset in onCreate and when that screen
	 * opens.
	 */
	public static int freeNum;

	private CheckBox cbCall;
	private CheckBox cbMes;
	private CheckBox cbWx;
	private CheckBox cbQQ;
	private CheckBox cbLost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);
		freeNum = -1;
		service_init(this);
		initView();
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		// One builder serves both the Wx and QQ permission dialogs; each use sets message, title
		// and buttons again before create().
		builder = new AlertDialog.Builder(this);
		topBar.setTitle("提醒");
		topBar.setTitleColor(R.color.text_black73);
		rlAdd = (RelativeLayout) findViewById(R.id.remind_rl_add);
		lvList = (ListView) findViewById(R.id.remind_lv_list);
		cbCall = (CheckBox) findViewById(R.id.cb_call);
		cbMes = (CheckBox) findViewById(R.id.cb_mes);
		cbWx = (CheckBox) findViewById(R.id.cb_wx);
		cbQQ = (CheckBox) findViewById(R.id.cb_qq);
		cbLost = (CheckBox) findViewById(R.id.cb_lost);
		rlAdd.setOnClickListener(this);

	}

	private void init() {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.remind_rl_add:
			try {
				// Keeps this screen from handling UART replies while RemindSecondAct is open;
				// onActivityResult registers it again on RESULT_OK.
				LocalBroadcastManager.getInstance(this).unregisterReceiver(UARTStatusChangeReceiver);
			} catch (Exception e) {
				Log.e("AllActivity", e.toString());
			}
			Intent i = new Intent(RemindAct.this, RemindSecondAct.class);
			i.putExtra("FreeNum", freeNum);
			// Reset so that a later open cannot pass a stale slot; the next full read sets it
			// again.
			freeNum = -1;
			startActivityForResult(i, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void service_init(Context mContext) {
		super.service_init(mContext);
		Intent bindIntent = new Intent(mContext, UartService.class);
		bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		LocalBroadcastManager.getInstance(this).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
	}

	private AlertDialog.Builder builder;

	private BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Setup branch: it creates sendMes, connects to the stored device address, attaches
			// the adapter and schedules the first slot read. sendMes stays null until this runs,
			// and the listeners and reads below depend on it.
			if (action.equals("")) {
				Log.i("doinit_ring", "SERVICE_CONNECT---------------");

				sendMes = new SendMes(mService);

				mService.connect(UartService.mBluetoothDeviceAddress);

				mAdapter = new RemindAdapter(RemindAct.this, mInfos, sendMes, mService);
				lvList.setAdapter(mAdapter);
				i = 0;
				handler.sendEmptyMessageDelayed(ALARMREAD, 150);

				// Each switch sends its new state to the ring. The listeners are attached only
				// here, so toggles made before this branch runs send nothing.
				cbCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						LOG.RING(isChecked + "");
						if (isChecked) {
							sendMes.Call(mService, true);
						} else {
							sendMes.Call(mService, false);
						}
					}
				});
				cbMes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						LOG.RING(isChecked + "");
						if (isChecked) {
							sendMes.Mess(mService, true);
						} else {
							sendMes.Mess(mService, false);
						}
					}
				});
				cbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						LOG.RING(isChecked + "");
						// Wx and QQ need Way.getNew to accept RING_VERSION and also need
						// accessibility access. Without access the box is unchecked and a dialog
						// offers the system settings. Without support a toast is shown and the box
						// is unchecked.
						if (Way.getNew(RING_VERSION)) {
							if (!Way.isAccessibilitySettingsOn(getBaseContext())) {
								cbWx.setChecked(false);
								builder.setMessage("请打开辅助功能权限");
								builder.setTitle("提示");
								builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										openNotificationAccess();
									}
								});
								builder.setPositiveButton("取消", null);
								builder.create().show();
							} else {
								if (isChecked) {
									sendMes.Wx(mService, true);
								} else {
									sendMes.Wx(mService, false);
								}
							}
						} else {
							Toast.makeText(getBaseContext(), "抱歉，您的手环不支持微信提醒", Toast.LENGTH_SHORT).show();
							cbWx.setChecked(false);
						}
					}
				});
				cbQQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						LOG.RING(isChecked + "");
						if (Way.getNew(RING_VERSION)) {
							if (!Way.isAccessibilitySettingsOn(getBaseContext())) {
								cbQQ.setChecked(false);
								builder.setMessage("请打开辅助功能权限");
								builder.setTitle("提示");
								builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										openNotificationAccess();
									}
								});
								builder.setPositiveButton("取消", null);
								builder.create().show();
							} else {
								if (isChecked) {
									sendMes.QQ(mService, true);
								} else {
									sendMes.QQ(mService, false);
								}
							}
						} else {
							Toast.makeText(getBaseContext(), "抱歉，您的手环不支持QQ提醒", Toast.LENGTH_SHORT).show();
							cbQQ.setChecked(false);
						}
					}
				});
				cbLost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						LOG.RING(isChecked + "");
						if (isChecked) {
							sendMes.Lost(mService, true);
						} else {
							sendMes.Lost(mService, false);
						}
					}
				});
			}
			// 电话、短信
			if (action.equals("com.doinit.call_mes")) {
				// Extras arrive as strings. Style sms shows the name. Style call with iscall
				// "true" shows the number and name, and any other iscall value closes the call
				// display. Nothing is sent while mService is null.
				Bundle bundle = intent.getExtras();
				final String name = bundle.getString("name");
				String style = bundle.getString("style");
				String isCall = bundle.getString("iscall");
				String num = bundle.getString("num");
				if (mService != null) {
					if (style.equals("sms")) {
						new SendMes(mService).msgShow(mService, name);

					} else {
						if (style.equals("call")) {
							if (isCall.equals("true")) {
								new SendMes(mService).callShow(mService, num, name);
							} else {
								new SendMes(mService).closeCall(mService);
							}
						}
					}
				}
			}
			if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
				final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
				if (txValue != null) {
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								// Each byte becomes unpadded lowercase hex, so 0x00 gives "0",
								// 0x0A gives "a" and 0x89 gives "89", and every comparison below
								// relies on this form. A packet shorter than an index read here
								// throws, and the catch prints the error.
								String[] str = new String[txValue.length];
								StringBuilder mes = new StringBuilder();
								for (int i = 0; i < txValue.length; i++) {
									str[i] = Integer.toHexString(txValue[i] & 0xff);
									mes.append(str[i] + "-");
								}
								if (str[1].equals("81")) {
								}
								if (str[1].equals("c1")) {
								}
								// When byte 4 is "0", bytes 5 to 10 are parsed from hex into
								// number, type, count, hour, minute and weekday mask; any other
								// byte 4 is only logged. Type stays null for a type outside 1 to
								// 6.
								if (str[1].equals("89")) {
									if (str[4].equals("0")) {
										int num = Integer.parseInt(str[5], 16);
										int alarmType = Integer.parseInt(str[6], 16);
										int AlarmNum = Integer.parseInt(str[7], 16);
										int hour = Integer.parseInt(str[8], 16);
										int min = Integer.parseInt(str[9], 16);
										int AlarmCycle = Integer.parseInt(str[10], 16);
										String Type = null;
										switch (alarmType) {
										case 1:
											Type = "运动";
											break;
										case 2:
											Type = "约会";
											break;
										case 3:
											Type = "喝水";
											break;
										case 4:
											Type = "吃药";
											break;
										case 5:
											Type = "睡觉";
											break;
										case 6:
											Type = "自定义";
											break;
										}
										String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
										Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: " + i + "编号" + num + "\n类型" + Type + "\n提醒个数" + AlarmNum + "\n时间" + hour + ":" + min + "\n星期提醒" + AlarmCycle);
										StringBuffer sb = new StringBuffer();
										// Pads to HH:MM; for example, hour 7 and minute 5 give
										// 07:05.
										if (hour < 10) {
											sb.append("0" + hour + ":");
										} else {
											sb.append(hour + ":");
										}
										if (min < 10) {
											sb.append("0" + min);
										} else {
											sb.append(min + "");
										}
										mInfos.add(new RemindInfo(num, sb.toString(), Type, getWeek(AlarmCycle)));
										mAdapter.refresh(mInfos);
										// One slot is read per reply, eight in all, 0 to 7. After
										// slot 7, LookMess starts the status queries. Empty-slot
										// replies below step the same way.
										if (i < 7) {
											i++;
											sendMes.alarmRead(mService, i);
										} else {
											sendMes.LookMess(mService);
										}
									} else {
										String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
										Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: " + "操作成功");
									}
								}
								if (str[1].equals("c9")) {
									String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
									Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: " + i + "没有数据");
									// i only grows during a read, so freeNum ends as the highest
									// empty slot.
									freeNum = i;
									if (i < 7) {
										i++;
										sendMes.alarmRead(mService, i);
									} else {
										sendMes.LookMess(mService);
									}
								}

								// When byte 4 is "1", byte 5 picks the switch and byte 6 gives its
								// state. Each handled case sends another query: LookCall after 2,
								// LookLost after 3, LookWx after 1 and LookQQ after 9, while a
								// ends the chain. setChecked calls the listeners above only when
								// the state changes, so a restored value also goes through them.
								if (str[1].equals("85")) {
									LOG.RING("提醒" + mes.toString());
									if (str[4].equals("1")) {
										if (str[5].equals("2")) {
											if (str[6].equals("0")) {
												cbMes.setChecked(false);
											} else if (str[6].equals("1")) {
												cbMes.setChecked(true);
											}
											sendMes.LookCall(mService);
										} else if (str[5].equals("3")) {
											if (str[6].equals("0")) {
												cbCall.setChecked(false);
											} else if (str[6].equals("1")) {
												cbCall.setChecked(true);
											}
											sendMes.LookLost(mService);
										} else if (str[5].equals("9")) {
											if (str[6].equals("0")) {
												cbWx.setChecked(false);
											} else if (str[6].equals("1")) {
												cbWx.setChecked(true);
											}
											sendMes.LookQQ(mService);
										} else if (str[5].equals("a")) {
											if (str[6].equals("0")) {
												cbQQ.setChecked(false);
											} else if (str[6].equals("1")) {
												cbQQ.setChecked(true);
											}
										} else if (str[5].equals("1")) {
											if (str[6].equals("0")) {
												cbLost.setChecked(false);
											} else if (str[6].equals("1")) {
												cbLost.setChecked(true);
											}
											sendMes.LookWx(mService);
										}
									} else if (str[4].equals("0")) {
										if (str[5].equals("2")) {
											LOG.RING("短信设置成功");
										} else if (str[5].equals("3")) {
											LOG.RING("电话设置成功");
										} else if (str[5].equals("9")) {
											LOG.RING("微信设置成功");
										} else if (str[5].equals("a")) {
											LOG.RING("QQ设置成功");
										} else if (str[5].equals("1")) {
											LOG.RING("防丢设置成功");
										}
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConnection);
		// Wrapped so that a failure while unregistering is only logged.
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(UARTStatusChangeReceiver);
		} catch (Exception ignore) {
			Log.e("AllActivity", ignore.toString());
		}
	}

	private SendMes sendMes;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			Log.i("doinit_ring", "触发.....");
			// Only RESULT_OK registers again the receiver that onClick removed, and other result
			// codes leave it unregistered. The list is cleared and all slots are read again from
			// 0, with no delay. sendMes must already exist, which holds once the setup branch has
			// run.
			LocalBroadcastManager.getInstance(this).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
			mInfos.clear();
			i = 0;
			sendMes.alarmRead(mService, i);
			break;
		}
	}

	/**
	 * Turns the weekday mask into labels. 2, 4, 8, 16, 32 and 64 stand for Monday to Saturday, and
	 * 1 stands for Sunday. So 62 gives 周一/周二/周三/周四/周五 and 127 gives 每日. Bits are taken from the
	 * top down, so the mask is expected to lie in 0 to 127.
	 */
	public String getWeek(int i) {
		boolean[] sweek = { false, false, false, false, false, false, false };
		if (i >= 64) {
			i = i - 64;
			sweek[5] = true;
		}
		if (i >= 32) {
			i = i - 32;
			sweek[4] = true;
		}
		if (i >= 16) {
			i = i - 16;
			sweek[3] = true;
		}
		if (i >= 8) {
			i = i - 8;
			sweek[2] = true;
		}
		if (i >= 4) {
			i = i - 4;
			sweek[1] = true;
		}
		if (i >= 2) {
			i = i - 2;
			sweek[0] = true;
		}
		if (i >= 1) {
			i = i - 1;
			sweek[6] = true;
		}
		StringBuffer sb = new StringBuffer();
		if (sweek[0]) {
			sb.append("/周一");
		}
		if (sweek[1]) {
			sb.append("/周二");
		}
		if (sweek[2]) {
			sb.append("/周三");
		}
		if (sweek[3]) {
			sb.append("/周四");
		}
		if (sweek[4]) {
			sb.append("/周五");
		}
		if (sweek[5]) {
			sb.append("/周六");
		}
		if (sweek[6]) {
			sb.append("/周日");
		}
		// Drops the leading slash. For mask 0 the buffer is empty, nothing is removed and the
		// result is an empty string.
		sb.delete(0, 1);
		if (sweek[0] && sweek[1] && sweek[2] && sweek[3] && sweek[4] && sweek[5] && sweek[6]) {
			sb.delete(0, sb.length());
			sb.append("每日");
		}
		return sb.toString();

	}

	// 打开辅助功能设置界面
	private void openNotificationAccess() {
		// Opens the system accessibility settings, where the user can grant the access that
		// Way.isAccessibilitySettingsOn checks.
		startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
	}

}
