package com.misarix.dx.wxpay;

/**
 * @filename 微信相关参数设定
 */
public class WXConstants {

	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = "YOUR_WX_APP_ID";


	//商户号：
	 public static final String MCH_ID = "YOUR_WX_MCH_ID";


	//API密钥，在商户平台设置
	public static final String API_KEY = "YOUR_WX_API_KEY";
}
