/*
 * A static pass-through, so network-package callers need no reference to MoreMain.
 */
package com.fenvotro.sznet;

import android.content.Context;

import com.fenvotro.szmoreactivity.MoreMain;

/**
 * 联网检查（同 MoreMain.isNetworkConnected）
 */
public class Webtransmit {

	public static boolean isNetworkConnected(Context context) {
		return MoreMain.isNetworkConnected(context);
	}
}
