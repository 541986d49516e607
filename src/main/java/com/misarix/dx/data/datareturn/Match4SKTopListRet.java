/*
 * Parses the "result" array into Match4SKTopInfo entries kept in tops, in array order.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4SKTopInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4SKTopListRet extends RetData {
	public ArrayList<Match4SKTopInfo> tops;

	public Match4SKTopListRet() {
		super();
		tops = new ArrayList<Match4SKTopInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if(infobean != null){
			if(!infobean.isNull("result")){
				JSONArray json = new JSONArray(infobean.getString("result"));
				Match4SKTopInfo temp;
				for(int i=0;i<json.length();i++){
					// get(i).toString() accepts any element type, so unlike getJSONObject it does
					// not reject a plain string or number; the constructor receives the element's
					// text.
					temp = new Match4SKTopInfo(json.get(i).toString());
					tops.add(temp);
				}
			}
		}
	}
}
