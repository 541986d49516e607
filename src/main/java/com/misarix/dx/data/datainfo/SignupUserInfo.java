/*
 * Holds one person signed up for an activity, parsed from a JSON object string; the no-argument
 * constructor leaves all five strings empty.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupUserInfo {
	public String username = "";
	public String remark = "";							//备注
	public String tel = "";								//电话
	public String img = "";								//头像
	/**
	 * userid is a String here and is read through StrUtil like the other text fields, not with
	 * optInt.
	 */
	public String userid = "";							//活动报名人id
	
	public SignupUserInfo(){
		
	}
	
	public SignupUserInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		username = StrUtil.optJSONString(o, "username");
		remark = StrUtil.optJSONString(o, "remark");
		tel = StrUtil.optJSONString(o, "tel");
		img = StrUtil.optJSONString(o, "img");
		userid = StrUtil.optJSONString(o, "userid");
	}
}
