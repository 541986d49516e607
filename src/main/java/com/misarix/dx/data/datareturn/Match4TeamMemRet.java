/*
 * Turns the "Plays" array of the response into Match4MemInfo objects collected in mems.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4MemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4TeamMemRet extends RetData {
	public ArrayList<Match4MemInfo> mems;

	public Match4TeamMemRet() {
		super();
		mems = new ArrayList<Match4MemInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if(infobean != null){
			// Key lookup is case-sensitive, so the capitalized "Plays" is the only key read; a
			// missing or null value leaves mems empty.
			if(!infobean.isNull("Plays")){
				JSONArray json = new JSONArray(infobean.getString("Plays"));
				Match4MemInfo temp;
				for(int i=0;i<json.length();i++){
					temp = new Match4MemInfo(json.getJSONObject(i).toString());
					mems.add(temp);
				}
			}
		}
	}
}
