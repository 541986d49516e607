/*
 * Holds one battle of a match parsed from a JSON object string: two sides, each with a user id,
 * name, image and victory flag, plus venue address, battle name and fight time.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchPlayInfo{

	public String img = "";
	public String venueaddress = "";
	public String homeimg = "";
	public String homeusername = "";
	public String battlename = "";
	public String username = "";
	public int homeisvictory;
	public int isvictory;
	public int homeuserid;
	public int userid;
	public int matchid;
	public int battleid;
	public long fighttime;


	public MatchPlayInfo(String json)throws JSONException{
		JSONObject job=new JSONObject(json);
		img=StrUtil.optJSONString(job, "img");
		venueaddress=StrUtil.optJSONString(job, "venueaddress");
		homeimg=StrUtil.optJSONString(job, "homeimg");
		homeusername=StrUtil.optJSONString(job, "homeusername");
		battlename=StrUtil.optJSONString(job, "battlename");
		username=StrUtil.optJSONString(job, "username");
		// Each victory flag is kept as the raw int, and a missing key gives 0.
		homeisvictory=job.optInt("homeisvictory");
		isvictory=job.optInt("isvictory");
		homeuserid=job.optInt("homeuserid");
		userid=job.optInt("userid");
		matchid=job.optInt("matchid");
		battleid=job.optInt("battleid");
		// Read with optLong, so a missing or non-numeric value yields 0.
		fighttime=job.optLong("fighttime");
	}
}
