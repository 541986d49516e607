/*
 * Parses a push message JSON string into fields. param is read differently depending on
 * targettype: as plain text when it is 6, as an object holding "status" and "userCardNo" when it
 * is 7, 8 or 9, and otherwise as an object holding "url" and "title". toString joins all the
 * fields into one readable string.
 */
package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfo {
    public int messageid;// 数据ID
    public int objectid;
    /**
     * opentype and targettype start at -1 on a new instance, but the JSON constructor sets both
     * with optInt, which gives 0 when the key is missing.
     */
    public int opentype = -1;// 0 跳到原生界面 2到h5界面
    public int targettype = -1;//1 教练 2 课程 3场馆 4 个人主页 5训练记录 6H5 网页 7比赛页面 8球探请求 9通过拒绝球探返回
    public int messagetype;// 消息类型 1系统消息 2预约消息 3评论通知 4收益消息 5球探消息
    public long createtime;
    public String content = ""; // 推送内容
    public String desc = "";
    public String messagename = "";//消息标题当前方式 不使用 消息采用 title字段
    public String url = "";// 网页URL
    public String title = "";// 网页标题
    public String param;
    public int userCardNo;

    public PushInfo() {
    }

    public PushInfo(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        this.content = StrUtil.optJSONString(jsonObject, "content");
        this.desc = StrUtil.optJSONString(jsonObject, "desc");
        this.messagename = StrUtil.optJSONString(jsonObject, "messagename");
        // targettype is read before param because the branch below depends on it.
        this.targettype = jsonObject.optInt("targettype");
        // A missing or null param leaves param null and url and title empty.
        if (!jsonObject.isNull("param")) {
            if (targettype == 6) {
                this.param = StrUtil.optJSONString(jsonObject, "param");
            } else if (targettype == 7 || targettype == 8 || targettype == 9) {
                // getJSONObject throws JSONException when param is present but is not an object,
                // such as a plain string with targettype 7, and that exception leaves the
                // constructor.
                JSONObject paramJ = jsonObject.getJSONObject("param");
                this.param = StrUtil.optJSONString(paramJ, "status");
                this.userCardNo = paramJ.optInt("userCardNo");
            } else {
                JSONObject obj = jsonObject.getJSONObject("param");
                this.url = StrUtil.optJSONString(obj, "url");
                this.title = StrUtil.optJSONString(obj, "title");
            }
        }
        this.messageid = jsonObject.optInt("messageid");
        this.objectid = jsonObject.optInt("objectid");
        this.opentype = jsonObject.optInt("opentype");
        this.messagetype = jsonObject.optInt("messagetype");
        this.createtime = jsonObject.optLong("createtime");
    }

    @Override
    public String toString() {
        return "PushInfo{" +
                "content='" + content + '\'' +
                ", desc='" + desc + '\'' +
                ", messagename='" + messagename + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", messageid=" + messageid +
                ", objectid=" + objectid +
                ", opentype=" + opentype +
                ", targettype=" + targettype +
                ", messagetype=" + messagetype +
                ", createtime=" + createtime +
                ", param='" + param + '\'' +
                ", userCardNo=" + userCardNo +
                '}';
    }
}
