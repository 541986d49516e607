/*
 * Copies step count, mileage, calories and activity duration from the parsed infobean object into
 * int fields after the inherited RetData parse.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class MainActRet extends RetData {

	public int stepNum;
	public int mileNum;
	public int heatConsumption;
	public int activityDuration;

	public MainActRet() {
		
	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		// Absent or JSON-null keys leave a field at 0, and a non-numeric value also yields 0
		// through optInt.
		if (infobean != null) {
			if (!infobean.isNull("stepNum")) {
				stepNum = infobean.optInt("stepNum");
			}
			if (!infobean.isNull("mileNum")) {
				mileNum = infobean.optInt("mileNum");
			}
			if (!infobean.isNull("heatConsumption")) {
				heatConsumption = infobean.optInt("heatConsumption");
			}
			if (!infobean.isNull("activityDuration")) {
				activityDuration = infobean.optInt("activityDuration");
			}
		}
	}

}
