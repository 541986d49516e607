/*
 * Maps the "event" array of the response to MatchEventInfo objects stored in sks, in array order.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.MatchEventInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4SKListRet extends RetData {
	public ArrayList<MatchEventInfo> sks;

	public Match4SKListRet() {
		super();
		sks = new ArrayList<MatchEventInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if(infobean != null){
			if(!infobean.isNull("event")){
				JSONArray json = new JSONArray(infobean.getString("event"));
				MatchEventInfo temp;
				for(int i=0;i<json.length();i++){
					// Each element must be a JSON object; its whole text is passed on, so field
					// extraction happens inside MatchEventInfo.
					temp = new MatchEventInfo(json.getJSONObject(i).toString());
					sks.add(temp);
				}
			}
		}
	}
}
