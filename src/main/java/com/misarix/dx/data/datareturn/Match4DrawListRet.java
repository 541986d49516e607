/*
 * Builds a list of Match4DrawGroupInfo from the "drawResult" array of the base-parsed response,
 * passing each element to the constructor as a string.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4DrawGroupInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4DrawListRet extends RetData {
	public ArrayList<Match4DrawGroupInfo> groups;

	public Match4DrawListRet() {
		super();
		groups = new ArrayList<Match4DrawGroupInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if(infobean != null){
			if(!infobean.isNull("drawResult")){
				JSONArray json = new JSONArray(infobean.getString("drawResult"));
				Match4DrawGroupInfo temp;
				for(int i=0;i<json.length();i++){
					// Each element is read with getString, not with getJSONObject as in the
					// sibling parsers.
					temp = new Match4DrawGroupInfo(json.getString(i));
					groups.add(temp);
				}
			}
		}
	}
}
