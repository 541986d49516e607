/*
 * Holds a user profile. init fills it from the "user" object and the top-level "telstatus" of
 * infobean after RetData parsing. getJSONStr writes the same fields back into a JSON string nested
 * as infobean, then user, under the keys init reads. logintype is set only through the
 * constructor; getJSONStr writes it out, but init never reads it. Strings start as "" so each is
 * non-null before init.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人信息
 */
public class UserInfo extends RetData {
    public String username, img, tel, token, cpv, ev, cityname, content, nickname, useraddress;
    public String signature;
    public int sex, citycode;
    public long birth;
    public int userid;
    public int telstatus;
    public int ismeet;
    public int logintype;
    public String integral;
    public String imuserid, impwd;
    public String sportTypes;

    public UserInfo() {
        super();
        this.tel = "";
        this.token = "";
        this.username = "";
        this.img = "";
        this.content = "";
        this.signature = "";
        this.sportTypes = "";
        this.cpv = "";
        this.ev = "";
        this.integral = "";
        this.cityname = "";
        this.nickname = "";
        this.useraddress = "";
        this.imuserid = "";
        this.impwd = "";

    }

    public UserInfo(int logintype) {
        this();
        this.logintype = logintype;
    }


    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // getJSONObject throws JSONException when "user" is missing or not an object, so init
            // stops here and telstatus is not read.
            JSONObject user = infobean.getJSONObject("user");
            if (user != null) {
                userid = user.optInt("userid");
                sex = user.optInt("sex");
                // The JSON key is "city" while the field is citycode; getJSONStr writes it back
                // under the same "city" key.
                citycode = user.optInt("city");
                tel = StrUtil.optJSONString(user, "tel");
                token = StrUtil.optJSONString(user, "token");
                username = StrUtil.optJSONString(user, "username");
                img = StrUtil.optJSONString(user, "img");
                content = StrUtil.optJSONString(user, "content");
                cpv = StrUtil.optJSONString(user, "cpv");
                ev = StrUtil.optJSONString(user, "ev");
                integral = StrUtil.optJSONString(user, "integral");

                // Likewise "birthday" maps to birth, read as a long with 0 when absent.
                birth = user.optLong("birthday");

                signature = StrUtil.optJSONString(user, "signature");
                cityname = StrUtil.optJSONString(user, "cityname");

                ismeet = user.optInt("ismeet");
                nickname = StrUtil.optJSONString(user, "nickname");
                useraddress = StrUtil.optJSONString(user, "useraddress");

                imuserid = StrUtil.optJSONString(user, "imuserid");
                impwd = StrUtil.optJSONString(user, "impwd");

                sportTypes = StrUtil.optJSONString(user, "sportTypes");
            }
            // telstatus sits beside "user" in infobean, not inside it, which getJSONStr mirrors.
            telstatus = infobean.optInt("telstatus");
        }
    }

    /**
     * A JSONException ends only the try block it occurs in; it is printed, and the outer levels
     * are still built and returned. Example: with userid 7 and telstatus 1, the result has the
     * form {"infobean":{"user":{...,"userid":7,...},"telstatus":1}}.
     */
    public String getJSONStr() {
        JSONObject j = new JSONObject();
        try {
            j.put("logintype", logintype);
            j.put("cityname", cityname);
            j.put("userid", userid);
            j.put("sex", sex);
            j.put("city", citycode);
            j.put("tel", tel);
            j.put("token", token);
            j.put("username", username);
            j.put("img", img);
            j.put("content", content);
            j.put("birthday", birth);
            j.put("signature", signature);
            j.put("cpv", cpv);
            j.put("ev", ev);
            j.put("integral", integral);
            j.put("ismeet", ismeet);
            j.put("nickname", nickname);
            j.put("useraddress", useraddress);
            j.put("imuserid", imuserid);
            j.put("impwd", impwd);
            j.put("sportTypes", sportTypes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject user = new JSONObject();
        try {
            user.put("user", j);
            user.put("telstatus", telstatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject item = new JSONObject();
        try {
            item.put("infobean", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item.toString();
    }
}
