/*
 * Holds one group of a match parsed from a JSON object string, with its name, price text, age
 * bounds, user limit and sign-up count. Missing numeric keys become 0 through optInt, and the
 * constructor throws JSONException only when the text itself is not a JSON object.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoGroupInfo{

	public String content="";
	public String groupname="";
	public String price="";
	public int endage;
	public int groupid;
	public int matchid;
	public int maxuser;
	public int signupcnt;
	public int startage;

	public MatchInfoGroupInfo(String json)throws JSONException{
		JSONObject job=new JSONObject(json);
		content=StrUtil.optJSONString(job, "content");
		groupname=StrUtil.optJSONString(job, "groupname");
		price=StrUtil.optJSONString(job, "price");
		endage=job.optInt("endage");
		groupid=job.optInt("groupid");
		matchid=job.optInt("matchid");
		maxuser=job.optInt("maxuser");
		signupcnt=job.optInt("signupcnt");
		startage=job.optInt("startage");
		
	}
	
}
