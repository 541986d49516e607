/*
 * Runs the inherited RetData parse and, when infobean is non-null, writes its text to the info log
 * under the AllActivity tag.
 */
package com.misarix.dx.ring.Data.RetData;

import android.util.Log;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class HeartTestRet extends RetData {
	
	private static final String TAG = "AllActivity";

	public HeartTestRet() {
		
	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		if (infobean != null) {
			Log.i(TAG, infobean + "");
		}
	}

}
