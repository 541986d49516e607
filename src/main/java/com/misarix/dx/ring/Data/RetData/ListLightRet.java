/*
 * Builds one EventInfo per element of the reply's top-level infobean array, handing each element
 * over as its JSON text, after the inherited RetData parse of the same string.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;
import com.misarix.dx.ring.info.EventInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLightRet extends RetData {

	public ArrayList<EventInfo> eventInfos = new ArrayList<>();

	public ListLightRet() {

	}

	@Override
	public void init(String jsonStr) throws JSONException {
		super.init(jsonStr);
		JSONObject json = new JSONObject(jsonStr);
		JSONArray arr = json.optJSONArray("infobean");

		// A missing or non-array infobean leaves the list empty; repeat init calls append.
		for (int i=0;arr!=null && i<arr.length();i++){
			EventInfo eventInfo = new EventInfo(arr.getJSONObject(i).toString());
			eventInfos.add(eventInfo);
		}
	}
}
