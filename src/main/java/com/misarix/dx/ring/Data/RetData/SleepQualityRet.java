/*
 * Copies a sleep record's start and end times, its deep, light, total and awake durations, a state
 * string, an average heart rate and a sleepRate string from the parsed infobean object into public
 * fields after the inherited RetData parse.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class SleepQualityRet extends RetData {

	public long startTime;			   	//开始时间
	public long endTime;				//结束时间
	public int deepSleepDuration;		//深睡时长
	public int shallowSleepDuration;		//浅睡时长
	public int sleepDuration;		//睡眠时长
	public int wakeUpDuration;		//清醒时长
	public String sleepState;		//睡眠状态
	public int averageRate;		//平均心率
	public String sleepRate;

	public SleepQualityRet() {

	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		// A key that is absent or JSON null leaves its field at 0, or null for the two strings;
		// optString returns a present value's text form, so a number such as 3 arrives as "3".
		if (infobean != null) {
			if (!infobean.isNull("startTime")) {
				startTime = infobean.optLong("startTime");
			}
			if (!infobean.isNull("endTime")) {
				endTime = infobean.optLong("endTime");
			}
			if (!infobean.isNull("deepSleepDuration")) {
				deepSleepDuration = infobean.optInt("deepSleepDuration");
			}
			if (!infobean.isNull("shallowSleepDuration")) {
				shallowSleepDuration = infobean.optInt("shallowSleepDuration");
			}
			if (!infobean.isNull("sleepDuration")) {
				sleepDuration = infobean.optInt("sleepDuration");
			}
			if (!infobean.isNull("wakeUpDuration")) {
				wakeUpDuration = infobean.optInt("wakeUpDuration");
			}
			if (!infobean.isNull("sleepState")) {
				sleepState = infobean.optString("sleepState");
			}
			if (!infobean.isNull("averageRate")) {
				averageRate = infobean.optInt("averageRate");
			}
			if (!infobean.isNull("sleepRate")) {
				sleepRate = infobean.optString("sleepRate");
			}
		}
	}

}
