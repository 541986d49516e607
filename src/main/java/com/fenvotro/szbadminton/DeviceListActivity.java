/*
 * Shows a narrow dialog-style window that scans for nearby Bluetooth devices and lets the user
 * pick one. Results arrive as Class_ble messages on handler_lic and as system discovery broadcasts
 * on mReceiver; both add text rows to DeviceAdapter. Tapping a row stores its MAC in the static
 * address. The scan button then returns that address to the caller as EXTRA_DEVICE_ADDRESS with
 * RESULT_OK. SzSetSeekBle.flushButton spins while searching and is stopped on every way out, and
 * address is reset whenever the screen finishes.
 */
package com.fenvotro.szbadminton;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvotro.szble.Class_ble;
import com.fenvotro.szble.Dev_infornation;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;

public class DeviceListActivity extends Activity {
	public static MainActivity mainActivity = null;
	private static final String TAG = "DeviceListActivity";
	private static final boolean D = true;

	public Class_ble class_ble = null;

	public static String EXTRA_DEVICE_ADDRESS = "设备地址";
	public static String address = "";

	private ListView newDevicesListView;

	private ListView pairedListView;

	DeviceAdapter mNewDevicesArrayAdapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window takes 75% of the screen width and is nearly opaque, with no dimming of what
		// lies behind it.
		p.width = (int) (d.getWidth() * 0.75);
		p.alpha = 0.98f;
		p.dimAmount = 0.0f;
		getWindow().setAttributes(p);
		
		

	
		
		// Defaults to RESULT_CANCELED, so leaving by cancel or back returns no address.
		setResult(Activity.RESULT_CANCELED);

		final Button scanButton = (Button) findViewById(R.id.button_scan);
		
		final Button cancelButton = (Button) findViewById(R.id.button_cancel);

