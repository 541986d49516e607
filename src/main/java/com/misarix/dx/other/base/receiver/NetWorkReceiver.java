/*
 * Reports connectivity changes to an optional NetWorkInterface listener. Before Android 5.0 it
 * reads the wifi and mobile NetworkInfo separately and fires exactly one of four callbacks on
 * every broadcast. From 5.0 on it looks only at the active network and remembers the last reported
 * type. Repeated broadcasts for an unchanged type then stay silent. Each callback is skipped while
 * no listener has been set through setNetWorkInterface.
 */
package com.misarix.dx.other.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * 网络状态接收者
 */
public class NetWorkReceiver extends BroadcastReceiver {
	/**
	 * -1 means "not connected / nothing reported". Otherwise it holds the ConnectivityManager type
	 * last reported as connected.
	 */
	private int lastType = -1;
	public interface NetWorkInterface{
		void onWifi();
		void onUnConnect();
		void onDataThroughput();
		void onWifiAndDataThroughput();
	}
	NetWorkInterface netWorkInterface;

	public NetWorkInterface getNetWorkInterface() {
		return netWorkInterface;
	}

	public void setNetWorkInterface(NetWorkInterface netWorkInterface) {
		this.netWorkInterface = netWorkInterface;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//android 5.0 之前
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// The four branches cover every combination of the two states, wifi checked first, so
			// each broadcast yields exactly one callback.
			if(wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()){
				if(netWorkInterface != null){
					netWorkInterface.onWifiAndDataThroughput();
				}
			}else if(wifiNetworkInfo.isConnected() && (dataNetworkInfo == null || !dataNetworkInfo.isConnected())){
				if(netWorkInterface != null){
					netWorkInterface.onWifi();
				}
			}else if(!wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()){
				if(netWorkInterface != null){
					netWorkInterface.onDataThroughput();
				}
			}else{
				if(netWorkInterface != null){
					netWorkInterface.onUnConnect();
				}
			}
		}else{//android 5.0 之后
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
			Log.d("NetWorkReceiver","activeNetworkInfo:" + activeNetworkInfo);
			// An active network that is missing, or turned off by the background-data setting,
			// counts as disconnected. onUnConnect fires only when a connected type was recorded
			// before, so a run of disconnect broadcasts reports once. Trace: after wifi, lastType
			// is 1 (TYPE_WIFI); the first empty broadcast calls onUnConnect and sets -1, and the
			// next one returns silently.
			if(activeNetworkInfo == null || !connMgr.getBackgroundDataSetting())
			{
				if(lastType != -1){
					if(netWorkInterface != null){
						netWorkInterface.onUnConnect();
					}
				}
				lastType = -1;
				return;
			}
			int netType = activeNetworkInfo.getType();
			if (netType != lastType) { // 网络类型发生了变化
				// When the new type is not yet connected, lastType stays unchanged, so a later
				// broadcast for the same type can still report it.
				if(activeNetworkInfo.isConnected()) {
					if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						if(netWorkInterface != null){
							netWorkInterface.onWifi();
						}
					}else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						if(netWorkInterface != null){
							netWorkInterface.onDataThroughput();
						}
					}
					// Types other than wifi and mobile are recorded here without a callback.
					// Switching back to wifi afterwards still reports, because the type differs.
					lastType = netType;
				}
			}

		}
	}
}
