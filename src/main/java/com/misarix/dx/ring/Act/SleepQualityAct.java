/*
 * Activity that shows one night's sleep quality. On creation it shows a loading dialog that a
 * delayed handler message dismisses after at most 5 seconds, binds its views, and sends a ring
 * sleep-quality request for the "braceletSleepID" intent extra. A SleepQualityRet carrying the
 * matching request code is handled in notifyData, which fills the hour and minute fields and the
 * three percentage rings. notifyData then turns the comma-separated rate and state strings into
 * int arrays for dxLineChart and dxBar2Chart.
 */
package com.misarix.dx.ring.Act;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Data.ReqData.SleepQualityReq;
import com.misarix.dx.ring.Data.RetData.SleepQualityRet;
import com.misarix.dx.ring.Way;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.info.DXBar2ChartData;
import com.misarix.dx.ring.info.DXChartData;
import com.misarix.dx.ring.info.DXLineChartData;
import com.misarix.dx.ring.view.DXBar2ChartView;
import com.misarix.dx.ring.view.DXLineCubicChartView;
import com.misarix.dx.ring.view.RoundProgressBar;

import java.util.ArrayList;

public class SleepQualityAct extends BaseAct {
	private DXBar2ChartView dxBar2ChartView;
	private DXLineCubicChartView dxLineCubicChartView;
	private TextView tvAllHour,tvAllMin,tvDeepHour,tvDeepMin,tvShallowHour,tvShallowMin
	,tvWeakHour,tvWeakMin,tvAveHeart;
	private RoundProgressBar roundDeep,roundShallow,roundWeak;

