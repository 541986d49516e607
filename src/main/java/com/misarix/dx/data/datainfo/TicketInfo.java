/*
 * Parses a ticket or card offer, its price, name and description, from a JSON object string.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketInfo {
	
	public double price;						//价
	
	public String itemname = "";				//卡名
	public String content = "";					//内容
	
	public TicketInfo(String jsonStr) throws JSONException {
		JSONObject jb = new JSONObject(jsonStr);
		
		// NaN when price is absent, because NaN is optDouble's fallback.
		price = jb.optDouble("price");
		
		itemname = StrUtil.optJSONString(jb, "itemname");
		content = StrUtil.optJSONString(jb, "content");
	}
}
