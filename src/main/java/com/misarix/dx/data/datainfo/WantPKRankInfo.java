/*
 * Holds one row of a PK ranking list, a user's name, tier, image and rank, parsed from a JSON
 * object string.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WantPKRankInfo {
	public String username = "";				//用户名称
	public String levname = "";					//段位名称
	public String img = "";						//图片地址
	/**
	 * Text form of the rank, read separately from the numeric rank field below; neither is derived
	 * from the other here.
	 */
	public String rankname = "";				//排名
	
	public int userid;							//用户id
	public int lev;								//段位id
	public int sequence;						//排序
	public int combat;							//真实战力
	public int rank;							//排名
	/**
	 * 0 means the user can be challenged, so a missing key also reads as challengeable, because
	 * optInt defaults to 0.
	 */
	public int canchallenged;					//是否可被挑战！.（0.可以,1.不可以）
	
	public WantPKRankInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		username = StrUtil.optJSONString(o, "username");
		levname = StrUtil.optJSONString(o, "levname");
		img = StrUtil.optJSONString(o, "img");
		rankname = StrUtil.optJSONString(o, "rankname");
		
		userid = o.optInt("userid");
		lev = o.optInt("lev");
		sequence = o.optInt("sequence");
		combat = o.optInt("combat");
		rank = o.optInt("rank");
		canchallenged = o.optInt("canchallenged");
	}
}
