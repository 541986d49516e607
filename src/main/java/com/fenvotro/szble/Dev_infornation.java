/*
 * Pairs a scanned Bluetooth device with the signal strength reported when it was first seen.
 */
package com.fenvotro.szble;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的一个球拍：设备与信号强度
 */
public class Dev_infornation {
	public BluetoothDevice device;
	public int rssi;

	public Dev_infornation(BluetoothDevice device, int rssi) {
		this.device = device;
		this.rssi = rssi;
	}
}
