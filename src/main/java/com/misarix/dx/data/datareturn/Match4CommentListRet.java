/*
 * Turns a response into a list of Match4CommentInfo objects. After the base parse, each object in
 * the "comments" array is converted back to its JSON text and handed to the Match4CommentInfo
 * constructor.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.Match4CommentInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Match4CommentListRet extends RetData {
	/**
	 * Starts empty and is only appended to, so a missing or null "comments" value leaves it empty.
	 */
	public ArrayList<Match4CommentInfo> comments;

	public Match4CommentListRet() {
		super();
		comments = new ArrayList<Match4CommentInfo>();
	}

	@Override
	public void init(String data) throws JSONException {
		super.init(data);
		if(infobean != null){
			if(!infobean.isNull("comments")){
				JSONArray json = new JSONArray(infobean.getString("comments"));
				Match4CommentInfo temp;
				for(int i=0;i<json.length();i++){
					temp = new Match4CommentInfo(json.getJSONObject(i).toString());
					comments.add(temp);
				}
			}
		}
	}
}
