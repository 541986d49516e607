/*
 * Parses the title, text, image and link of a share action from a JSON object string.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareContentInfo {
	public String title = "";					//分享标题
	public String content = "";					//分享内容
	public String img = "";						//分享图片
	public String url = "";						//分享地址
	
	/**
	 * Throws JSONException when jsonStr is not a JSON object; otherwise each field takes what
	 * StrUtil returns for its key.
	 */
	public ShareContentInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		
		title = StrUtil.optJSONString(o, "title");
		content = StrUtil.optJSONString(o, "content");
		img = StrUtil.optJSONString(o, "img");
		url = StrUtil.optJSONString(o, "url");
	}
}
