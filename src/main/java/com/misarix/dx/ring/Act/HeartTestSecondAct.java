/*
 * Runs one live heart-rate session against the ring over the bound UartService and shows the
 * readings as they arrive. A tap on the start image starts the test, and heartRunnable then asks
 * the ring for a reading every second. Each reply comes in through UARTStatusChangeReceiver, which
 * parses the packet, updates the text views and appends to inHeart and inFootSpeed. The upload
 * code sends these buffers every 60 seconds and again on stop, all under one random uuid. On stop,
 * the uuid is passed to HeartTestThirdAct as "eventNum".
 */
package com.misarix.dx.ring.Act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Data.ReqData.HeartTestReq;
import com.misarix.dx.ring.Data.RetData.HeartTestRet;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.ring.Way;
import com.misarix.dx.http.HcHttpRequest;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

//心率测试页
public class HeartTestSecondAct extends BaseAct {

	private ImageView ivStartTest;
	private TextView tvStartTest, tvAveHeart, tvFootNum, tvHot, tvFootSpeed, tvMin, tvSecond, tvHeart;
	private SendMes sendMes;
	/**
	 * Comma-separated lists of heart rate and step speed built up since the last upload, for
	 * example "72,75,80". They are emptied after each upload.
	 */
	private StringBuffer inHeart, inFootSpeed;
	String sport;
	UUID uuid;
	long startTime, endTime;
	/**
	 * The latest values that go into each upload: ffar is the last distance reading, footsum is
	 * the step spread and fhot is the heat spread. seconds counts the ticks of heartRunnable.
	 */
	int ffar = 0, footsum = 0, seconds = 0, fhot = 0;
	private double coefficent = 190d;//康复系数

