/*
 * Screen that opens a device picker and forwards the chosen address to MainActivity. A button
 * click restarts the rotation on the shared DrawSurfaceView and starts DeviceListActivity with
 * REQUEST_CONNECT_DEVICE. onActivityResult takes the returned address and, when it is non-empty,
 * posts it as MSG_DEVICE_ADDRESS to MainActivity.main_act's handler. The back text view just
 * finishes the screen.
 */
package com.fenvotro.szbadminton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class SzSetSeekBle extends Activity {

	
	private Button sz_btn_seekble=null;
	private  TextView sz_tv_bleback=null;
	private String sz_Hand ="左手"; 
	private String Hand="";
	private   String sz_NewHand="";
	/**
	 * Both static fields are assigned in onCreate, so they refer to the latest instance and stay
	 * null until the first onCreate runs.
	 */
	public static SzSetSeekBle seekble=null;
	public static DrawSurfaceView flushButton=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sz_seekble);
		seekble=this;
        init();
        
        even();
	
	}
	private void even(){
		sz_btn_seekble.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// stopRotate runs only when getRunning reports true, and startRotate always
					// runs afterwards, so each click restarts the rotation.
					if(flushButton.getRunning()){
						flushButton.stopRotate();
						
					}
						flushButton.startRotate();
						//蓝牙设备搜索
						 Intent serverIntent = new Intent(SzSetSeekBle.this, DeviceListActivity.class);
						 startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
					
			}
		});
		sz_tv_bleback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SzSetSeekBle.this.finish();
				
			}
		});
		
	}
	private void init(){
		sz_btn_seekble=(Button)findViewById(R.id.sz_setblebtn);
		sz_tv_bleback=(TextView)findViewById(R.id.sz_ble_back);
		flushButton = ((DrawSurfaceView)findViewById(R.id.drawSurfaceView1));
		
	}
	//蓝牙设备搜索
	// Activity返回
			public static final int REQUEST_CONNECT_DEVICE=0x1001;
			public static final int REQUEST_PICKUP_DATA=0x1004;
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				
				switch (requestCode) {
				case REQUEST_CONNECT_DEVICE://蓝牙连接
					if (resultCode == Activity.RESULT_OK) {
						// Get the device MAC address
						String address = data.getExtras()
								 .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
						Log.w("RESULT_OK", ":"+address);
						// A cancelled picker never reaches this point. A null or empty address
						// returns without messaging MainActivity.
						if(address==null || address.length()==0){
							return;
						}
						
						// 把设备地址交给主界面处理
						Message msg=MainActivity.main_act.mHandler.obtainMessage(MainActivity.MSG_DEVICE_ADDRESS);
						
						// MainActivity.main_act must already be set when the picker returns, since
						// its handler receives the address.
						msg.obj=address;
						MainActivity.main_act.mHandler.sendMessage(msg);
						
					}
					break;
				 
				default:
					break;
			}
				
		}
			
}
