/*
 * Lets the user scan for Bluetooth LE devices, connect one through the bound UartService, and then
 * exchange byte frames with it. The add button starts a scan that stops after SCAN_PERIOD, and the
 * scan callback lists each device whose name is longer than ten characters. A tap on a list row
 * stops the scan and asks the service to connect. One local broadcast receiver handles everything
 * the service reports: it updates the screen on connect and disconnect, saves the device address,
 * forwards call and SMS notices to the device, and reassembles incoming frames, uploading the
 * values parsed from a1 frames and writing a reply frame for a1 and a2 frames. After a connection,
 * the message handler sends a time alignment and then a version query, and the version reply
 * closes the wait dialog.
 */
package com.misarix.dx.ring.Act;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.Adapter.DeviceAdapter;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Data.ReqData.ConnectReq;
import com.misarix.dx.ring.Data.RetData.ConnectRet;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.ring.Way;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.util.BlueTooth;
import com.misarix.dx.utils.LOG;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on BaseAct, which supplies mService, mServiceConnection, topBar, showDialog and
 * stopDialog, makeGattUpdateIntentFilter and the static flags isConnect, isLookV, isAlinTime,
 * RING_VERSION and App_VERSION used throughout. The receiver and the list listener here read and
 * replace the fields below, so those fields act as the shared state between scanning, connecting
 * and frame handling.
 */
public class ConnectAct extends BaseAct {

    /**
     * These are the what codes understood by handler. H_TO_CONNECT is posted 4000 ms after a GATT
     * connection, H_TO_VERSION follows it 150 ms later, and END_CONNECT is posted 5000 ms after a
     * list tap.
     */
    public static final int H_TO_CONNECT = 102;
    public static final int END_CONNECT = 103;
    public static final int H_TO_VERSION = 105;

    private Button btnAdd;
    private TextView btnDele;
    private ListView lvDevices;
    private TextView tvUnfind, tvOnDevice;
    private ImageView ivConnect;
    private AnimationDrawable animationDrawable;
    Map<String, Integer> devRssiValues;
    /**
     * This is the delay in milliseconds after which the runnable posted by scanLeDevice(true)
     * clears mScanning and stops the LE scan. 10000 ms gives a ten-second scan.
     */
    private static final long SCAN_PERIOD = 10000;
    /**
     * The handler is created while the activity is being constructed, so its messages run on the
     * main thread, the same thread as the UI updates in the receiver. It drives the sequence that
     * follows a connection: time alignment, then the version query, plus the dialog timeout.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case H_TO_CONNECT:
                    // mService is only set once the asynchronous service binding has completed, so
                    // a message that arrives before the binding does nothing.
                    if (mService != null) {
                        try {
                            // If alignTime throws, the catch below skips the next line, so the
                            // version query is never scheduled for this connection.
                            new SendMes(mService).alignTime(mService);
                            // The version query is sent as a separate message 150 ms later, so it
                            // reaches the service after the alignTime write and is not sent in the
                            // same call.
                            handler.sendEmptyMessageDelayed(H_TO_VERSION, 150);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    break;
                case H_TO_VERSION:
                    // RING_VERSION is set to "5" before every query. It is overwritten with a[4]
                    // when the device's "87" reply arrives in the receiver.
                    BaseAct.RING_VERSION = "5";
                    if (mService != null) {
                        new SendMes(mService).lookversion(mService);
                    }

                    break;
                case END_CONNECT:
                    // This closes the dialog opened by a list tap after 5000 ms, whether or not a
                    // version reply has come in. The "87" reply can close it earlier.
                    stopDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reassembly buffer for frames that arrive split across several packets. Bytes are appended
     * until the last byte held is 0x16, and the buffer is cleared after a complete a1 or a2 frame
     * is handled. It is only read or changed inside runnables posted with runOnUiThread, so all
     * changes happen on the main thread in the order the packets were posted.
     */
    private ArrayList<Byte> arrayByte = new ArrayList<Byte>();
    // 21: disconnected, 20: connected
    private int mState = 21;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * This is true between startLeScan and the matching stopLeScan. onDestroy reads it to decide
     * whether a scan still has to be stopped.
     */
    private boolean mScanning;
    /**
     * This handler is separate from handler and only carries the scan-stop runnable. init replaces
     * it on every press of the add button.
     */
    private Handler mHandler;
    private DeviceAdapter deviceAdapter;
    private final String TAG = "AllActivity";
    /**
     * Recreated by each populateList call and shared with deviceAdapter, so row positions in the
     * ListView are indexes into this list.
     */
    List<BluetoothDevice> deviceList;
    AlertDialog.Builder builder;
    /**
     * The chosen device. It is set by a list tap or by the restore branch of the receiver, and it
     * is read on connect, disconnect and destroy for its name and address.
     */
    private BluetoothDevice mDevice = null;

    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {


            // position indexes deviceList directly because deviceAdapter was built over this same
            // list object.
            final BluetoothDevice device = deviceList.get(position);
            // The scan is stopped before connecting, so no further scan results are delivered
            // while the connection is set up.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            String deviceAddress = device.getAddress();

            // The device is looked up again by its address on the default adapter, and the result
            // is what the connect and disconnect branches of the receiver later read for name and
            // address.
            mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                    deviceAddress);
            Log.d(TAG, "... onActivityResultdevice.address==" + mDevice
                    + "mserviceValue" + mService);
            Log.i(TAG, mDevice.getName() + " - connecting");
            Toast.makeText(ConnectAct.this.getBaseContext(),
                    "手环正在连接中,请稍候...", Toast.LENGTH_LONG).show();
            showDialog();
            // This is the fallback that closes the dialog if the connection and version sequence
            // has not closed it within 5000 ms.
            handler.sendEmptyMessageDelayed(END_CONNECT, 5000);
            // connect only starts the attempt. The screen changes when the receiver below gets the
            // connected or disconnected broadcast.
            mService.connect(deviceAddress);


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        builder = new AlertDialog.Builder(this);
        // Bluetooth is switched on if it is off before initView, which binds the service and
        // registers the receiver.
        if (!BlueTooth.isBluetoothEnabled()) {
            BlueTooth.turnOnBluetooth();
        }
        // initView ends with service_init, so the binding and the receiver registration happen
        // once per onCreate. They are released in onDestroy.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("设备");
        topBar.setTitleColor(R.color.stand_orange);
        topBar.setLeftBack2();
        btnAdd = (Button) findViewById(R.id.connect_bt_add);
        btnDele = (TextView) findViewById(R.id.connect_bt_dele);
        lvDevices = (ListView) findViewById(R.id.connect_lv_divies);
        tvUnfind = (TextView) findViewById(R.id.connect_tv_unfind);
        tvOnDevice = (TextView) findViewById(R.id.connect_tv_ondevice);
        ivConnect = (ImageView) findViewById(R.id.connect_iv_connect);
        // sbHeart is static, so each initView replaces the buffer seen by every instance and by
        // any other code that reads ConnectAct.sbHeart.
        sbHeart = new StringBuffer();
        btnDele.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        service_init(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // This shows the list, starts the connect animation and begins a fresh scan. The
            // animation is stopped by the connected branch of the receiver.
            case R.id.connect_bt_add:
                lvDevices.setVisibility(View.VISIBLE);
                ivConnect.setImageResource(R.drawable.anim_connect);
                // getDrawable returns the drawable just set from R.drawable.anim_connect, and the
                // cast expects that resource to be an animation list.
                animationDrawable = (AnimationDrawable) ivConnect
                        .getDrawable();
                animationDrawable.start();
                init();

                break;
            case R.id.connect_bt_dele:
                // Nothing is sent until a device has been chosen or restored. The screen is reset
                // later by the disconnected broadcast, not here.
                if (mDevice != null) {
                    mService.disconnect();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks for BLE support and an adapter, then hands off to populateList, which clears the list
     * and starts the scan. If either check fails, the activity finishes and no scan is started.
     */
    private void init() {
        // Pending callbacks on the previous mHandler are removed first. Without this, the stop
        // timer from an earlier press would fire at its old deadline and stop the new scan early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler();
        // Use this check to determine whether BLE is supported on the device.
        // Then you can
        // selectively disable BLE-related features.
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "蓝牙低电量,不支持", Toast.LENGTH_SHORT).show();
            finish();
            // return is needed because finish only schedules the close, and the code below would
            // otherwise still reach for the Bluetooth service.
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "蓝牙低电量,不支持", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            populateList();
        }
    }

