/*
 * Broadcast receiver that, for each broadcast it receives, creates a WeChat API instance and
 * registers the app with WXConstants.APP_ID.
 */
package com.misarix.dx.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @filename 注册到微信
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		msgApi.registerApp(WXConstants.APP_ID);
	}
	
}
