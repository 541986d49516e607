/*
 * Adds no fields: init only runs the base RetData parse on the response.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class Match4PayZeroInfoRet extends RetData {
	public Match4PayZeroInfoRet() {
		super();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
	}
}
