/*
 * Builds one DayLineChartInfo per element of the reply's top-level infobean array, handing each
 * element over as its JSON text, after the inherited RetData parse.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;
import com.misarix.dx.ring.info.DayLineChartInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayLineChartRet extends RetData{

	public ArrayList<DayLineChartInfo> dayLineChartInfos = new ArrayList<>();

	public DayLineChartRet() {

	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);

		JSONObject json = new JSONObject(jsonStr);
		// getJSONArray throws JSONException when infobean is absent or not an array, where the
		// sibling chart replies use optJSONArray.
		JSONArray arr = json.getJSONArray("infobean");

		for (int i=0;i<arr.length();i++){
			DayLineChartInfo dayLineChartInfo = new DayLineChartInfo(arr.getJSONObject(i).toString());
			dayLineChartInfos.add(dayLineChartInfo);
		}
	}
}
