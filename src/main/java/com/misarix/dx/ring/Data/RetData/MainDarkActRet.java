/*
 * Copies deep, light, total and awake sleep durations from the parsed infobean object into int
 * fields after the inherited RetData parse.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class MainDarkActRet extends RetData {

	public int deepSleepDuration;// 深睡时长
	public int shallowSleepDuration;// 浅睡时长
	public int sleepDuration;// 睡眠时长
	public int wakeUpDuration; // 清醒时长
	
	public MainDarkActRet() {
		
	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		// Absent or JSON-null keys leave a field at 0, and optInt turns a non-numeric value into
		// 0, so a 0 cannot tell a missing value from a real zero.
		if (infobean != null) {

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
		}
	}

}
