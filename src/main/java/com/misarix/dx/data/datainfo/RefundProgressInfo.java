/*
 * Parses one step of a refund's progress from a JSON object string into plain fields.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundProgressInfo {
	public String remark = "";							//详细说明
	public String projectname = "";						//项目名称
	public long createtime;								//进度时间
	public int isfinish;								//是否完成."0"未送达，"1"已送达.
	public int projectcontent;							//项目内容.（1:退款入口/2:开始退款/3:提交成功/4:审核通过/5:退款处理中/6:退款成功）

	public RefundProgressInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		
		// The JSON keys are camel-case (projectContent, isFinish, createTime, projectName) while
		// the fields are lower-case. A key sent with other casing is not found, and the field
		// falls back to 0 or to whatever StrUtil returns.
		projectcontent = o.optInt("projectContent");
		isfinish = o.optInt("isFinish");
		createtime = o.optLong("createTime");
		remark = StrUtil.optJSONString(o, "remark");
		projectname = StrUtil.optJSONString(o, "projectName");
	}
}
