/*
 * Holds one entry of a PK history between the current user and an opponent, parsed from a JSON
 * object string. Text fields are read through StrUtil, and ids and status codes through optInt.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WantPKHisInfo {
	
	public int myuserid;								//我的id
	public int battlestatus;							//PK状态.（1：待接受,2:已拒绝,3:已超时,4.通过,5:待录入,6:已完成）
	public int oppouserid;								//对方ID
	public int showtype;								//显示状态的类别.（1：待接受,2:已拒绝,3:已超时,4.通过,5:待录入,6:已完成,0.胜,1.负,2:平,3.取消 7.待确认）
	public int battleid;								//pk的ID
	
	public String battlemessage = "";					//对战留言
	public String myimg = "";							//我的头像
	public String myusername = "";						//我的名称
	public String oppoimg = "";							//对方头像
	public String oppousername = "";					//对方名称

	
	/**
	 * Absent numeric keys give 0 through optInt, and 0 is not one of the battlestatus codes listed
	 * above, so a zero status means the key was missing or zero.
	 */
	public WantPKHisInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		
		battlemessage = StrUtil.optJSONString(o, "battlemessage");
		myimg = StrUtil.optJSONString(o, "myimg");
		myusername = StrUtil.optJSONString(o, "myusername");
		oppoimg = StrUtil.optJSONString(o, "oppoimg");
		oppousername = StrUtil.optJSONString(o, "oppousername");
		
		myuserid = o.optInt("myuserid");
		battlestatus = o.optInt("battlestatus");
		oppouserid = o.optInt("oppouserid");
		showtype = o.optInt("showtype");
		battleid = o.optInt("battleid");
	}
}
