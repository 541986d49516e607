/*
 * Builds one MonthBarChartInfo per element of the reply's top-level infobean array, handing each
 * element over as its JSON text, after the inherited RetData parse.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;
import com.misarix.dx.ring.info.MonthBarChartInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthBarChartRet extends RetData{

	public ArrayList<MonthBarChartInfo> monthBarChartInfos = new ArrayList<>();

	public MonthBarChartRet() {

	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);

		JSONObject json = new JSONObject(jsonStr);
		JSONArray arr = json.optJSONArray("infobean");

		// A missing or non-array infobean leaves the list empty; an element that is not an object
		// makes getJSONObject throw.
		for (int i=0;arr!=null && i<arr.length();i++){
			MonthBarChartInfo monthBarChartInfo = new MonthBarChartInfo(arr.getJSONObject(i).toString());
			monthBarChartInfos.add(monthBarChartInfo);
		}
	}
}
