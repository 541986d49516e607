/*
 * Holds one PK challenge, parsed from a JSON object string. The f-prefixed fields describe the
 * current user and the e-prefixed fields the challenged user, as their notes say. Text fields are
 * read through StrUtil, and ids, scores, ranks and status through optInt.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoPKInfo {
	public int fuserid;									//我的ID
	public int fcombat;									//我的综合战力比分
	public int frank;									//我的排名
	public int euserid;									//挑战ID
	public int ecombat;									//对方综合战力比分
	public int erank;									//对方排名
	public int battlestatus;							//PK状态.（1：待接受,2:已拒绝,3:已超时,4.通过,5:待录入,6:已完成）
	public int battleid;								//pk的ID
	
	public String fusername = "";						//我的名称
	public String frankname = "";						//我的段位名称
	public String fimg = "";							//我的头像
	public String eusername = "";						//挑战人名称
	public String erankname = "";						//挑战人段位名称
	public String eimg = "";							//挑战人头像
	public String battlestatusname = "";				//状态名称
	
	/**
	 * Missing int keys give 0. The listed battlestatus codes run from 1 to 6, so 0 means the key
	 * was absent or zero. battlestatusname is read on its own and is not derived from battlestatus
	 * here.
	 */
	public YaoPKInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		
		fusername = StrUtil.optJSONString(o, "fusername");
		frankname = StrUtil.optJSONString(o, "frankname");
		fimg = StrUtil.optJSONString(o, "fimg");
		eusername = StrUtil.optJSONString(o, "eusername");
		erankname = StrUtil.optJSONString(o, "erankname");
		eimg = StrUtil.optJSONString(o, "eimg");
		battlestatusname = StrUtil.optJSONString(o, "battlestatusname");
		
		fuserid = o.optInt("fuserid");
		fcombat = o.optInt("fcombat");
		frank = o.optInt("frank");
		euserid = o.optInt("euserid");
		ecombat = o.optInt("ecombat");
		erank = o.optInt("erank");
		battlestatus = o.optInt("battlestatus");
		battleid = o.optInt("battleid");
	}
}
