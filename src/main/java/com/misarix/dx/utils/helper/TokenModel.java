/*
 * Mutable holder for three strings (an access key id, a key named screctKey and a token), each
 * with a getter and setter; every field starts as a fixed literal until its setter is called.
 */
package com.misarix.dx.utils.helper;

public class TokenModel {

	/**
	 * 模拟获取到的TokenModel
	 */

	private String accessKeyId = "accessKeyId";
	private String screctKey = "screctKey";
	private String tokenKey = "token";

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public void setAccessKeyId(String accessKeyId) {
		this.accessKeyId = accessKeyId;
	}

	public String getScrectKey() {
		return screctKey;
	}

	public void setScrectKey(String screctKey) {
		this.screctKey = screctKey;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

}