		final ImageView sz_titleicon = (ImageView) findViewById(R.id.sz_bleicon);
	
		
		
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty address means no row is selected, so the button rescans. Once a row is
				// tapped, the same button hands the address back.
				if (address.compareTo("") == 0) {					
					doDiscovery();
					scanButton.setText("搜索中");
					SzSetSeekBle.flushButton.startRotate();
				} else {
					Intent intent = new Intent();
					intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
					setResult(Activity.RESULT_OK, intent);
					address = "";
					if(SzSetSeekBle.flushButton.getRunning()){
						SzSetSeekBle.flushButton.stopRotate();
					}
					finish();
					
				}
			}
		});


		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(SzSetSeekBle.flushButton.getRunning()){
					SzSetSeekBle.flushButton.stopRotate();
				}
				finish();
			}
		});
		
		mNewDevicesArrayAdapter = new DeviceAdapter(this, R.layout.device_name);

		newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);

		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(mReceiver, filter);

		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(mReceiver, filter);

		handler_lic = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case Class_ble.MSG_FOUND:
					Dev_infornation dev = (Dev_infornation) msg.obj;
					dev.device.getAddress();
					if (dev.device.getName() != null) {
						dev.device.getName();
					}
					int rssi = dev.rssi;
					dev.device.getName();
										
					UserDAO userdao = new UserDAO(DeviceListActivity.this);
					Tb_user t = userdao.find(MainActivity.email);
					userdao.close();
					if(t != null){
						t.getusername();
					}
				
					
					// The first device adds a header row at position 0, which the click listener
					// ignores.
					if (mNewDevicesArrayAdapter.getCount() == 0) {
						mNewDevicesArrayAdapter.add("发现设备");
					}
					
					// Each row holds the name, a distance taken from the absolute RSSI, and the
					// address last. For example, rssi -60 gives 设备距离:60.
					mNewDevicesArrayAdapter.add(dev.device.getName() + "\n"
							+ "设备距离:" + Math.abs(rssi) + "\n"
							+ dev.device.getAddress());
					break;
				// Relabels the scan button after a scan: search again when nothing was found, bind
				// now otherwise.
				case Class_ble.MSG_FINISHED:
					SzSetSeekBle.flushButton.stopRotate();
					setTitle(R.string.ple_daddr);
					if (mNewDevicesArrayAdapter.getCount() == 0) {
						sz_titleicon.setBackgroundResource(R.drawable.finddleno);
						scanButton.setText("重新搜索");
						String noDevices = getResources().getText(R.string.no_device).toString();
						mNewDevicesArrayAdapter.add(noDevices);
					}else{
						scanButton.setText("立即绑定");
					}				
					break;
				}
			}
		};

		// Class_ble is built after handler_lic exists so its messages have a target, and scanning
		// starts as soon as the screen opens.
		class_ble = new Class_ble(handler_lic);
		doDiscovery();
	}


	
	
	/**
	 * Static, and nulled in onDestroy after its pending messages are removed.
	 */
	public static Handler handler_lic;

	public void OnCancel(View v) {
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (class_ble.mBtAdapter != null) {
			class_ble.mBtAdapter.cancelDiscovery();
		}
		
		// One unregister covers both filters registered with mReceiver in onCreate.
		this.unregisterReceiver(mReceiver);

		if (handler_lic != null) {
			handler_lic.removeCallbacksAndMessages(null);
			handler_lic = null;
		}

	}
	
	/**
	 * Every exit path, including cancel and the return with a result, clears the shared address
	 * and stops the spinner. The result intent already holds its copy of the address.
	 */
	public void finish(){
		address = "";
		if(SzSetSeekBle.flushButton.getRunning()){
			SzSetSeekBle.flushButton.stopRotate();
		}
		super.finish();
	}
	

	private void doDiscovery() {
		Log.d(TAG, "doDiscovery()");

		
		class_ble.start_searching();

	}

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Discovery stops as soon as a row is tapped.
			class_ble.mBtAdapter.cancelDiscovery();
			// Position 0 is skipped; in the Class_ble path it holds the header or the no-device
			// text.
			if (arg2 == 0) {
			} else {
				mNewDevicesArrayAdapter.setSelectItem(arg2);
				mNewDevicesArrayAdapter.notifyDataSetInvalidated();

				// the last 17 characters of an entry are the MAC address
				String info = ((TextView) v).getText().toString();
				Log.w("address1", "addr:" + info);
				// A row shorter than 17 characters clears the selection instead of letting
				// substring throw. Example: a row ending in AA:BB:CC:DD:EE:FF yields exactly
				// AA:BB:CC:DD:EE:FF.
				if (info.length() < 17) {
					address = "";
				} else {
					address = info.substring(info.length() - 17);
				}
				Log.w("address2", "addr:" + address);
			}
		}
	};
	
	/**
	 * Handles the system discovery broadcasts. Found devices are added as name-and-address rows.
	 * When discovery ends, the progress indicator is hidden and the no-device text is added if the
	 * list is still empty.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				device.getName();
		
				UserDAO userdao = new UserDAO(context);
				Tb_user t = userdao.find(MainActivity.email);
				userdao.close();
				if(t != null){
					t.getusername();
				}
			
				
			
				mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());

				
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				setTitle(R.string.ple_daddr);
		
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					String noDevices = getResources().getText(
							R.string.no_device).toString();
					mNewDevicesArrayAdapter.add(noDevices);
				}
			}
		}
	};



	
	/**
	 * An ArrayAdapter that highlights one row; a selectItem of -1 highlights none.
	 */
	class DeviceAdapter extends ArrayAdapter {
		LayoutInflater inflater;

		Context context;
		private int selectItem = -1;
		
		public DeviceAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			inflater = LayoutInflater.from(context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// The highlight is set per position on each getView, so a recycled view loses an old
			// highlight.
			if (position == selectItem) {
				view.setBackgroundColor(0xffffcc66);
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			return super.getView(position, view, parent);
		}

		/**
		 * The caller must notify the adapter afterwards, as mDeviceClickListener does, for the new
		 * highlight to show.
		 */
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;

		}

	}

}
