/*
 * Copies step count, mileage, calories, a start and end time, a heart-rate string and a step-speed
 * string from the parsed infobean object into public fields once the inherited RetData parse has
 * run.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class HeartThirdRet extends RetData {
	
	public int stepNum;			   	//步数
	public int mileNum;				//里程
	public int heatConsumption;		//卡路里
	public long endTime;
	public long startTime;
	public String heartRate;		//心率值
	public String stepSpeed;
	
	
	public HeartThirdRet() {
		
	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		// Each key is read only when present and not JSON null, so an absent key keeps the field's
		// default of 0 or null; a present but non-numeric value still gives 0 from optInt.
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
			if (!infobean.isNull("endTime")) {
				endTime = infobean.optLong("endTime");
			}
			if (!infobean.isNull("startTime")) {
				startTime = infobean.optLong("startTime");
			}
			if (!infobean.isNull("heartRate")) {
				heartRate = infobean.optString("heartRate");
			}
			if (!infobean.isNull("stepSpeed")) {
				stepSpeed = infobean.optString("stepSpeed");
			}
		}
	}

}
