/*
 * Keeps one GATT connection to a ring: connect opens or reuses it, the callback reports connection
 * and service discovery as local broadcasts, and values from the TX characteristic go out as
 * ACTION_DATA_AVAILABLE with the raw bytes. The order is connect, wait for
 * ACTION_GATT_SERVICES_DISCOVERED, then enableTXNotification and writeRXCharacteristic, because
 * both look the characteristics up in the discovered service and broadcast
 * DEVICE_DOES_NOT_SUPPORT_UART when they are absent. Bound screens get this instance directly
 * through LocalBinder; the state lives in mBluetoothGatt and the static mBluetoothDeviceAddress.
 */
package com.misarix.dx.ring.Service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.UUID;

/**
 * 手环的 BLE 串口服务（Nordic UART Service）：连接 GATT，打开 TX 通知，向 RX 写命令帧。
 * 状态和收到的数据以本地广播发出（ACTION_*，数据在 EXTRA_DATA）。
 */
public class UartService extends Service {
    private static final String TAG = "UartService";

    public static final String ACTION_GATT_CONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.nordicsemi.nrfUART.EXTRA_DATA";
    public static final String DEVICE_DOES_NOT_SUPPORT_UART = "com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART";
    /** 界面绑定到本服务后发出（见 ring.BaseAct）；各界面的接收器以空动作 "" 比较，故为空串 */
    public static final String SERVICE_CONNECT = "";

    /**
     * Descriptor written by enableTXNotification so the ring starts notifying on the TX
     * characteristic.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Both characteristics are looked up inside this one service: RX is written to, TX delivers
     * reads and notifications.
     */
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /** 当前（或最近）连接的手环地址，断开后 close() 清空 */
    public static String mBluetoothDeviceAddress;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private final IBinder mBinder = new LocalBinder();

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery starts right after the connected broadcast; the characteristics can be
            // used only after onServicesDiscovered reports success.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Only broadcasts; the GATT object stays open, so a later connect to the same
                // address reconnects through it.
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                // No broadcast on failure, so listeners never see ACTION_GATT_SERVICES_DISCOVERED
                // for this connection.
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications arrive here once enableTXNotification has run; reads and notifications
            // share broadcastData.
            broadcastData(characteristic);
        }
    };

    private void broadcastUpdate(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        // Values from any other characteristic are dropped; only TX data reaches listeners.
        if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    public class LocalBinder extends Binder {
        public UartService getService() {
            return UartService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system BluetoothManager is unavailable; the
        // adapter can still be null on a device without Bluetooth, which connect checks.
        mBluetoothAdapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Releases the GATT connection together with the service.
        close();
        super.onDestroy();
    }

    /**
     * 连接手环；同一地址已有 GATT 时重连。结果由 ACTION_GATT_CONNECTED 广播告知。
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Same address with a live GATT: reuse it through BluetoothGatt.connect instead of opening
        // a second connection, and return its result as is.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        if (mBluetoothGatt != null) {
            // A GATT for another address is closed first, so at most one connection is held.
            mBluetoothGatt.close();
        }
        // autoConnect is false, so the phone tries a direct connection now; true here only means
        // the request was started, and the outcome comes through the callback.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps the GATT object; the disconnected state arrives through the callback, and
            // close releases the object.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        // The address is cleared too, so the next connect opens a fresh GATT even for the same
        // device.
        mBluetoothDeviceAddress = null;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        // Null checks chain through the GATT, the service and the characteristic; any missing link
        // returns null and broadcasts DEVICE_DOES_NOT_SUPPORT_UART, which also happens before
        // discovery or after close.
        BluetoothGattService service = mBluetoothGatt == null ? null : mBluetoothGatt.getService(RX_SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(uuid);
        if (characteristic == null) {
            broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
        }
        return characteristic;
    }

    /** 打开手环 TX 特征的通知，之后收到的数据经 ACTION_DATA_AVAILABLE 发出 */
    public void enableTXNotification() {
        BluetoothGattCharacteristic txChar = getCharacteristic(TX_CHAR_UUID);
        if (txChar == null) {
            return;
        }
        // Enabling notification locally is not enough: the CCCD on the ring must also be written,
        // or the ring sends nothing.
        mBluetoothGatt.setCharacteristicNotification(txChar, true);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(CCCD);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /** 向手环 RX 特征写一帧，返回写请求是否发出 */
    public boolean writeRXCharacteristic(byte[] value) {
        BluetoothGattCharacteristic rxChar = getCharacteristic(RX_CHAR_UUID);
        if (rxChar == null) {
            return false;
        }
        // The frame goes into the characteristic, then the write is queued; false means it was not
        // queued, e.g. while another GATT operation is still pending.
        rxChar.setValue(value);
        boolean status = mBluetoothGatt.writeCharacteristic(rxChar);
        Log.d(TAG, "write TXchar - status=" + status + " " + bytesToHexString(value));
        return status;
    }

    /** 字节转十六进制串，如 {0x68, 0x0a} → "680a" */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xff keeps negative bytes positive, so (byte) 0x9c prints "9c" instead
            // of a sign-extended value; each byte yields exactly two lowercase digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
