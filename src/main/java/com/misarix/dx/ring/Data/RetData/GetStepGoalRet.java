/*
 * Reads goal from the reply's top-level infobean as an int after the inherited parse; getInt
 * throws JSONException when it is missing or not numeric.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStepGoalRet extends RetData {
	
	public int goal ;
	
	public GetStepGoalRet() {
		
	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		JSONObject json = new JSONObject(jsonStr);
		goal = json.getInt("infobean");

	}
}
