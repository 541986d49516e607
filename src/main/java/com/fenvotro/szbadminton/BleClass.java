/*
 * Prepares Bluetooth without holding a link. myCreate builds a Class_ble around the caller's
 * handler, loads the bound address from the private "BT" preferences (falling back to
 * ff:ff:ff:ff:ff:ff) and tries to switch the adapter on. StartConnect records an address and posts
 * it to the handler. myCreate must run before anything reads class_ble.
 */
package com.fenvotro.szbadminton;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvotro.szble.Class_ble;

public class BleClass {

	public Class_ble class_ble = null;
	
	public  boolean  isconnected      = false;
	public  Context context = null;
	public  String filename = "";
	BluetoothDevice _device = null;
	public  BluetoothSocket _socket = null;
	boolean _discoveryFinished = false;
	boolean bRun = true;
	boolean bThread = false;
	SharedPreferences sp = null;
	public String BindingName = "";
	public String str_blt_sta = "";
	
	public Handler mHandler = null ;

	
	
	public BleClass(Context context, Handler mHandler){
		this.context = context;
		this.mHandler = mHandler;
	}
	
	
	



	public  void myCreate() {
		class_ble = new Class_ble(mHandler);
		
		sp = context.getSharedPreferences("BT", Context.MODE_PRIVATE);
		
		Log.w("SP",sp.getString("BindingName", "本地存储没有远程蓝牙信息"));
		BindingName = sp.getString("BindingName", "ff:ff:ff:ff:ff:ff");  
		
		
		if (class_ble.mBtAdapter == null) {
		}else{
			int i = 0;
			// try up to 10 times to switch the adapter on
			while((!class_ble.mBtAdapter.isEnabled())&&(i++ < 10)){
				try {
					class_ble.mBtAdapter.enable();
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(!class_ble.mBtAdapter.isEnabled()){
			}
		}
	}



	/**
	 * Opens no socket: it copies the address into BindingName and str_blt_sta, posts it as msg.obj
	 * with what code 4352, and always returns true.
	 */
	public boolean StartConnect(String address){
		if(!BindingName.equals(address)){
			BindingName = address;
		}
		
		str_blt_sta = BindingName;
		Message msg = mHandler.obtainMessage(4352);
		msg.obj = address;
		mHandler.sendMessage(msg);
		return true;
	}

	
	public boolean send_tongbu_cmd(){
		return true;
	}
	
	public Boolean send_config(byte konghui,int progress){
		return true;
	}
	
	
	public Boolean send_racket_config(byte cmd,Racket_Config config){
		return true;
	}
	
	public Boolean send_cmd(byte cmd,int value){
		return true;
	}
	
	
	public Boolean sendbytes(byte[] sendbyte){
		return true;
	}
	
	public void clear(){
		
	}
	
	public  void Close(){
		
	}
	
}
