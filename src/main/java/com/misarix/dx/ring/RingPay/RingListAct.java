/*
 * Lists nearby Bluetooth LE devices and lets the user bind or unbind one of them against their
 * account. Each resume or pull-to-refresh rebuilds the list and runs a scan that stops itself
 * after SCAN_PERIOD. Scan results with long enough names become RingDeviceInfo rows. A row
 * matching the "Device" intent extra is marked bound (status 1). Tapping a row asks for
 * confirmation, records isBind, Device and, for unbinding, position, then opens the pay-password
 * popup. onOKClick reads that shared state to pick the bind or unbind request, and onActionSuccess
 * updates the list or moves on to RingAct depending on which one succeeded.
 */
package com.misarix.dx.ring.RingPay;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.iinterface.IPayPwdOK;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.ring.Adapter.RingAdapter;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Data.RingDeviceInfo;
import com.misarix.dx.ring.view.TopBar;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手环设备
 */
public class RingListAct extends BaseAct implements OnActionListener,
        SwipeRefreshLayout.OnRefreshListener, IPayPwdOK {

    @InjectView(R.id.rvRingLsit)
    RecyclerView rvRingLsit;
    @InjectView(R.id.vTopBar)
    TopBar vTopBar;
    @InjectView(R.id.srlRingList)
    SwipeRefreshLayout srlRingList;


    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;
    private Handler mHandler;

    /**
     * Scan length in milliseconds, as passed to Handler.postDelayed: 10 seconds.
     */
    private static final long SCAN_PERIOD = 10000;


    List<RingDeviceInfo> ringDeviceInfos;
    private RingAdapter adapter;
    List<BluetoothDevice> deviceList;
    Map<String, Integer> devRssiValues;
    /**
     * Name of the device the caller reports as bound. Only an exact name match in addDevice gets
     * status 1, and it is cleared to "" after a successful unbind.
     */
    String OldServiceName = "";
    String Device;
    /**
     * Set by the last confirmed dialog. onOKClick uses it to choose between LineDevice and UNBind.
     */
    boolean isBind = true;
    PopUtil popUtil;
    /**
     * Row index awaiting an unbind result, or -1 when none is pending. The unbind branch of
     * onActionSuccess only changes the list when it is not -1.
     */
    Integer position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_list);
        ButterKnife.inject(this);
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRingLsit.setLayoutManager(manager);
        rvRingLsit.setHasFixedSize(true);
        vTopBar.setTitle("手环设备");
        srlRingList.setOnRefreshListener(this);
        OldServiceName = getIntent().getStringExtra("Device");
        popUtil = new PopUtil(this, getLayoutInflater());
    }

    private void Pop(String Device) {
        popUtil.showPayPwdView(vTopBar, this);
        this.Device = Device;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init runs on every resume, so returning to this screen empties the list and scans again
        // from scratch.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending stop-scan timer along with any other posted work before the scan is
        // stopped directly. The mBluetoothAdapter check covers a pause after init found no
        // adapter.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBluetoothAdapter != null) {
            scanLeDevice(false);
        }
    }

    private void init() {
        // Drops the previous handler's pending stop timer. Without this, an old timer could stop
        // the new scan before its full SCAN_PERIOD.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler();

        // Checks whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ZhUtils.ToastUtils.MyToast(this, "蓝牙低电量,不支持");

            finish();
            // Returning here skips the adapter lookup, so mBluetoothAdapter keeps whatever value
            // it had.
            return;
        }

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            ZhUtils.ToastUtils.MyToast(this, "蓝牙低电量,不支持");
            finish();
        } else {
            populateList();
        }


    }

    private void populateList() {
        /* Initialize device list container */
        Log.d("AllActivity", "populateList");
        // Fresh containers and a fresh adapter on each call, so rows from an earlier scan do not
        // carry over.
        ringDeviceInfos = new ArrayList<RingDeviceInfo>();
        deviceList = new ArrayList<BluetoothDevice>();

        adapter = new RingAdapter(getBaseContext());

        devRssiValues = new HashMap<String, Integer>();
        rvRingLsit.setAdapter(adapter);
        adapter.setNewData(ringDeviceInfos);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, final int i) {
                // i indexes ringDeviceInfos directly. Rows are only appended while scanning, so
                // the index matches the order devices were found.
                final RingDeviceInfo ringDeviceInfo = ringDeviceInfos.get(i);
                if (ringDeviceInfo.getStatus() == 1) {//解绑
                    showDialog(RingListAct.this, "请确认是否要与" + ringDeviceInfo.getDeviceName() + "解除绑定?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isBind = false;
                            Pop(ringDeviceInfo.getDeviceName());
                            // The index is kept only for unbinding, and is read once the server
                            // confirms.
                            position = i;
                        }
                    });
                } else {//绑定
                    showDialog(RingListAct.this, "请确认是否要与" + ringDeviceInfo.getDeviceName() + "绑定?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isBind = true;
                            Pop(ringDeviceInfo.getDeviceName());
                        }
                    });
                }
            }
        });
        scanLeDevice(true);
    }

    private void scanLeDevice(final boolean enable) {
        // Starting a scan always posts the timer that ends it, so a started scan runs for at most
        // SCAN_PERIOD unless paused earlier.
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            // Stops a scan still in progress before restarting with the same callback.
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


    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                    // Moves the list update onto the UI thread, where the adapter is refreshed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (device.getName() != null) {
                                String name = device.getName().toString();
                                LOG.RING2(name);
                                // Only names longer than 10 characters are listed: an 11-character
                                // name is added, a 10-character one is skipped.
                                if (name.length() > 10) {
                                    addDevice(device, rssi);
                                }
                            }
                        }
                    });
                }
            };


    private void addDevice(BluetoothDevice device, int rssi) {
        boolean deviceFound = false;

        // Devices are matched by hardware address, not by name. Two devices sharing a name but
        // with different addresses both get rows.
        for (BluetoothDevice listDev : deviceList) {
            if (listDev.getAddress().equals(device.getAddress())) {
                deviceFound = true;
                break;
            }
        }


        // The signal strength is stored for every result, including repeats of a known device.
        devRssiValues.put(device.getAddress(), rssi);
        if (!deviceFound) {
            deviceList.add(device);
            RingDeviceInfo ringDeviceInfo = new RingDeviceInfo();
            ringDeviceInfo.setDeviceName(device.getName());
            // Status 1 marks the row as the bound device, which makes a tap offer unbinding.
            // Status 0 makes a tap offer binding.
            if (OldServiceName != null && OldServiceName.equals(device.getName())) {
                ringDeviceInfo.setStatus(1);
            } else {
                ringDeviceInfo.setStatus(0);
            }
            ringDeviceInfos.add(ringDeviceInfo);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActionSuccess(int actionId, String ret) {
        // The reply must be JSON carrying an integer "status". "message" is optional and only
        // shown when present.
        JSONObject object = JSONObject.parseObject(ret);
        int status = object.getInteger("status");
        String msg = object.getString("message");
        System.out.println("返回数据:" + ret);
        if (status == 200) {// 成功
            switch (actionId) {
                case 1:
                    ZhUtils.ToastUtils.MyToast(getBaseContext(), "绑定手环成功");
                    // On a successful bind, the activity is removed from the application's list,
                    // an "IF_Finish" broadcast is sent, and RingAct opens with the bound device's
                    // name.
                    MyApplication.getInstance().removeAct(this);
                    sendBroadcast(new Intent("IF_Finish"));
                    Intent i = new Intent(this, RingAct.class);
                    i.putExtra("Device", Device);
                    startActivity(i);
                    break;
                case 2:
                    ZhUtils.ToastUtils.MyToast(getBaseContext(), "解除手环成功");
                    // position is -1 when no unbind row was recorded. In that case the toast still
                    // shows but the list and OldServiceName stay as they were.
                    if (position != -1) {
                        OldServiceName = "";
                        ringDeviceInfos.get(position).setStatus(0);
                        adapter.notifyDataSetChanged();
                        position = -1;
                        sendBroadcast(new Intent("IF_Finish"));
                    }
                    break;
            }

        } else if (status == 1100) {// 需重新登录
            startActivity(new Intent(this, LoginAct.class));
            MyApplication.getInstance().removeAct(this);
            if (msg != null)
                ToastUtil.showToast(msg);
        } else {
            if (msg != null)
                ToastUtil.showToast(msg);
        }

    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        ToastUtil.showToast("请求失败,请检查网络");
    }

    @Override
    public void onActionException(int actionId, String exception) {
        ToastUtil.showToast("请求失败,请检查网络");
    }

    @Override
    public void onRefresh() {
        // Rebuilds the list and restarts the scan. The spinner is hidden after a fixed 1 second,
        // independent of how long the scan runs.
        init();
        // A separate Handler is used, so the callback clearing in init and onPause does not cancel
        // hiding the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srlRingList.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onOKClick(String pwd) {
        // Device and isBind were both set when the confirmation dialog was accepted, before the
        // popup appeared.
        if (isBind) {
            LineDevice(pwd);
        } else {
            UNBind(pwd);
        }
    }

    /**
     * Sends the device name as braceletNFCCode, and the password passed through ZhUtils.MD5 rather
     * than as typed.
     */
    private void LineDevice(String pwd) {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("braceletNFCCode", Device);
        map.put("pwdWallet", ZhUtils.MD5(pwd));
        // The second argument is 1 here and 2 in UNBind, the two values onActionSuccess switches
        // on.
        ActionHelper.request(1, 1, "user/bindBraceletNFCCode", map, this);
    }

    private void UNBind(String pwd) {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("braceletNFCCode", Device);
        map.put("pwdWallet", ZhUtils.MD5(pwd));
        ActionHelper.request(1, 2, "user/unbindBraceletNFCCode", map, this);
    }


    @Override
    protected void showDialog(Context context, String mes, DialogInterface.OnClickListener onClickListener) {
        super.showDialog(context, mes, onClickListener);
    }
}
