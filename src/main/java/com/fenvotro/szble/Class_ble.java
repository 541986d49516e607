/*
 * Runs one timed BLE scan and reports each newly seen device once to the caller's handler. Results
 * from the scan callback are posted onto the handler's thread, and the found list is read and
 * written only there. A delayed runnable on the same handler stops the scan and signals the end.
 */
package com.fenvotro.szble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 球拍 BLE 扫描：每发现一个新设备向 handler 发 MSG_FOUND（obj 为 Dev_infornation），
 * SCAN_PERIOD 后停止扫描并发 MSG_FINISHED。
 */
public class Class_ble {
	public static final int MSG_FINISHED = 0x5041;
	public static final int MSG_FOUND = 0x5042;
	private static final long SCAN_PERIOD = 10000;

	public BluetoothAdapter mBtAdapter;
	private final Handler mHandler;
	private final List<String> found = new ArrayList<String>();

	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		// The scan callback arrives on a Bluetooth thread, so the duplicate check is posted to the
		// handler's thread.
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!found.contains(device.getAddress())) {
						found.add(device.getAddress());
						mHandler.obtainMessage(MSG_FOUND, new Dev_infornation(device, rssi)).sendToTarget();
					}
				}
			});
		}
	};

	public Class_ble(Handler handler) {
		mHandler = handler;
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/** 开始一次扫描（SCAN_PERIOD 毫秒） */
	public void start_searching() {
		// Cleared per scan, so a device seen in an earlier scan is reported again.
		found.clear();
		// With no adapter, or if the scan cannot start, the end is reported at once and no stop
		// timer is set.
		if (mBtAdapter == null || !mBtAdapter.startLeScan(mLeScanCallback)) {
			mHandler.sendEmptyMessage(MSG_FINISHED);
			return;
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mBtAdapter.stopLeScan(mLeScanCallback);
				mHandler.sendEmptyMessage(MSG_FINISHED);
			}
		}, SCAN_PERIOD);
	}
}