	private boolean isStart = false;
	/**
	 * Every heat and step total received while this activity is alive. They are never cleared, so
	 * the spreads are measured from the first reading.
	 */
	private ArrayList<Integer> inHot = new ArrayList<Integer>();//热量
	private ArrayList<Integer> inFoot = new ArrayList<Integer>();//步数


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hearttestsecond);
		service_init(this);
		initView();

	}

	@Override
	protected void initView() {
		super.initView();
		ivStartTest = (ImageView) findViewById(R.id.heart_iv_starttest);
		tvStartTest = (TextView) findViewById(R.id.heart_tv_starttest);
		tvAveHeart = (TextView) findViewById(R.id.heart_tv_ave_heart);
		tvFootNum = (TextView) findViewById(R.id.heart_tv_footnum);
		tvHot = (TextView) findViewById(R.id.heart_tv_hot);
		tvFootSpeed = (TextView) findViewById(R.id.heart_tv_footspeed);
		tvMin = (TextView) findViewById(R.id.heart_tv_min);
		tvSecond = (TextView) findViewById(R.id.heart_tv_second);
		tvHeart = (TextView) findViewById(R.id.heart_tv_heart);
		inHeart = new StringBuffer();
		inFootSpeed = new StringBuffer();
		sport = getIntent().getStringExtra("HeartTestInfo");

		topBar.setTitle(sport);
		topBar.setBackColor("#00ffffff");
		topBar.setTitleColor(R.color.white);
		topBar.setDiveLine();

		ivStartTest.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.heart_iv_starttest:
				//开始心率测试或结束测试
				if (isStart) {
					handler.removeCallbacks(heartRunnable);
					sendMes.closeheart(mService);
					endTime = new Date().getTime() / 1000;
					HeartTestReq heartTestReq = new HeartTestReq(startTime, endTime, sport, inHeart.toString(),
							footsum, ffar, fhot, inFootSpeed.toString(), uuid);
					HcHttpRequest.getInstance().doReqRing(REQCODE.RING_HEARTTEST, heartTestReq, new HeartTestRet(), this, this);
					inHeart.delete(0, inHeart.length());
					inFootSpeed.delete(0, inFootSpeed.length());
					Log.i("doinit_ring", "上传成功");

					// The next screen gets the session uuid and uses it to fetch the stored
					// record.
					MyApplication.getInstance().removeAct(this);
					Intent i1 = new Intent(this, HeartTestThirdAct.class);
					i1.putExtra("eventNum", uuid.toString());
					startActivity(i1);
				} else {
					// A fresh uuid is made on each start, so every upload of this run is grouped
					// under it.
					uuid = UUID.randomUUID();
					if (mService == null) {
						Toast.makeText(this, "mService为空", Toast.LENGTH_SHORT).show();
					} else {
						ivStartTest.setImageResource(R.mipmap.btn_hear_test_suspended);
						tvStartTest.setText("结束测试");
						isStart = true;
						sendMes.openheart(mService);
						// This blocks the UI thread for 100 ms after the open command, before the
						// session clock starts.
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						startTime = new Date().getTime() / 1000;

						handler.post(heartRunnable);
					}
				}
				break;
		}
	}


	/**
	 * Runs once per second on the main looper. Each run posts the next run before doing its work,
	 * so the chain goes on until removeCallbacks is called.
	 */
	Runnable heartRunnable = new Runnable() {
		@Override
		public void run() {
			seconds++;
			sendMes.lookheart(mService);
			Log.i("doinit_ring","查看心率");
			handler.postDelayed(heartRunnable, 1000);

			// Every 60 ticks the data gathered since startTime is uploaded. startTime moves on
			// even when the upload is skipped, so the next segment starts at this point in time.
			if (seconds % 60 == 0) {
				//和之前时间差大于2秒才上传 否则不上传
				endTime = new Date().getTime() / 1000;
				if (endTime - startTime > 2) {
					HeartTestReq heartTestReq = new HeartTestReq(startTime, endTime, sport, inHeart.toString(),
							footsum, ffar, fhot, inFootSpeed.toString(), uuid);
					HcHttpRequest.getInstance().doReqRing(REQCODE.RING_HEARTTEST, heartTestReq, new HeartTestRet(), HeartTestSecondAct.this, HeartTestSecondAct.this);
					inHeart.delete(0, inHeart.length());
					inFootSpeed.delete(0, inFootSpeed.length());
					Log.i("doinit_ring", "上传成功");
				}
				startTime = endTime;
			}
			// tvHeart shows the elapsed seconds with a leading zero, for example 7 shows as "07".
			if (seconds < 10) {
				tvHeart.setText("0" + seconds);
			} else {
				tvHeart.setText(seconds + "");
			}
			// The text gets smaller once the count reaches three digits.
			if (seconds > 99) {
				tvHeart.setTextSize(14f);
			}
			// Splits the elapsed seconds into minutes and seconds, for example 125 gives 2 minutes
			// and 5 seconds.
			if (seconds < 60) {
				tvSecond.setText(seconds + "");
			} else {
				tvSecond.setText((seconds % 60) + "");
				tvMin.setText((seconds - seconds % 60) / 60 + "");
			}
		}
	};

	private Handler handler = new Handler();

	@Override
	protected void service_init(Context mContext) {
		super.service_init(mContext);
		Intent bindIntent = new Intent(mContext, UartService.class);
		bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		LocalBroadcastManager.getInstance(this).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(heartRunnable);
		unbindService(mServiceConnection);
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(UARTStatusChangeReceiver);
		} catch (Exception ignore) {
			Log.e("AllActivity", ignore.toString());
		}
	}


	/**
	 * A static flag, shared by all instances. It flips on each open/close acknowledgement packet,
	 * so it tells which of the two actions the next one confirms.
	 */
	public static boolean heart = false;
	private BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("")) {
				Log.i("doinit_ring", "HeartTest__SERVICE_CONNECT");
				sendMes = new SendMes(mService);
				mService.connect(UartService.mBluetoothDeviceAddress);
			}

			if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
				final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
				if (txValue != null) {
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								// Integer.toHexString gives lowercase text with no padding, so
								// 0x0e becomes "e". That is why the checks below compare against
								// one-character strings.
								String hex[] = new String[txValue.length];
								StringBuilder mes = new StringBuilder();
								for (int i = 0; i < txValue.length; i++) {
									hex[i] = Integer.toHexString(txValue[i] & 0xFF);
									mes.append(hex[i] + "-");
								}
								if (hex[1].equals("86")) {
									if (hex[4].equals("ee")) {
										if (!heart) {
											Log.i("doinit_ring", "------------------OpenHeart");
											String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
											Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: " + "打开心率");
											heart = true;
										} else {
											Log.i("doinit_ring", "------------------closeHeart");
											String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
											Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: " + "关闭心率");
											heart = false;
										}
									} else if (hex[2].equals("e")) {
										Log.i("doinit_ring", "------------------lookHeart");
										Log.i("doinit_ring", mes.toString());
										//心跳(16进制，若是转成10进制显示心率，则需要再把16进制转成10进制，如心率显示为50次/分，则这里数据为16进制的32，即十进制的50)
										int h = Integer.parseInt(hex[4], 16);
										// The heart rate is capped at 220.
										if (h > 220) {
											h = 220;
										}
										// Step total, taken from bytes 5 to 8.
										int ft = Integer.parseInt(Way.getTwo(hex[8]) + Way.getTwo(hex[7]) + Way.getTwo(hex[6]) + Way.getTwo(hex[5]), 16);
										inFoot.add(ft);

										int far = Integer.parseInt(Way.getTwo(hex[12]) + Way.getTwo(hex[11]) + Way.getTwo(hex[10]) + Way.getTwo(hex[9]), 16);

										int hot = Integer.parseInt(Way.getTwo(hex[16]) + Way.getTwo(hex[15]) + Way.getTwo(hex[14]) + Way.getTwo(hex[13]), 16);
										inHot.add(hot);

										// Step speed is capped at 50.
										int ftsped = Integer.parseInt(hex[17], 16);
										if (ftsped > 50) {
											ftsped = 50;
										}
										// The values shown are the spreads between Way.max and
										// Way.min of all totals recorded so far, not the raw
										// totals the ring sent.
										hot = Way.max(inHot) - Way.min(inHot);
										ft = Way.max(inFoot) - Way.min(inFoot);

										String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
										Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: " + "心率" + h + "步数" + ft + "里程" + far + "热量" + hot + "步速" + ftsped);

										tvHot.setText(hot + "");
										tvAveHeart.setText(h + "");
										tvFootNum.setText(ft + "");
										tvFootSpeed.setText(ftsped + "");

										fhot = hot;
										// Values are joined with commas and no leading comma.
										if (inHeart.length() == 0) {
											inHeart.append(h + "");
										} else {
											inHeart.append("," + h);
										}
										ffar = far;
										if (inFootSpeed.length() == 0) {
											inFootSpeed.append(ftsped + "");
										} else {
											inFootSpeed.append("," + ftsped);
										}
										footsum = ft;


									} else if (hex[2].equals("f")) {
										Log.i("doinit_ring", "------------------lookHeart");
										Log.i("doinit_ring", mes.toString());
										//心跳(16进制，若是转成10进制显示心率，则需要再把16进制转成10进制，如心率显示为50次/分，则这里数据为16进制的32，即十进制的50)
										int h = Integer.parseInt(hex[5], 16);
										if (h > 220) {
											h = 220;
										}
										// Same layout as the branch above, with every field
										// shifted one byte later.
										int ft = Integer.parseInt(Way.getTwo(hex[9]) + Way.getTwo(hex[8]) + Way.getTwo(hex[7]) + Way.getTwo(hex[6]), 16);
										inFoot.add(ft);

										int far = Integer.parseInt(Way.getTwo(hex[13]) + Way.getTwo(hex[12]) + Way.getTwo(hex[11]) + Way.getTwo(hex[10]), 16);

										int hot = Integer.parseInt(Way.getTwo(hex[17]) + Way.getTwo(hex[16]) + Way.getTwo(hex[15]) + Way.getTwo(hex[14]), 16);
										inHot.add(hot);

										int ftsped = Integer.parseInt(hex[18], 16);
										if (ftsped > 50) {
											ftsped = 50;
										}
										hot = Way.max(inHot) - Way.min(inHot);
										ft = Way.max(inFoot) - Way.min(inFoot);

										String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
										Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: " + "心率" + h + "步数" + ft + "里程" + far + "热量" + hot + "步速" + ftsped);

										tvHot.setText(hot + "");
										tvAveHeart.setText(h + "");
										tvFootNum.setText(ft + "");
										tvFootSpeed.setText(ftsped + "");

										fhot = hot;
										if (inHeart.length() == 0) {
											inHeart.append(h + "");
										} else {
											inHeart.append("," + h);
										}
										ffar = far;
										if (inFootSpeed.length() == 0) {
											inFootSpeed.append(ftsped + "");
										} else {
											inFootSpeed.append("," + ftsped);
										}
										footsum = ft;

									}



								}
							} catch (Exception e) {
								// A packet too short for the indexes used, or one that fails to
								// parse, throws here and is dropped.
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
	};

}