	public static final int STOP_DIALOG = 0x34;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * stopDialog runs on that thread; any message code other than STOP_DIALOG is ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case STOP_DIALOG:
				stopDialog();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleepquality);
		showDialog();
		// dismiss the loading dialog after 5 seconds at the latest
		handler.sendEmptyMessageDelayed(STOP_DIALOG, 5000);
		
		initView();	
	}
	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("睡眠质量");
		topBar.setTitleColor(R.color.text_black73);
		
		dxBar2ChartView = (DXBar2ChartView) findViewById(R.id.sleep_dxbar);
		dxLineCubicChartView = (DXLineCubicChartView) findViewById(R.id.sleep_dxline);
		
		tvAllHour = (TextView) findViewById(R.id.sleep_tv_all_hour);
		tvAllMin = (TextView) findViewById(R.id.sleep_tv_all_min);
		tvDeepHour = (TextView) findViewById(R.id.sleep_tv_deep_hour);
		tvDeepMin = (TextView) findViewById(R.id.sleep_tv_deep_min);
		tvShallowHour = (TextView) findViewById(R.id.sleep_tv_shallow_hour);
		tvShallowMin = (TextView) findViewById(R.id.sleep_tv_shallow_min);
		tvWeakHour = (TextView) findViewById(R.id.sleep_tv_weak_hour);
		tvWeakMin = (TextView) findViewById(R.id.sleep_tv_weak_min);
		tvAveHeart = (TextView) findViewById(R.id.sleep_tv_aveheart);

		roundDeep = (RoundProgressBar) findViewById(R.id.sleep_rpb_deep);
		// The maximum is 100 because notifyData sets each ring's progress as a whole-number
		// percentage of total sleep.
		roundDeep.setMax(100);
		roundDeep.setTextColor(Color.parseColor("#8acc44"));
		roundShallow = (RoundProgressBar) findViewById(R.id.sleep_rpb_shallow);
		roundShallow.setMax(100);
		roundShallow.setTextColor(Color.parseColor("#ffc70b"));
		roundWeak = (RoundProgressBar) findViewById(R.id.sleep_rpb_weak);
		roundWeak.setMax(100);
		roundWeak.setTextColor(Color.parseColor("#60d3d6"));
		
		// When the extra is missing, -1 is passed into the request unchanged.
		int braceletSleepID  = getIntent().getIntExtra("braceletSleepID", -1);
		SleepQualityReq sleepQualityReq = new SleepQualityReq(braceletSleepID);
		HcHttpRequest.getInstance().doReqRing(REQCODE.RING_SLEEPQUALITY, sleepQualityReq, new SleepQualityRet(), this, this);
		
	}
	private int age = 100;
	/**
	 * Builds a single series with empty labels, scaling each rate down by 100, so 65 becomes 0.65.
	 */
	public void dxLineChart(int [] sleepRate){
		ArrayList<DXLineChartData> chartDatas = new ArrayList<DXLineChartData>();
		dxLineCubicChartView.setConfig(false);
		DXLineChartData dxLineChartData = new DXLineChartData();
		for(int i=0;i<sleepRate.length;i++){
			dxLineChartData.points.add(new DXChartData("", sleepRate[i]/100f));
		}
		dxLineChartData.color = "#f95e00";
		chartDatas.add(dxLineChartData);
		
		dxLineCubicChartView.setData(chartDatas);
	}
	/**
	 * Adds one point per state entry, each with value 1f and the state code as its third argument,
	 * and sets mins to the entry count, so 480 entries give mins = 480.
	 */
	public void dxBar2Chart(final int[] sleepstate){
		final DXBar2ChartData dxBar2ChartData = new DXBar2ChartData();
		dxBar2ChartData.mins = sleepstate.length;
		for(int i=0;i<sleepstate.length;i++){
			dxBar2ChartData.points.add(new DXChartData("", 1f,sleepstate[i]));
		}
		
		// set the data once the view has been laid out and has its size
		dxBar2ChartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){  
            @Override  
            public void onGlobalLayout() {
                System.out.println("onGlobalLayout");
                dxBar2ChartView.setData(dxBar2ChartData);
                // Removing the listener makes setData run on the first layout pass only; otherwise
                // every later layout would set the same data again.
                dxBar2ChartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);  
            }  
        });  
	}
	
	
	@Override
	protected void notifyData(Object data) {
		super.notifyData(data);
		if(data instanceof SleepQualityRet){
			SleepQualityRet sleepQualityRet = (SleepQualityRet) data;
			if(sleepQualityRet.reqCode == REQCODE.RING_SLEEPQUALITY){
				long startTime = sleepQualityRet.startTime;
				long endTime = sleepQualityRet.endTime;
				String sleepRate = sleepQualityRet.sleepRate;
				String sleepState = sleepQualityRet.sleepState;
				// durations come in seconds; Way.hour/min below take minutes
				int sleepDuration = sleepQualityRet.sleepDuration / 60;
				int deepSleepDuration = sleepQualityRet.deepSleepDuration / 60;
				int shallowSleepDuration = sleepQualityRet.shallowSleepDuration / 60;
				int wakeUpDuration = sleepQualityRet.wakeUpDuration / 60;
				int averageRate = sleepQualityRet.averageRate;
				
				tvAllHour.setText(Way.hour(sleepDuration)+"");
				tvAllMin.setText(Way.min(sleepDuration)+"");
				
				tvDeepHour.setText(Way.hour(deepSleepDuration)+"");
				tvDeepMin.setText(Way.min(deepSleepDuration)+"");
				
				tvShallowHour.setText(Way.hour(shallowSleepDuration)+"");
				tvShallowMin.setText(Way.min(shallowSleepDuration)+"");
				
				tvWeakHour.setText(Way.hour(wakeUpDuration)+"");
				tvWeakMin.setText(Way.min(wakeUpDuration)+"");
				
				
				// Guards the percentage division against a zero total. For example, 480 minutes
				// total with 120 minutes deep gives 120*100/480 = 25. Integer division truncates,
				// so the three rings can sum to less than 100.
				if(sleepDuration==0){
					roundDeep.setProgress(0);
					roundShallow.setProgress(0);
					roundWeak.setProgress(0);
				}else{
					roundDeep.setProgress(deepSleepDuration*100/sleepDuration);
					roundShallow.setProgress(shallowSleepDuration*100/sleepDuration);
					roundWeak.setProgress(wakeUpDuration*100/sleepDuration);
				}
				
				tvAveHeart.setText(averageRate+"次/分钟");
				
				if(sleepRate!=null){
					// Only standalone zero entries are removed: "0,72,0,68" becomes ",72,68",
					// while "100,80" is unchanged because each zero there follows a digit, not a
					// comma or the start.
					sleepRate = sleepRate.replaceAll("(^|,)0(?=,|$)", "");// 0 = no reading
					int[] sleeprate = Way.getInteager(sleepRate);
					// If every entry was removed, the line chart is neither filled nor hidden
					// here.
					if(sleeprate.length!=0){
						dxLineChart(sleeprate);
					}
				}else{
					// INVISIBLE hides the chart but keeps its space in the layout.
					dxLineCubicChartView.setVisibility(View.INVISIBLE);
				}
				if(sleepState!=null){
					int[] sleepstate = Way.getInteager(sleepState);
					// Unlike the rate string, the state string is passed on without filtering, and
					// an empty array still reaches dxBar2Chart.
					dxBar2Chart(sleepstate);
				}else{
					dxBar2ChartView.setVisibility(View.INVISIBLE);
				}
				
			}
		}
	}
}
