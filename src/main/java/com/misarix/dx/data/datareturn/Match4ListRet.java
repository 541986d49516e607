/*
 * Collects Match4Info entries from both the "matchIndex" and "groupIndex" arrays into one list,
 * converting each element to its text with toString before it is parsed.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4Info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4ListRet extends RetData {
	public ArrayList<Match4Info> matchs;

	public Match4ListRet() {
		super();
		matchs = new ArrayList<Match4Info>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		
		if(infobean != null){
			if(!infobean.isNull("matchIndex")){
				JSONArray json = new JSONArray(infobean.getString("matchIndex"));
				Match4Info temp;
				for(int i=0;i<json.length();i++){
					temp = new Match4Info(json.get(i).toString());
					matchs.add(temp);
				}
			}
			// Appends to the same list, so with 2 matchIndex and 3 groupIndex elements matchs
			// holds 5 entries, the two match ones first.
			if(!infobean.isNull("groupIndex")){
				JSONArray json = new JSONArray(infobean.getString("groupIndex"));
				Match4Info temp;
				for(int i=0;i<json.length();i++){
					temp = new Match4Info(json.get(i).toString());
					matchs.add(temp);
				}
			}
		}
	}
}
