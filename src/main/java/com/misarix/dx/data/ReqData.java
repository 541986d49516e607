/*
 * Builds a server request body from a JSON object of parameters. The constructors preset version,
 * platform, data mode, device model and device token, and the login variant also adds phone, token
 * and login type. addParam adds or replaces keys, and it must be called before either
 * getParamString method wraps the parameters and an MD5 token into the outer object.
 */
package com.misarix.dx.data;

import android.os.Build;

import com.misarix.dx.MyApplication;
import com.misarix.dx.utils.Base64Util;
import com.misarix.dx.utils.MD5Util;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqData {

	public int arg1;
	public String arg2="";
	protected JSONObject jObj;
	protected JSONObject jObj_params;

	protected ReqData(){
		jObj=new JSONObject();
		jObj_params=new JSONObject();
		try {
			jObj_params.put("version", MyApplication.getInstance().getVersionCode());//请求的版本
			jObj_params.put("type", 0);//0:android
			jObj_params.put("datamode", 0);//请求的数据模式 0：json
			jObj_params.put("model", Build.MODEL);//手机型号
			jObj_params.put("devicetoken",MyApplication.getInstance().getDeviceToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * With isNeedLogin true, this reads userInfo from MyApplication, so it throws
	 * NullPointerException if no user info is loaded.
	 */
	protected ReqData(boolean isNeedLogin){
		this();
		if(isNeedLogin){
			try {
				jObj_params.put("tel", MyApplication.getInstance().userInfo.tel);
				jObj_params.put("token", MyApplication.getInstance().userInfo.token);
				jObj_params.put("logintype", MyApplication.getInstance().userInfo.logintype);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public void addParam(String key,Object val){
		try {
			jObj_params.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The parameter JSON is Base64-encoded in the platform charset, and that text is both the
	 * params value and the input for the MD5 token; the outer JSON is then Base64-encoded again as
	 * UTF-8, or an empty string is returned if that fails.
	 */
	public String getParamString(){
		String param = Base64Util.encode(jObj_params.toString().getBytes());
		try {
			jObj.put("params", param);
			jObj.put("token", MD5Util.getMD5(param.getBytes()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param = jObj.toString();
		String content = "";

		try {
			content = Base64Util.encode(param.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return content;
	}


	/**
	 * Uses the same wrapping, but with the plain JSON text in place of Base64.
	 */
	public String getParamString2(){
		String param = jObj_params.toString();
		try {
			jObj.put("params", param);
			jObj.put("token", MD5Util.getMD5(param));//必须String.
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param = jObj.toString();
		return param;
	}

}