    /**
     * Each call discards earlier results by creating a new list, adapter and RSSI map, attaches
     * them to the ListView with the row listener, and then starts the scan.
     */
    private void populateList() {
        // Initializes list view adapter.
        Log.d(TAG, "populateList");
        deviceList = new ArrayList<BluetoothDevice>();
        deviceAdapter = new DeviceAdapter(this, deviceList);
        devRssiValues = new HashMap<String, Integer>();
        lvDevices.setAdapter(deviceAdapter);
        tvUnfind.setVisibility(View.INVISIBLE);
        lvDevices.setOnItemClickListener(mDeviceClickListener);
        scanLeDevice(true);
    }

    /**
     * With true, it schedules a stop after SCAN_PERIOD and then starts scanning. With false, it
     * stops at once. Both paths keep mScanning in step with the adapter.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            // If a scan is already running, it is stopped and started again, so the callback is
            // never registered twice.
            if (mScanning) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Scan results are moved to the UI thread before addDevice, because deviceList and the adapter
     * are also used by the ListView there.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only devices whose name is longer than ten characters are listed. A device
                    // with no name, or with a name of exactly ten characters, is ignored.
                    if (device.getName() != null
                            && device.getName().length() > 10) {

                        addDevice(device, rssi);
                    }
                }
            });
        }
    };

    /**
     * Looks up the device by address in a linear search. The RSSI map is updated for every
     * sighting, repeats included, but the list grows and the adapter is refreshed only when the
     * address is new.
     */
    private void addDevice(BluetoothDevice device, int rssi) {
        boolean deviceFound = false;

        for (BluetoothDevice listDev : deviceList) {
            if (listDev.getAddress().equals(device.getAddress())) {
                deviceFound = true;
                break;
            }
        }
        devRssiValues.put(device.getAddress(), rssi);
        if (!deviceFound) {
            deviceList.add(device);

            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds UartService with BIND_AUTO_CREATE, so the service is created if needed, and registers
     * the status receiver with the filter built by makeGattUpdateIntentFilter. onDestroy reverses
     * both steps.
     */
    @Override
    protected void service_init(Context mContext) {
        super.service_init(mContext);
        Intent bindIntent = new Intent(mContext, UartService.class);
        bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        LocalBroadcastManager.getInstance(this).registerReceiver(
                UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * Every action string is tested in its own if rather than else-if, so one intent is compared
     * against all the branches. The branches that touch views or arrayByte wrap their work in
     * runOnUiThread.
     */
    private BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("")) {
                Log.i("doinit_ring", "SERVICE_CONNECT--Connect");

                // Rebuilds the screen from the static isConnect flag and the address held by
                // UartService. When both show a connection, it reconnects to that address,
                // restores mDevice and shows the connected layout. Otherwise it shows the empty,
                // ready-to-add layout.
                if (BaseAct.isConnect) {
                    if (UartService.mBluetoothDeviceAddress != null) {
                        mService.connect(UartService.mBluetoothDeviceAddress);
                        mDevice = BluetoothAdapter
                                .getDefaultAdapter()
                                .getRemoteDevice(
                                        UartService.mBluetoothDeviceAddress);
                        btnAdd.setBackgroundResource(R.drawable.roundstyle_add_gray);
                        btnAdd.setEnabled(false);
                        btnDele.setVisibility(View.VISIBLE);
                        lvDevices.setVisibility(View.INVISIBLE);
                        tvUnfind.setVisibility(View.INVISIBLE);
                        tvOnDevice.setVisibility(View.VISIBLE);
                        tvOnDevice.setText(mDevice
                                .getName());
                        ivConnect
                                .setImageResource(R.drawable.bg_bracelet_connected);
                    } else {
                        btnAdd.setBackgroundResource(R.drawable.roundstyle_add);
                        btnAdd.setEnabled(true);
                        btnDele.setVisibility(View.INVISIBLE);
                        lvDevices.setVisibility(View.VISIBLE);
                        tvUnfind.setVisibility(View.VISIBLE);
                        tvOnDevice.setVisibility(View.INVISIBLE);
                        ivConnect
                                .setImageResource(R.drawable.bg_bracelet_unconnected);
                    }
                } else {
                    btnAdd.setBackgroundResource(R.drawable.roundstyle_add);
                    btnAdd.setEnabled(true);
                    btnDele.setVisibility(View.INVISIBLE);
                    lvDevices.setVisibility(View.VISIBLE);
                    tvUnfind.setVisibility(View.VISIBLE);
                    tvOnDevice.setVisibility(View.INVISIBLE);
                    ivConnect
                            .setImageResource(R.drawable.bg_bracelet_unconnected);
                }
            }
            // Forwards a phone event to the device. An "sms" style sends the name with msgShow. A
            // "call" style sends callShow with number and name when iscall is "true", and
            // closeCall for any other value. Nothing is sent while mService is null.
            if (action.equals("com.doinit.call_mes")) {
                Bundle extras = intent.getExtras();
                String name = extras.getString("name");
                String style = extras.getString("style");
                String iscall = extras.getString("iscall");
                String num = extras.getString("num");
                if (mService != null) {
                    if (style.equals("sms")) {
                        new SendMes(mService).msgShow(mService, name);
                    } else if (style.equals("call")) {//当手机打电话的时候会收到通知，为true
                        if (iscall.equals("true")) {
                            new SendMes(mService)
                                    .callShow(mService, num, name);
                        } else {
                            new SendMes(mService).closeCall(mService);
                        }

                    }
                }
            }
            // Marks the shared flag as connected and stores the device address under "address" in
            // the "device" preferences. It relies on mDevice having been set by a list tap or by
            // the restore branch, because its address is read here.
            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {
                BaseAct.isConnect = true;
                LOG.WRONG("isConnect = true");
                btnAdd.setBackgroundResource(R.drawable.roundstyle_add_gray);
                btnAdd.setEnabled(false);
                SharedPreferences preferences = getSharedPreferences("device", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("address", mDevice.getAddress());
                // commit writes the preference synchronously before the UI work below is posted.
                editor.commit();
                runOnUiThread(new Runnable() {
                    public void run() {
                        String currentDateTimeString = DateFormat
                                .getTimeInstance().format(new Date());
                        Log.d(TAG, "UART_CONNECT_MSG");

                        Log.i("doinit_ring",
                                "[" + currentDateTimeString
                                        + "] Connected to: "
                                        + mDevice.getName());
                        btnAdd.setBackgroundResource(R.drawable.roundstyle_add_gray);
                        btnAdd.setEnabled(false);
                        btnDele.setVisibility(View.VISIBLE);
                        lvDevices.setVisibility(View.INVISIBLE);
                        tvOnDevice.setVisibility(View.VISIBLE);
                        btnDele.setVisibility(View.VISIBLE);
                        tvOnDevice.setText(mDevice.getName());
                        tvUnfind.setVisibility(View.INVISIBLE);
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        ivConnect
                                .setImageResource(R.drawable.bg_bracelet_connected);
                        topBar.vLeft.setEnabled(false);
                        // This starts the handler sequence 4000 ms after the connection:
                        // alignTime, then 150 ms later the version query.
                        handler.sendEmptyMessageDelayed(H_TO_CONNECT, 4000);
                        topBar.vLeft.setEnabled(true);
                        // mState holds 20 from here until the disconnected branch sets it back.
                        mState = 20;
                    }
                });
            }

            // Clears the connection, version and time-alignment flags in BaseAct at once, so any
            // code checking them treats the link as fresh on the next connection.
            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
                BaseAct.isConnect = false;
                BaseAct.isLookV = false;
                BaseAct.isAlinTime = false;
                LOG.WRONG("isConnect = false");
                runOnUiThread(new Runnable() {
                    public void run() {
                        btnAdd.setBackgroundResource(R.drawable.roundstyle_add);
                        btnAdd.setEnabled(true);
                        String currentDateTimeString = DateFormat
                                .getTimeInstance().format(new Date());
                        Log.d(TAG, "UART_DISCONNECT_MSG");
                        Log.i("doinit_ring",
                                "["
                                        + currentDateTimeString
                                        + "] Disconnected to: "
                                        + mDevice.getName());
                        mState = 21;
                        // The service is closed here as well as the screen being reset, so a later
                        // connect starts from the state that close leaves.
                        mService.close();
                        tvOnDevice.setVisibility(View.INVISIBLE);
                        tvUnfind.setVisibility(View.VISIBLE);
                        btnDele.setVisibility(View.INVISIBLE);
                        ivConnect
                                .setImageResource(R.drawable.bg_bracelet_unconnected);
                    }
                });
            }

            // Each service discovery calls enableTXNotification on the service, and this is the
            // only place in this class where that call is made.
            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
                mService.enableTXNotification();
            }
            // Frame handler. Packets whose first byte is not 104 are continuations and are added
            // to arrayByte. Packets that start with 104 are either handled whole or start a new
            // buffered frame. 104 is the same value written as 0x68 at the head of every reply
            // frame built below.
            if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {

                final byte[] txValue = intent
                        .getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
                // A broadcast without the data extra is ignored.
                if (txValue != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if (txValue[0] != 104) {
                                    for (int s = 0; s < txValue.length; s++) {
                                        arrayByte.add(txValue[s]);
                                    }
                                    // There is no 0xFF mask here. The end byte 0x16 is positive,
                                    // so its hex text is exactly "16", while any negative last
                                    // byte gives an eight-digit string such as "ffffff9c" that
                                    // never matches. A frame counts as complete only when its last
                                    // buffered byte is 0x16.
                                    if (Integer.toHexString(
                                            arrayByte.get(arrayByte.size() - 1))
                                            .equals("16")) {

                                        //运动数据
                                        if (Integer.toHexString(
                                                0xFF & arrayByte.get(1))
                                                .equals("a1")) {

                                            // The frame type was read from index 1 of the buffer.
                                            // Way.getByte turns the whole buffer into the array
                                            // parsed below, so the offsets count from the first
                                            // byte of the first packet.
                                            byte[] Move_byte = Way
                                                    .getByte(arrayByte);

                                            // Each byte becomes unpadded lowercase hex. For
                                            // example, the byte 0x0c becomes "c" and 0xa1 (signed
                                            // -95) becomes "a1" because of the 0xff mask.
                                            String[] a = new String[Move_byte.length];

                                            for (int i = 0; i < Move_byte.length; i++) {
                                                a[i] = Integer
                                                        .toHexString(Move_byte[i] & 0xff);

                                            }

                                            // Indexes 6, 5 and 4 hold year offset, month and day.
                                            // For example, a[5] = "c" parses to 12, and the value
                                            // at index 6 has 2000 added to it.
                                            int year = Integer.parseInt(a[6],
                                                    16) + 2000;
                                            int month = Integer.parseInt(a[5],
                                                    16);
                                            int day = Integer.parseInt(a[4], 16);

                                            // Each four-byte field is joined from the highest
                                            // index down, so byte 10 leads the hex text that
                                            // Integer.parseInt reads and byte 7 ends it. The same
                                            // order is used for the other fields at indexes 11–14,
                                            // 15–18 and 19–22.
                                            String bFoot = Way.getTwo(a[10])
                                                    + Way.getTwo(a[9])
                                                    + Way.getTwo(a[8])
                                                    + Way.getTwo(a[7]);

                                            // Integer.parseInt throws if the joined text is above
                                            // 7fffffff. The catch at the end of this runnable then
                                            // skips the upload, the reply and the buffer clear.
                                            int foot = Integer.parseInt(bFoot,
                                                    16);

                                            String bFar = Way.getTwo(a[14])
                                                    + Way.getTwo(a[13])
                                                    + Way.getTwo(a[12])
                                                    + Way.getTwo(a[11]);
                                            int far = Integer.parseInt(bFar, 16);

                                            String bHot = Way.getTwo(a[18])
                                                    + Way.getTwo(a[17])
                                                    + Way.getTwo(a[16])
                                                    + Way.getTwo(a[15]);
                                            int hot = Integer.parseInt(bHot, 16);

                                            String bTime = Way.getTwo(a[22])
                                                    + Way.getTwo(a[21])
                                                    + Way.getTwo(a[20])
                                                    + Way.getTwo(a[19]);
                                            int time = Integer.parseInt(bTime,
                                                    16);

                                            Log.i(TAG,
                                                    year + "--" + month + "--"
                                                            + day + "--" + foot
                                                            + "--" + far + "--"
                                                            + hot);

                                            String currentDateTimeString = DateFormat
                                                    .getTimeInstance().format(
                                                            new Date());

                                            // The date is joined with colons to match the
                                            // "yyyy:MM:dd" pattern below. The month and day are
                                            // not padded, and SimpleDateFormat parses one-digit
                                            // numbers for MM and dd as well.
                                            String dateTime = year + ":"
                                                    + month + ":" + day;

                                            Calendar c = Calendar.getInstance();
                                            SimpleDateFormat simDate = new SimpleDateFormat(
                                                    "yyyy:MM:dd");
                                            Date nowDate = simDate
                                                    .parse(dateTime);
                                            c.setTime(nowDate);

                                            // The parsed date carries no time of day, so this is
                                            // local midnight of that day in the device's default
                                            // time zone.
                                            long mTime = c.getTimeInMillis();

                                            // The timestamp is sent in whole seconds, together
                                            // with the four parsed counts, and the activity is
                                            // passed as both callback arguments of doReqRing.
                                            ConnectReq req = new ConnectReq(mTime / 1000, foot, far, hot, time);
                                            HcHttpRequest.getInstance().doReqRing(REQCODE.RING_CONNECTACT, req, new ConnectRet(), ConnectAct.this, ConnectAct.this);

                                            Log.i("doinit_ring", "["
                                                    + currentDateTimeString
                                                    + "] RX: 时间" + year + "年"
                                                    + month + "月" + day + "日步数"
                                                    + foot + "消耗热量" + hot + "里程"
                                                    + far + "运动时长" + time);

                                            // The reply is seven bytes: four fixed leading bytes,
                                            // then the three bytes at indexes 4–6 copied from the
                                            // buffer. That echoes the day, month and year bytes
                                            // parsed above. The bytes from Way.lastone are then
                                            // appended by Way.merge.
                                            byte[] pageDown = new byte[7];

                                            pageDown[0] = 0x68;
                                            pageDown[1] = 0x21;
                                            pageDown[2] = 0x03;
                                            pageDown[3] = 0;
                                            pageDown[4] = arrayByte.get(4);
                                            pageDown[5] = arrayByte.get(5);
                                            pageDown[6] = arrayByte.get(6);

                                            byte[] newCrc = Way.lastone(pageDown);

                                            byte[] txValue = Way.merge(
                                                    pageDown, newCrc);

                                            // The buffer is emptied before the write, so the next
                                            // packet starts a new frame even if the write fails.
                                            arrayByte.clear();

                                            mService.writeRXCharacteristic(txValue);

                                        }
                                        //心率数据
                                        if (Integer.toHexString(
                                                0xFF & arrayByte.get(1))
                                                .equals("a2")) {

                                            byte[] heart = Way.getByte(arrayByte);

                                            Log.i(TAG, heart.length + "数量");

                                            String[] a = new String[heart.length];

                                            for (int i = 0; i < heart.length; i++) {
                                                a[i] = Integer
                                                        .toHexString(heart[i] & 0xff);
                                            }

                                            // a[12] is unpadded hex, so the byte value 1 gives "1"
                                            // and not "01". The values 1, 2 and 3 each get a
                                            // reply, and any other value gets none.
                                            if (a[12].equals("1")) {
                                                String bT1 = Way.getTwo(a[7])
                                                        + Way.getTwo(a[6])
                                                        + Way.getTwo(a[5])
                                                        + Way.getTwo(a[4]);

                                                String bT2 = Way.getTwo(a[11])
                                                        + Way.getTwo(a[10])
                                                        + Way.getTwo(a[9])
                                                        + Way.getTwo(a[8]);

                                                // Bytes 4–7 and 8–11 are read as two four-byte
                                                // values in the same high-index-first order. 28800
                                                // is subtracted from each before Way.getTime formats
                                                // them for the log.
                                                long t1 = (Integer.parseInt(bT1,
                                                        16)) - 28800;
                                                long t2 = (Integer.parseInt(bT2,
                                                        16)) - 28800;

                                                String T1 = Way.getTime(t1);
                                                String T2 = Way.getTime(t2);

                                                String bHot = Way.getTwo(a[16])
                                                        + Way.getTwo(a[15])
                                                        + Way.getTwo(a[14])
                                                        + Way.getTwo(a[13]);
                                                int hot = Integer.parseInt(bHot,
                                                        16);

                                                String bFoot = Way.getTwo(a[20])
                                                        + Way.getTwo(a[19])
                                                        + Way.getTwo(a[18])
                                                        + Way.getTwo(a[17]);
                                                int foot = Integer.parseInt(
                                                        bFoot, 16);

                                                String currentDateTimeString = DateFormat
                                                        .getTimeInstance()
                                                        .format(new Date());

                                                Log.i("doinit_ring", "["
                                                        + currentDateTimeString
                                                        + "] RX: 测试时间" + T1
                                                        + "-" + T2 + "消耗热量" + hot
                                                        + "Kcal步数" + foot);

                                                // The reply for a[12] = "1" is 13 bytes. Four fixed
                                                // bytes (third byte 0x09) are followed by buffer
                                                // indexes 4–12 copied unchanged, and then
                                                // Way.lastone's bytes are appended.
                                                byte[] pageDown_a2 = new byte[13];
                                                pageDown_a2[0] = 0x68;
                                                pageDown_a2[1] = 0x22;
                                                pageDown_a2[2] = 0x09;
                                                pageDown_a2[3] = 0x00;
                                                pageDown_a2[4] = arrayByte
                                                        .get(4);
                                                pageDown_a2[5] = arrayByte
                                                        .get(5);
                                                pageDown_a2[6] = arrayByte
                                                        .get(6);
                                                pageDown_a2[7] = arrayByte
                                                        .get(7);
                                                pageDown_a2[8] = arrayByte
                                                        .get(8);
                                                pageDown_a2[9] = arrayByte
                                                        .get(9);
                                                pageDown_a2[10] = arrayByte
                                                        .get(10);
                                                pageDown_a2[11] = arrayByte
                                                        .get(11);
                                                pageDown_a2[12] = arrayByte
                                                        .get(12);
                                                byte[] newCrc_a2 = Way
                                                        .lastone(pageDown_a2);

                                                byte[] txValue_a2 = Way.merge(
                                                        pageDown_a2, newCrc_a2);

                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(txValue_a2);

                                            } else if (a[12].equals("2")) {
                                                String currentDateTimeString = DateFormat
                                                        .getTimeInstance()
                                                        .format(new Date());
                                                Log.i("doinit_ring", "["
                                                        + currentDateTimeString
                                                        + "] RX: 当前心率没有打开,上传数据为0xff");
                                                // For a[12] = "2", the reply is 15 bytes with third
                                                // byte 0x0b and copies buffer indexes 4–14. The
                                                // buffer must therefore hold at least 15 bytes, or
                                                // get throws and the catch skips the reply.
                                                byte[] pageDown_a2 = new byte[15];
                                                pageDown_a2[0] = 0x68;
                                                pageDown_a2[1] = 0x22;
                                                pageDown_a2[2] = 0x0b;
                                                pageDown_a2[3] = 0x00;
                                                pageDown_a2[4] = arrayByte
                                                        .get(4);
                                                pageDown_a2[5] = arrayByte
                                                        .get(5);
                                                pageDown_a2[6] = arrayByte
                                                        .get(6);
                                                pageDown_a2[7] = arrayByte
                                                        .get(7);
                                                pageDown_a2[8] = arrayByte
                                                        .get(8);
                                                pageDown_a2[9] = arrayByte
                                                        .get(9);
                                                pageDown_a2[10] = arrayByte
                                                        .get(10);
                                                pageDown_a2[11] = arrayByte
                                                        .get(11);
                                                pageDown_a2[12] = arrayByte
                                                        .get(12);

                                                pageDown_a2[13] = arrayByte
                                                        .get(13);
                                                pageDown_a2[14] = arrayByte
                                                        .get(14);
                                                byte[] newCrc_a2 = Way
                                                        .lastone(pageDown_a2);
                                                byte[] txValue_a2 = Way.merge(
                                                        pageDown_a2, newCrc_a2);

                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(txValue_a2);

                                            } else if (a[12].equals("3")) {
                                                String currentDateTimeString = DateFormat
                                                        .getTimeInstance()
                                                        .format(new Date());
                                                Log.i("doinit_ring", "["
                                                        + currentDateTimeString
                                                        + "] RX: nothing");
                                                // The "3" case builds the same 15-byte reply as the
                                                // "2" case and differs only in what it logs.
                                                byte[] pageDown_a2 = new byte[15];
                                                pageDown_a2[0] = 0x68;
                                                pageDown_a2[1] = 0x22;
                                                pageDown_a2[2] = 0x0b;
                                                pageDown_a2[3] = 0x00;
                                                pageDown_a2[4] = arrayByte
                                                        .get(4);
                                                pageDown_a2[5] = arrayByte
                                                        .get(5);
                                                pageDown_a2[6] = arrayByte
                                                        .get(6);
                                                pageDown_a2[7] = arrayByte
                                                        .get(7);
                                                pageDown_a2[8] = arrayByte
                                                        .get(8);
                                                pageDown_a2[9] = arrayByte
                                                        .get(9);
                                                pageDown_a2[10] = arrayByte
                                                        .get(10);
                                                pageDown_a2[11] = arrayByte
                                                        .get(11);
                                                pageDown_a2[12] = arrayByte
                                                        .get(12);
                                                pageDown_a2[13] = arrayByte
                                                        .get(13);
                                                pageDown_a2[14] = arrayByte
                                                        .get(14);
                                                byte[] newCrc_a2 = Way
                                                        .lastone(pageDown_a2);

                                                byte[] txValue_a2 = Way.merge(
                                                        pageDown_a2, newCrc_a2);

                                                arrayByte.clear();

                                                mService.writeRXCharacteristic(txValue_a2);
                                            }
                                        }
                                    }
                                } else {
                                    // A packet starting with 104 is turned into unpadded hex
                                    // strings, and mes joins them with "-" for logging. The type
                                    // byte at index 1 then selects a branch: a2, a1, a0 or 87.
                                    String[] a = new String[txValue.length];
                                    StringBuilder mes = new StringBuilder();

                                    for (int i = 0; i < txValue.length; i++) {
                                        a[i] = Integer.toHexString(txValue[i] & 0xff);
                                        mes.append(a[i] + "-");
                                    }

                                    //心率
                                    if (a[1].equals("a2")) {
                                        Log.i("doinit_ring", "a2-----------:" + mes.toString());
                                        // An a2 packet that already ends with 0x16 is a whole
                                        // frame. It is parsed and answered from this packet alone,
                                        // and arrayByte is not touched.
                                        if (a[a.length - 1].equals("16")) {


                                            if (a[12].equals("1")) {
                                                String bT1 = Way.getTwo(a[7])
                                                        + Way.getTwo(a[6])
                                                        + Way.getTwo(a[5])
                                                        + Way.getTwo(a[4]);

                                                String bT2 = Way.getTwo(a[11])
                                                        + Way.getTwo(a[10])
                                                        + Way.getTwo(a[9])
                                                        + Way.getTwo(a[8]);

                                                long t1 = (Integer.parseInt(bT1,
                                                        16)) - 28800;
                                                long t2 = (Integer.parseInt(bT2,
                                                        16)) - 28800;

                                                String T1 = Way.getTime(t1);
                                                String T2 = Way.getTime(t2);

                                                String bHot = Way.getTwo(a[16])
                                                        + Way.getTwo(a[15])
                                                        + Way.getTwo(a[14])
                                                        + Way.getTwo(a[13]);
                                                int hot = Integer.parseInt(bHot,16);

                                                String bFoot = Way.getTwo(a[20])
                                                        + Way.getTwo(a[19])
                                                        + Way.getTwo(a[18])
                                                        + Way.getTwo(a[17]);
                                                int foot = Integer.parseInt(bFoot, 16);

                                                String currentDateTimeString = DateFormat
                                                        .getTimeInstance()
                                                        .format(new Date());

                                                Log.i("doinit_ring", "["
                                                        + currentDateTimeString
                                                        + "] RX: 测试时间" + T1
                                                        + "-" + T2 + "消耗热量" + hot
                                                        + "Kcal步数" + foot);

                                                byte[] pageDown_a2 = new byte[13];
                                                pageDown_a2[0] = 0x68;
                                                pageDown_a2[1] = 0x22;
                                                pageDown_a2[2] = 0x09;
                                                pageDown_a2[3] = 0x00;
                                                // The reply copies from txValue rather than
                                                // arrayByte, because this frame was never buffered.
                                                pageDown_a2[4] = txValue[4];
                                                pageDown_a2[5] = txValue[5];
                                                pageDown_a2[6] = txValue[6];
                                                pageDown_a2[7] = txValue[7];
                                                pageDown_a2[8] = txValue[8];
                                                pageDown_a2[9] = txValue[9];
                                                pageDown_a2[10] = txValue[10];
                                                pageDown_a2[11] = txValue[11];
                                                pageDown_a2[12] = txValue[12];
                                                byte[] newCrc_a2 = Way
                                                        .lastone(pageDown_a2);

                                                byte[] txValue_a2 = Way.merge(
                                                        pageDown_a2, newCrc_a2);

                                                mService.writeRXCharacteristic(txValue_a2);
                                            } else if (a[12].equals("2")) {
                                                Log.i("doinit_ring", mes.toString());
                                                String currentDateTimeString = DateFormat
                                                        .getTimeInstance()
                                                        .format(new Date());
                                                Log.i("doinit_ring", "["
                                                        + currentDateTimeString
                                                        + "] RX: 当前心率没有打开,上传数据为0xff");
                                                byte[] pageDown_a2 = new byte[15];
                                                pageDown_a2[0] = 0x68;
                                                pageDown_a2[1] = 0x22;
                                                pageDown_a2[2] = 0x0b;
                                                pageDown_a2[3] = 0x00;
                                                pageDown_a2[4] = txValue[4];
                                                pageDown_a2[5] = txValue[5];
                                                pageDown_a2[6] = txValue[6];
                                                pageDown_a2[7] = txValue[7];
                                                pageDown_a2[8] = txValue[8];
                                                pageDown_a2[9] = txValue[9];
                                                pageDown_a2[10] = txValue[10];
                                                pageDown_a2[11] = txValue[11];
                                                pageDown_a2[12] = txValue[12];

                                                pageDown_a2[13] = txValue[13];
                                                pageDown_a2[14] = txValue[14];
                                                byte[] newCrc_a2 = Way
                                                        .lastone(pageDown_a2);
                                                byte[] txValue_a2 = Way.merge(
                                                        pageDown_a2, newCrc_a2);

                                                mService.writeRXCharacteristic(txValue_a2);
                                            } else if (a[12].equals("3")) {
                                                String currentDateTimeString = DateFormat
                                                        .getTimeInstance()
                                                        .format(new Date());
                                                Log.i("doinit_ring", "["
                                                        + currentDateTimeString
                                                        + "] RX: nothing");
                                                byte[] pageDown_a2 = new byte[15];
                                                pageDown_a2[0] = 0x68;
                                                pageDown_a2[1] = 0x22;
                                                pageDown_a2[2] = 0x0b;
                                                pageDown_a2[3] = 0x00;
                                                pageDown_a2[4] = txValue[4];
                                                pageDown_a2[5] = txValue[5];
                                                pageDown_a2[6] = txValue[6];
                                                pageDown_a2[7] = txValue[7];
                                                pageDown_a2[8] = txValue[8];
                                                pageDown_a2[9] = txValue[9];
                                                pageDown_a2[10] = txValue[10];
                                                pageDown_a2[11] = txValue[11];
                                                pageDown_a2[12] = txValue[12];
                                                pageDown_a2[13] = txValue[13];
                                                pageDown_a2[14] = txValue[14];
                                                byte[] newCrc_a2 = Way
                                                        .lastone(pageDown_a2);

                                                byte[] txValue_a2 = Way.merge(
                                                        pageDown_a2, newCrc_a2);

                                                mService.writeRXCharacteristic(txValue_a2);
                                            }
                                        } else {
                                            // Drop any stale partial frame before starting a new one
                                            if (!arrayByte.isEmpty()) {
                                                arrayByte.clear();
                                            }

                                            // This packet becomes the first part of a frame. The
                                            // continuation path adds later packets until the last
                                            // byte is 0x16.
                                            for (int s = 0; s < txValue.length; s++) {
                                                arrayByte.add(txValue[s]);
                                            }
                                        }

                                    }
                                    //运动
                                    if (a[1].equals("a1")) {

                                        // An a1 packet that ends with 0x16 is a complete frame. It
                                        // is parsed with the same offsets as the buffered path,
                                        // uploaded, and answered with a seven-byte reply.
                                        if (a[a.length - 1].equals("16")) {

                                            int year = Integer.parseInt(a[6],
                                                    16) + 2000;
                                            int month = Integer.parseInt(a[5],
                                                    16);
                                            int day = Integer.parseInt(a[4], 16);

                                            String bFoot = Way.getTwo(a[10])
                                                    + Way.getTwo(a[9])
                                                    + Way.getTwo(a[8])
                                                    + Way.getTwo(a[7]);

                                            int foot = Integer.parseInt(bFoot,
                                                    16);

                                            String bFar = Way.getTwo(a[14])
                                                    + Way.getTwo(a[13])
                                                    + Way.getTwo(a[12])
                                                    + Way.getTwo(a[11]);
                                            int far = Integer.parseInt(bFar, 16);

                                            String bHot = Way.getTwo(a[18])
                                                    + Way.getTwo(a[17])
                                                    + Way.getTwo(a[16])
                                                    + Way.getTwo(a[15]);
                                            int hot = Integer.parseInt(bHot, 16);

                                            String bTime = Way.getTwo(a[22])
                                                    + Way.getTwo(a[21])
                                                    + Way.getTwo(a[20])
                                                    + Way.getTwo(a[19]);
                                            int time = Integer.parseInt(bTime,
                                                    16);

                                            Log.i(TAG, year + "--" + month
                                                    + "--" + day + "--" + foot
                                                    + "--" + far + "--" + hot);

                                            String currentDateTimeString = DateFormat
                                                    .getTimeInstance().format(
                                                            new Date());

                                            String dateTime = year + ":"
                                                    + month + ":" + day;

                                            Calendar c = Calendar.getInstance();
                                            SimpleDateFormat simDate = new SimpleDateFormat(
                                                    "yyyy:MM:dd");
                                            Date nowDate = simDate
                                                    .parse(dateTime);
                                            c.setTime(nowDate);

                                            long mTime = c.getTimeInMillis();
                                            ConnectReq connectReq = new ConnectReq(mTime / 1000, foot, far, hot, time);
                                            HcHttpRequest.getInstance().doReqRing(REQCODE.RING_CONNECTACT, connectReq, new ConnectRet(), ConnectAct.this, ConnectAct.this);

                                            Log.i("doinit_ring", "["
                                                    + currentDateTimeString
                                                    + "] RX: 时间" + year + "年"
                                                    + month + "月" + day + "日步数"
                                                    + foot + "消耗热量" + hot + "里程"
                                                    + far + "运动时长" + time);
                                            // Here the buffer is cleared before the reply is
                                            // built, so any partial frame left from earlier is
                                            // dropped.
                                            arrayByte.clear();
                                            byte[] pageDown = new byte[7];
                                            pageDown[0] = 0x68;
                                            pageDown[1] = 0x21;
                                            pageDown[2] = 0x03;
                                            pageDown[3] = 0;

                                            // Indexes 4–6 of this packet are echoed, the same date
                                            // bytes parsed above.
                                            pageDown[4] = txValue[4];
                                            pageDown[5] = txValue[5];
                                            pageDown[6] = txValue[6];
                                            byte[] newCrc = Way.lastone(pageDown);

                                            byte[] txValue_al = Way.merge(
                                                    pageDown, newCrc);

                                            mService.writeRXCharacteristic(txValue_al);
                                        } else {
                                            // Drop any stale partial frame before starting a new one
                                            if (!arrayByte.isEmpty()) {
                                                arrayByte.clear();
                                            }
                                            for (int s = 0; s < txValue.length; s++) {
                                                arrayByte.add(txValue[s]);
                                            }
                                        }

                                    }

                                    //校准时间
                                    if (a[1].equals("a0")) {

                                        // a0 is only logged, and only when both bytes 2 and 3 are
                                        // zero (hex "0"). No reply is written for it.
                                        if (a[2].equals("0")
                                                && a[3].equals("0")) {
                                            String currentDateTimeString = DateFormat
                                                    .getTimeInstance().format(
                                                            new Date());
                                            Log.i("doinit_ring", "["
                                                    + currentDateTimeString
                                                    + "] RX: 校时成功");
                                        }

                                    }

                                    // This is the reply to lookversion. Indexes 4 and 6 replace
                                    // BaseAct.RING_VERSION and App_VERSION.
                                    if (a[1].equals("87")) {
                                        LOG.RING(mes.toString());
                                        LOG.RING("固体版本:" + a[4]
                                                + "蓝牙模块版本：" + a[5]
                                                + "手环软件版本号: " + a[6]);
                                        BaseAct.RING_VERSION = a[4];
                                        App_VERSION = a[6];
                                        // Closing the dialog here ends the wait that began with a
                                        // list tap, often before the END_CONNECT timeout.
                                        stopDialog();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }
                    });
                }
            }
            // This branch only disconnects. The screen is then reset by the disconnected broadcast
            // when the service sends it.
            if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {
                mService.disconnect();
            }
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cleans up in the reverse order of setup: scan timer, running scan, result intent, service
     * binding, receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // The pending scan-stop runnable is removed, so it cannot call stopLeScan after the
        // activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mScanning) {
            scanLeDevice(false);
        }
        // The result carries the device name under BluetoothDevice.EXTRA_DEVICE, and it is set
        // only when a device was chosen or restored.
        if (mDevice != null) {
            Bundle b = new Bundle();
            b.putString(BluetoothDevice.EXTRA_DEVICE,
                    mDevice.getName());
            Intent result = new Intent();
            result.putExtras(b);
            this.setResult(Activity.RESULT_OK, result);
        }
        // This is the unbind that pairs with the bindService in service_init, so the binding does
        // not outlive the activity.
        unbindService(mServiceConnection);
        // Unregistering is wrapped so that an exception from the broadcast manager is logged and
        // does not stop onDestroy from finishing.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    UARTStatusChangeReceiver);
        } catch (Exception ignore) {
            Log.e(TAG, ignore.toString());
        }
    }

    /**
     * Only logs before passing the stop on. The connection and receiver stay in place until
     * onDestroy.
     */
    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reports whether a service with the given class name appears among the running services
     * returned by ActivityManager. The name must match exactly, and the first match ends the loop.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAManager = (ActivityManager) mContext
                .getSystemService(ACTIVITY_SERVICE);
        // getRunningServices(40) returns at most 40 entries, so a matching service beyond those is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> myList = myAManager
                .getRunningServices(40);
        if (myList.size() > 0) {
            for (int i = 0; i < myList.size(); i++) {
                String mName = myList.get(i).service.getClassName().toString();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
            return isWork;
        } else {
            // An empty list returns false without entering the loop.
            return false;
        }
    }

    /**
     * Static buffer shared by every ConnectAct instance and replaced in each initView.
     */
    public static StringBuffer sbHeart;

    /**
     * This override adds nothing to BaseAct's notify.
     */
    @Override
    public void notify(Object data) {
        super.notify(data);
    }


}
