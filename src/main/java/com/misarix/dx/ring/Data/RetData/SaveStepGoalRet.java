/*
 * Runs only the inherited RetData parse; the infobean check that follows reads nothing, so no
 * fields of its own are set.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class SaveStepGoalRet extends RetData {
	
	private static final String TAG = "AllActivity";

	public SaveStepGoalRet() {
		
	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		if (infobean != null) {
		}
	}

}
