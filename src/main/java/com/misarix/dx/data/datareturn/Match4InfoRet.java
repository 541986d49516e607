/*
 * Fills a single Match4Info from the first element of "matchDetail" or of "groupDetail". The
 * default instance made in the constructor stays when neither array holds an element.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4Info;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4InfoRet extends RetData {
	public Match4Info match4Info;

	public Match4InfoRet() {
		super();
		match4Info = new Match4Info();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if(infobean != null){
			if(!infobean.isNull("matchDetail")){
				JSONArray json = new JSONArray(infobean.getString("matchDetail"));
				if(json.length()>0){
					match4Info = null;
					match4Info = new Match4Info(json.get(0).toString());
				}
			}
			// Runs after the matchDetail step, so when both arrays are non-empty the groupDetail
			// entry replaces the match one.
			if(!infobean.isNull("groupDetail")){
				JSONArray json = new JSONArray(infobean.getString("groupDetail"));
				if(json.length()>0){
					match4Info = null;
					match4Info = new Match4Info(json.get(0).toString());
				}
			}
		}
	}
}
