/*
 * Screen that asks the ring to open its camera mode and waits for the ring's answer before moving
 * on to ActivityCapture. onCreate binds UartService and registers a local-broadcast receiver; the
 * receiver uses mService and mServiceConnection inherited from BaseAct. When a data broadcast
 * carries the camera-open reply, the screen starts ActivityCapture and removes itself from the
 * application's activity list. onDestroy undoes both the binding and the receiver registration, so
 * these calls must stay paired with service_init.
 */
package com.misarix.dx.ring.Act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Camera.ActivityCapture;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.utils.LOG;

public class CameraLoadAct extends BaseAct {

    /**
     * Created in the receiver's first branch from mService and reused there to send the camera
     * command; null until that branch has run.
     */
    private SendMes sendMes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_load);
        service_init(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

    }
    @Override
    protected void service_init(Context mContext) {
        super.service_init(mContext);
        // BIND_AUTO_CREATE starts UartService if it is not running, so binding alone is enough to
        // get a live service.
        Intent bindIntent = new Intent(mContext, UartService.class);
        bindService(bindIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Registered on LocalBroadcastManager, so only broadcasts sent inside this app through the
        // same manager reach the receiver; it must be unregistered with the same manager in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
    }

    /*
   接收串口服务广播
   */
    private BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This branch connects to the address held in UartService.mBluetoothDeviceAddress,
            // waits 100 ms, then sends the camera command with true through a new SendMes.
            if (action.equals("")) {
                Log.i("doinit_ring", "SERVICE_CONNECT---------------");
                sendMes = new SendMes(mService);
                mService.connect(UartService.mBluetoothDeviceAddress);//连接ring
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendMes.Camera(mService,true);
            }
            // Replies from the ring arrive as a byte array extra; a missing extra is ignored.
            if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
                final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");//txvalue存了返回的数组
                if (txValue != null) {
                    // The reply is parsed on the UI thread because a match starts a new activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                String a[] = new String[txValue.length];
                                StringBuilder mes = new StringBuilder();
                                for (int i = 0; i < txValue.length; i++) {
                                    // Each byte is masked to 0..255 and written as lowercase hex
                                    // without padding, so 0x00 becomes "0" and 0x8D becomes "8d";
                                    // the checks below compare against that form.
                                    a[i] = Integer.toHexString(txValue[i] & 0xff);
                                    mes.append(a[i] + "-");

                                }


                                // A reply shorter than five bytes makes a[1] or a[4] throw
                                // ArrayIndexOutOfBoundsException, which the catch below only logs.
                                if (a[1].equals("8d")) {


                                    // Per the log messages, index 4 equal to "0" is the
                                    // open-succeeded case and "1" the close-succeeded case; any
                                    // other value does nothing.
                                    if (a[4].equals("0")) {
                                        LOG.RING("打开成功");
                                        Intent i = new Intent(CameraLoadAct.this,ActivityCapture.class);
                                        startActivity(i);
                                        // Removing this screen from MyApplication's list after
                                        // starting ActivityCapture keeps it out of the activity
                                        // stack.
                                        MyApplication.getInstance().removeAct(CameraLoadAct.this);
                                    } else if (a[4].equals("1")) {

                                        LOG.RING("关闭成功");

                                    }

                                }

                            } catch (Exception e) {
                                LOG.RING("" + e);
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding first and unregistering afterward stops further broadcasts from reaching this
        // screen once it is gone; an unregister failure is only logged.
        unbindService(mServiceConnection);
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(UARTStatusChangeReceiver);
        } catch (Exception ignore) {
            Log.e("AllActivity", ignore.toString());
        }
    }
}
