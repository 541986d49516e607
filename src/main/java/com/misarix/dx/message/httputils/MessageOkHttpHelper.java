/*
 * Provides one lazily created MessageOkHttpHelper, an OkHttpActionHelper whose requests use the
 * fixed base address below; Msg3_0 sends its message list request through it.
 */
package com.misarix.dx.message.httputils;

import com.misarix.dx.other.okhttps.OkHttpActionHelper;

public class MessageOkHttpHelper extends OkHttpActionHelper
{
	public static MessageOkHttpHelper okHttpHelper;

	public static  MessageOkHttpHelper getInstance(){
		if (okHttpHelper == null){
			okHttpHelper = new MessageOkHttpHelper();
		}
		return okHttpHelper;
	}

	@Override
	public String getDomainAddress()
	{
		return "https://api.sportsapp.example/";
	}
}
