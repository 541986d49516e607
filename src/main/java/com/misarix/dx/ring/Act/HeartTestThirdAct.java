/*
 * Shows the summary of a finished heart-rate test, fetched by the event id passed in from the live
 * test screen. A loading dialog is shown first and is closed five seconds later by a delayed
 * message. notifyData receives the reply, then shows the duration, heat and average heart rate,
 * rates that average against a fixed age, and draws the heart-rate and step-speed curves.
 */
package com.misarix.dx.ring.Act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Data.ReqData.HeartThirdReq;
import com.misarix.dx.ring.Data.RetData.HeartThirdRet;
import com.misarix.dx.ring.Way;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.info.DXChartData;
import com.misarix.dx.ring.info.DXLineChartData;
import com.misarix.dx.ring.view.DXLineCubicChartView;

import java.util.ArrayList;

public class HeartTestThirdAct extends BaseAct {
	private TextView tvMin, tvSecond, tvAveHeart, tvLevel, tvHot;
	private String eventNum;
	private DXLineCubicChartView mChart;
	public static final int STOP_DIALOG = 0x34;
	/**
	 * Closes the loading dialog when the delayed STOP_DIALOG message comes in, whether or not the
	 * reply has arrived by then.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case STOP_DIALOG:
					stopDialog();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog();
		handler.sendEmptyMessageDelayed(STOP_DIALOG, 5000);
		setContentView(R.layout.activity_hearttestthird);
		initView();
	}


	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("");
		topBar.setLeft("", R.mipmap.btn_arrow_left, this);
		tvMin = (TextView) findViewById(R.id.heart_second_tv_min);
		tvSecond = (TextView) findViewById(R.id.heart_second_tv_second);
		tvAveHeart = (TextView) findViewById(R.id.heart_second_tv_aveheart);
		tvHot = (TextView) findViewById(R.id.heart_second_tv_hot);
		tvLevel = (TextView) findViewById(R.id.heart_tv_level);
		eventNum = getIntent().getStringExtra("eventNum");
		Log.i("AllActivity", eventNum + "");
		mChart = (DXLineCubicChartView) findViewById(R.id.heart_v_chart);
		initData(REQCODE.RING_HEARTTHIRD);
	}

	/**
	 * Builds two curves with one point per heart-rate entry. stepSpeed must have at least as many
	 * entries as heartRate.
	 */
	public void dxLineChart(long startTime, long endTime, int[] heartRate, int[] stepSpeed) {
		mChart.setConfig();
		ArrayList<DXLineChartData> chartDatas = new ArrayList<DXLineChartData>();
		DXLineChartData dxLineChartData = new DXLineChartData();
		DXLineChartData dxLineChartData2 = new DXLineChartData();
		for (int j = 0; j < heartRate.length; j++) {
			// Heart rate is scaled by 220 minus age, which is 120 when age is 100. For example, 60
			// becomes 0.5.
			dxLineChartData.points.add(new DXChartData("", ((float) heartRate[j]) / (220f - age)));
			// Step speed is scaled as (s + 5) / 10, so 15 becomes 2.0.
			dxLineChartData2.points.add(new DXChartData("", (stepSpeed[j] + 5) / 10f));
		}
		dxLineChartData.color = "#f95e00";
		dxLineChartData2.color = "#bad538";
		dxLineChartData2.areaTransparency = 25;
		chartDatas.add(dxLineChartData);
		chartDatas.add(dxLineChartData2);

		mChart.setData(chartDatas);

	}

	protected void initData(REQCODE reqcode) {
		HeartThirdReq heartThirdReq = new HeartThirdReq(eventNum);
		HcHttpRequest.getInstance().doReqRing(reqcode, heartThirdReq, new HeartThirdRet(), this, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.vLeft:
				onBackPressed();
				break;

		}
	}

	/**
	 * A fixed age of 100, so every limit below is based on a maximum of 120.
	 */
	private int age = 100;

	@Override
	protected void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof HeartThirdRet) {
			HeartThirdRet heartThirdRet = (HeartThirdRet) data;
			if (heartThirdRet.reqCode == REQCODE.RING_HEARTTHIRD) {
				tvHot.setText(heartThirdRet.heatConsumption + "");
				long startTime = heartThirdRet.startTime;
				long endTime = heartThirdRet.endTime;
				long time = endTime - startTime;
				// The duration is in seconds and is split into minutes and seconds, for example
				// 125 gives 2 minutes and 5 seconds. Under 60 seconds the minutes view is left
				// unchanged.
				if (time < 60) {
					tvSecond.setText(time + "");
				} else {
					tvSecond.setText(time % 60 + "");
					tvMin.setText((time - time % 60) / 60 + "");
				}

				String heartRate = heartThirdRet.heartRate;
				String stepSpeed = heartThirdRet.stepSpeed;
				int[] heartRateI = Way.getInteager(heartRate);
				int[] stepSpeedI = Way.getInteager(stepSpeed);
				Log.i("doinit_ring", heartRate);
				Log.i("doinit_ring", stepSpeed);
				Log.i("doinit_ring", startTime + "到" + endTime);
				int aveHeartRate = Way.average(heartRateI);
				Log.i("doinit_ring", aveHeartRate + "");
				tvAveHeart.setText(aveHeartRate + "");
				// With age 100 the bands are above 108, 96, 84 and 72. For example, an average of
				// 90 is shown as the middle level.
				if (aveHeartRate > (220 - age) * 0.9) {
					tvLevel.setText("非常高");
				} else if (aveHeartRate > (220 - age) * 0.8) {
					tvLevel.setText("高");
				} else if (aveHeartRate > (220 - age) * 0.7) {
					tvLevel.setText("中");
				} else if (aveHeartRate > (220 - age) * 0.6) {
					tvLevel.setText("低");
				} else {
					tvLevel.setText("非常低");
				}
				// The chart is drawn from the same parsed arrays that gave the average.
				dxLineChart(startTime, endTime, heartRateI, stepSpeedI);

			}
		}
	}

}
