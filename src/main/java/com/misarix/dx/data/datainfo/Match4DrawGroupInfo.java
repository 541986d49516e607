package com.misarix.dx.data.datainfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One group of a match draw: each drawResult element is the array of that group's draws.
 */
public class Match4DrawGroupInfo {
	public ArrayList<Match4DrawInfo> draws = new ArrayList<Match4DrawInfo>();

	public Match4DrawGroupInfo(String data) throws JSONException {
		JSONArray json = new JSONArray(data);
		for (int i = 0; i < json.length(); i++) {
			draws.add(new Match4DrawInfo(json.getJSONObject(i).toString()));
		}
	}
}
