/*
 * Builds a score sheet for one event from a JSON object: overall home and guest scores, per-round
 * scores as Match4SKRoundInfo and players as Match4SKPlayerInfo. While players are parsed, their
 * names are also folded into leftName for teamtype 0 and rightName for teamtype 1. Both names are
 * therefore complete only after the constructor returns.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Match4SKInfo {
	public int guestteamscore;
	public int hometeamscore;
	public String eventname = "";
	public String matchplace ="";
	public ArrayList<Match4SKRoundInfo> rounds = new ArrayList<Match4SKRoundInfo>();
	public ArrayList<Match4SKPlayerInfo> plays = new ArrayList<Match4SKPlayerInfo>();
	
	public String leftName = "";//帮助显示左队名
	public String rightName = "";//帮助显示右队名
	
	public Match4SKInfo(){
	}
	
	public Match4SKInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		guestteamscore = obj.optInt("guestteamscore");
		hometeamscore = obj.optInt("hometeamscore");
		eventname = StrUtil.optJSONString(obj,"eventname");
		matchplace = StrUtil.optJSONString(obj, "matchplace");
		
		// An absent or null key skips the loop and leaves rounds empty; getJSONObject throws if an
		// element is not an object.
		if(!obj.isNull("sportMatchResultDetails")){
			JSONArray array = new JSONArray(obj.getString("sportMatchResultDetails"));
			for(int i= 0;i<array.length();i++){
				Match4SKRoundInfo info = new Match4SKRoundInfo(array.getJSONObject(i).toString());
				rounds.add(info);
			}
		}
		
		if(!obj.isNull("sportMatchEventPlayers")){
			JSONArray array = new JSONArray(obj.getString("sportMatchEventPlayers"));
			for(int i= 0;i<array.length();i++){
				Match4SKPlayerInfo info = new Match4SKPlayerInfo(array.getJSONObject(i).toString());
				plays.add(info);
				// player names of each side are joined with "&"
				if(info.teamtype == 0){
					if(!StrUtil.isEmpty(leftName)){
						leftName = leftName +"&"+info.username;
					}else{
						leftName = leftName +info.username;
					}
					
				}else if(info.teamtype == 1){
					if(!StrUtil.isEmpty(rightName)){
						rightName = rightName +"&"+info.username;
					}else{
						rightName = rightName +info.username;
					}
				}
			}
		}
		
	}
}
