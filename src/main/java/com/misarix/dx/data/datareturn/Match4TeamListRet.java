/*
 * Builds the teams list from the "hasErollList" array, turning each JSON object into a
 * Match4TeamInfo.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4TeamInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4TeamListRet extends RetData {
	public ArrayList<Match4TeamInfo> teams;

	public Match4TeamListRet() {
		super();
		teams = new ArrayList<Match4TeamInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		
		if(infobean != null){
			// Key lookup is case-sensitive, so only the exact key "hasErollList" fills teams; if
			// it is missing or null, teams stays empty.
			if(!infobean.isNull("hasErollList")){
				JSONArray json = new JSONArray(infobean.getString("hasErollList"));
				Match4TeamInfo temp;
				for(int i=0;i<json.length();i++){
					temp = new Match4TeamInfo(json.getJSONObject(i).toString());
					teams.add(temp);
				}
			}
		}
	}
}
