/*
 * Builds a team roster from a JSON object: the team id and name plus three lists of Match4MemInfo
 * for coachs, leaders and players, each filled element by element. The lists start empty, so a
 * missing or null key leaves its list empty rather than null.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Match4MDInfo {
	//群队伍信息
	public int groupregisterid ;
	public String groupname ="";
	//群成员信息
	public ArrayList<Match4MemInfo> coachs = new ArrayList<Match4MemInfo>();//教练
	public ArrayList<Match4MemInfo> leaders = new ArrayList<Match4MemInfo>();//队长
	public ArrayList<Match4MemInfo> players = new ArrayList<Match4MemInfo>();//队员
	
	public int isOpen;
	public Match4MDInfo(){
	}
	
	public Match4MDInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		groupregisterid = obj.optInt("groupregisterid");
		groupname = StrUtil.optJSONString(obj, "groupname");
		
		
		// isNull is true both for an absent key and for a JSON null. getString turns the array
		// back into text for JSONArray to reparse, and each element must itself be object text or
		// the Match4MemInfo constructor throws.
		if(!obj.isNull("coachs")){
			JSONArray j_coach = new JSONArray(obj.getString("coachs"));
			for(int i=0;i<j_coach.length();i++){
				Match4MemInfo mem = new Match4MemInfo(j_coach.get(i).toString());
				coachs.add(mem);
			}
		}
		
		if(!obj.isNull("leaders")){
			JSONArray j_leaders = new JSONArray(obj.getString("leaders"));
			for(int i=0;i<j_leaders.length();i++){
				Match4MemInfo mem = new Match4MemInfo(j_leaders.get(i).toString());
				leaders.add(mem);
			}
		}
		
		if(!obj.isNull("players")){
			JSONArray j_players = new JSONArray(obj.getString("players"));
			for(int i=0;i<j_players.length();i++){
				Match4MemInfo mem = new Match4MemInfo(j_players.get(i).toString());
				players.add(mem);
			}
		}
		
	}
	

}
