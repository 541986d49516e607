/*
 * Parses one subject's hourly prices for a fixed hour range into a map. The caller supplies the
 * range, and each hour in it gets an entry whether or not the JSON has a price for that hour.
 */
package com.misarix.dx.data.datainfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeInfo {
	
	public int subjectid;
	public int venueid;
	public int starthour;
	public int endhour;
	
	public String subjectname = "";
	
	public Map<String, Double> prices = new HashMap<String, Double>();
	
	public TimeInfo(String jsonStr, int starthour, int endhour) throws JSONException{
		JSONObject jb = new JSONObject(jsonStr);
		this.starthour = starthour;
		this.endhour = endhour;
		
		// hour keys without a price map to -1
		for (int j = starthour; j < endhour; j++) {
        	double timeInfo = jb.optDouble("" + j, -1);
        	prices.put("h" + j, timeInfo);
		}
        
        subjectid = jb.optInt("subjectid");
        // optString gives "" when subjectname is absent.
        subjectname = jb.optString("subjectname");
    	venueid = jb.optInt("venueid");
	}
}
