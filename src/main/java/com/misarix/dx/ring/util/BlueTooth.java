/*
 * Static helpers over the default BluetoothAdapter; each returns false when the device has no
 * adapter, so callers need no null check.
 */
package com.misarix.dx.ring.util;

import android.bluetooth.BluetoothAdapter;

/**
 * 手机蓝牙开关
 */
public class BlueTooth {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** 请求打开蓝牙，返回请求是否被接受 */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // enable returns at once; true means the switch started, and the final state is read later
        // with isBluetoothEnabled.
        return adapter != null && adapter.enable();
    }

    public static boolean turnOffBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.disable();
    }
}
