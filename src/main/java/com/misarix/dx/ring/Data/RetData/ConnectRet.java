/*
 * Runs the inherited RetData parse, then logs the resulting infobean at info level under the
 * AllActivity tag when it is non-null.
 */
package com.misarix.dx.ring.Data.RetData;

import android.util.Log;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class ConnectRet extends RetData {
	
	private static final String TAG = "AllActivity";

	public ConnectRet() {
		
	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		if (infobean != null) {
			Log.i(TAG, "Ret----"+infobean);
		}
	}

}
