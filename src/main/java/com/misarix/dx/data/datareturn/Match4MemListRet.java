/*
 * Parses the "enrollIndex" array of the response into Match4MDInfo objects, one per JSON object,
 * kept in mds in array order.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4MDInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4MemListRet extends RetData {
	public ArrayList<Match4MDInfo> mds;

	public Match4MemListRet() {
		super();
		mds = new ArrayList<Match4MDInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if(infobean != null){
			if(!infobean.isNull("enrollIndex")){
				JSONArray json = new JSONArray(infobean.getString("enrollIndex"));
				Match4MDInfo temp;
				for(int i=0;i<json.length();i++){
					// getJSONObject throws a JSONException for any element that is not an object,
					// which ends init with the list holding only the earlier entries.
					temp = new Match4MDInfo(json.getJSONObject(i).toString());
					mds.add(temp);
				}
			}
		}
	}
}
