/*
 * Holds one recommendation entry. The no-argument constructor leaves every field at its default,
 * and the string constructor fills all fifteen fields from one JSON object in a single pass, with
 * text fields read through StrUtil and numbers through optInt or optDouble.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendInfo {
	
	public String sporttypename = "";					//项目名称
	public String img = "";								//图片地址
	public String recommendname = "";					//推荐场馆名称
	public String address = "";							//场馆地址
	public String presentprice = "";					//现价
	public String originalprice = "";					//原价
	public String content = "";							//推荐理由
	public String tel = "";								//电话
	
	public double latitude;
	public double longitude;

	public int targettype;
	public int openid;
	public int workage;
	public int sex;
	public int lev;
	
	public RecommendInfo(){
		
	}
	
	/**
	 * Throws JSONException when jsonStr is not a JSON object. After that, a missing int key leaves
	 * 0 and a missing coordinate key leaves NaN, because those are the fallbacks of optInt and
	 * optDouble.
	 */
	public RecommendInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		targettype = o.optInt("targettype");
		openid = o.optInt("openid");
		workage = o.optInt("workage");
		sex = o.optInt("sex");
		lev = o.optInt("lev");
		latitude = o.optDouble("latitude");
		// The longitude value is read from the key "lontitude", so the payload must use that
		// spelling or this field stays NaN.
		longitude = o.optDouble("lontitude");
		
		sporttypename = StrUtil.optJSONString(o, "sporttypename");
		img = StrUtil.optJSONString(o, "img");
		recommendname = StrUtil.optJSONString(o, "recommendname");
		address = StrUtil.optJSONString(o, "address");
		presentprice = StrUtil.optJSONString(o, "presentprice");
		originalprice = StrUtil.optJSONString(o, "originalprice");
		content = StrUtil.optJSONString(o, "content");
		tel = StrUtil.optJSONString(o, "tel");
	}
}
