/*
 * Holds one card-bag history row (date, amount, name) from JSON. amount and name use plain
 * optString. showtype is never read from JSON and stays 0 unless set.
 */
package com.misarix.dx.data.datainfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBagHisotryInfo {
	public long date;
	public String amount = "";
	public String name = "";
	public int showtype;

	public CardBagHisotryInfo(String json) throws JSONException {
		JSONObject mjson = new JSONObject(json);
		date = mjson.optLong("date");
		amount = mjson.optString("amount");
		name = mjson.optString("name");
	}
}
