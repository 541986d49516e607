/*
 * Builds a login request in which only logintype is always added; each string field is added just
 * when StrUtil.isEmpty reports it non-empty.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.StrUtil;

public class LoginReq extends ReqData {
	public LoginReq(String tel,String password,int logintype,String userkey,String username,String img){
		if(!StrUtil.isEmpty(tel)) {
			addParam("tel", tel);
		}
		if(!StrUtil.isEmpty(password)) {
			// The password is sent as getMD5's result lowercased, unlike ChangepwdReq and
			// PaypwdReq, which skip toLowerCase.
			addParam("pwd", MD5Util.getMD5(password).toLowerCase());
		}
		addParam("logintype",logintype);
		if(!StrUtil.isEmpty(userkey)) {
			addParam("userkey",userkey);
		}
		if(!StrUtil.isEmpty(username)) {
			addParam("username",username);
		}
		if(!StrUtil.isEmpty(img)) {
			addParam("img",img);
		}
	}
}
