/*
 * Shows the band's firmware, Bluetooth-module and software versions and drives a firmware upgrade
 * over the UART service. After the service binds and the receiver's connect branch creates
 * sendMes, a delayed LOOKVERSION message queries the band. Its version reply fills the labels and
 * starts a server lookup, whose first result is offered in a dialog. Accepting downloads the image
 * into aUpDate and sends a start command. The band's replies then pace a transfer in 200-byte
 * packets, each acknowledgement triggering the next, while a half-second timer resends when none
 * arrives, and an end command follows the last packet.
 */
package com.misarix.dx.ring.Act;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.Data.RingVersionInfo;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.ring.Way;
import com.misarix.dx.ring.view.TopBar;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.helper.ZhUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 手环关于界面
 */
public class RingAboutAct extends BaseAct implements OnActionListener {
    /**
     * The labels don't match their names: aboutTvRing shows the software version, aboutTvUpload
     * the hardware version, aboutTvFirm the Bluetooth version and aboutTvVersion the app's own
     * version.
     */
    @InjectView(R.id.about_tv_ring)
    TextView aboutTvRing;
    @InjectView(R.id.vTopBar)
    TopBar vTopBar;
    @InjectView(R.id.about_tv_version)
    TextView aboutTvVersion;
    @InjectView(R.id.about_tv_upload)
    TextView aboutTvUpload;
    @InjectView(R.id.about_tv_firm)
    TextView aboutTvFirm;


    /**
     * Handler message codes. UPDATA carries the last packet number the band acknowledged in arg1,
     * and LOOKVERSION asks the band for its versions.
     */
    public static final int UPDATA = 0xB4;
    public static final int LOOKVERSION = 0xC5;

    /**
     * Versions decoded from the band's version reply and sent to the server by getData. They stay
     * null until that reply arrives.
     */
    String softversion;
    Integer hardversion;
    String blueversion;

    /**
     * Secondary progress follows the download. Primary progress counts acknowledged packets, and
     * its max is set to Amount + 1 once the band accepts the start.
     */
    ProgressDialog progressDialog;
    private SendMes sendMes;
    /**
     * Update entries from the server. Only index 0 is used, by the dialog and by the start and end
     * commands.
     */
    ArrayList<RingVersionInfo> ringVersionInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_about);
        ButterKnife.inject(this);
        // Binds UartService and registers the receiver, because sendMes and every band reply
        // handled below come through that receiver.
        service_init(this);
        // Must exist before any server reply, since onActionSuccess appends to it.
        ringVersionInfos = new ArrayList<>();
        vTopBar.setTitle("关于");
        vTopBar.setTitleColor(R.color._f95e00);
        vTopBar.setLeftBack2();
        aboutTvVersion.setText("版本号：V" + MyApplication.getInstance().getVersionName());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载，请稍等。。。");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void service_init(Context mContext) {
        super.service_init(mContext);
        Intent bindIntent = new Intent(mContext, UartService.class);
        bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());

    }

    /**
     * UPDATA's arg1 is the number the band last acknowledged, so upLoad(arg1) sends the packet
     * after it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATA:
                    int no = msg.arg1;
                    upLoad(no);
                    break;
                case LOOKVERSION:
                    // Relies on sendMes having been created by the receiver's connect branch,
                    // which is the branch that posts this message.
                    sendMes.lookversion(mService);
                    break;
            }
        }
    };

    /**
     * Sends the packet after number no: packet no + 1 holds the bytes from offset no * 200. When
     * no equals Amount, the leftover Num bytes form the final packet; otherwise a full 200-byte
     * slice goes out. For a 1050-byte image, Amount is 5 and Num 50, so upLoad(2) sends bytes
     * 400..599 as packet 3, and upLoad(5) sends bytes 1000..1049 as packet 6 of 6. Progress is set
     * to no, the count already acknowledged.
     */
    private void upLoad(int no) {
        if (no == Amount.intValue()) {
            byte[] b = new byte[Num];
            progressDialog.setProgress(no);
            System.arraycopy(aUpDate, no * 200, b, 0, Num);
            UpData(Amount + 1, no + 1, b);
        } else {
            byte[] b = new byte[200];
            progressDialog.setProgress(no);
            System.arraycopy(aUpDate, no * 200, b, 0, 200);
            UpData(Amount + 1, no + 1, b);
        }
    }

    /**
     * 获取数据
     */

    public void getData() {
        // The query holds the three versions read from the band, with hardversion as its decimal
        // string, plus a fixed language code.
        HashMap<String, String> map = new HashMap<>();
        map.put("softversion", softversion);
        map.put("hardversion", hardversion + "");
        map.put("blueversion", blueversion);

        map.put("language", "zh-cn");

        // The reply arrives in onActionSuccess; the failure and exception callbacks below do
        // nothing.
        ActionHelper.request(1, 1, getString(R.string.ring_url), "/bracelet_version", map, this);
    }

    /**
     * Offers the new version of the first server entry. The left-button callback starts the
     * download and shows the progress dialog; the right one does nothing.
     */
    private void UpLoad() {
        Dialog("是否开始升级至--版本号：" + ringVersionInfos.get(0).getNewVersion(), new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                checkUpdate(ringVersionInfos.get(0));
                progressDialog.show();
            }

            @Override
            public void right() {

            }
        }, false);

    }


    /**
     * 下载固件并开始升级
     */
    private void checkUpdate(RingVersionInfo ringVersionInfo) {
        ringVersionInfo.getUrl();
        // The image is saved under a fixed file name at the root of external storage.
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileName = "k18s_dongxiang.bin";
        OkHttpUtils.get().url(ringVersionInfo.getUrl()).build().execute(new FileCallBack(sdCard, fileName) {

            @Override
            public void inProgress(float progress) {
                // Download progress uses the secondary bar, which leaves the primary bar free for
                // packet progress.
                progressDialog.setSecondaryProgress((int) progress);
            }

            @Override
            public void onResponse(File response) {
                LOG.RING2("onResponse :" + response.getAbsolutePath().toString());
                LOG.RING2(response.getTotalSpace() + "");
                LOG.RING2(response.length() + "");
                InputStream in = null;
                try {
                    in = new FileInputStream(response);

                    // Reads the downloaded file into aUpDate, which the start reply and upLoad
                    // later slice into packets.
                    aUpDate = new byte[in.available()];

                    in.read(aUpDate);
                    // Logs the image as hex, five bytes per line.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < aUpDate.length; i++) {
                        if (i % 5 == 0) {
                            builder.append("\n");
                        }
                        builder.append(Integer.toHexString(aUpDate[i] & 0xff) + "    ");
                    }
                    // Asks the band to begin, passing the size given by the server entry. The
                    // band's start reply in the receiver then carries the transfer on.
                    sendMes.UpGraded_Start(ringVersionInfos.get(0).getFileSize());
                    LOG.RING2(builder.toString());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed download closes the dialog and shows a "download failed" toast.
                progressDialog.dismiss();
                ZhUtils.ToastUtils.MyToast(getBaseContext(), "下载失败");
            }
        });
    }


    /**
     * Amount is the number of full 200-byte packets and Num the bytes left over. Both are set when
     * the band accepts the start, so the transfer spans Amount + 1 packets.
     */
    Integer Amount;
    Integer Num;
    /**
     * The whole firmware image. It is filled by the download and read by every packet send.
     */
    byte[] aUpDate;

    /**
     * Forwards the total packet count, the 1-based packet number and the payload to the band.
     */
    private void UpData(int amount, int i, byte[] bytes) {
        sendMes.UpGraded_Updata(amount, i, bytes);

    }

    /**
     * Watchdog state. currentPacket is the last number the band acknowledged, and lastOne is the
     * value seen at the previous timer tick; starting lastOne at -1 means the first tick never
     * matches.
     */
    Integer currentPacket = 0;
    Integer lastOne = -1;

    private void UpLoading() {

    }

    private void EndUpload() {
        sendMes.UpGraded_End(ringVersionInfos.get(0).getFileSize());
    }


    @Override
    public void onActionSuccess(int actionId, String ret) {
        // Result 1 means update entries in param, which are appended and then offered to the user.
        // Result 0 shows an "already the latest version" toast, and any other value a "parameter
        // error" toast.
        com.alibaba.fastjson.JSONObject object = JSONObject.parseObject(ret);
        int status = object.getInteger("result");
        LOG.RING2("返回数据:" + ret);
        if (status == 1) {
            com.alibaba.fastjson.JSONArray array = object.getJSONArray("param");
            for (int i = 0; i < array.size(); i++) {
                RingVersionInfo info = null;
                try {
                    // Each array element is turned back into JSON text for the RingVersionInfo
                    // constructor.
                    info = new RingVersionInfo(array.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ringVersionInfos.add(info);
            }
            UpLoad();
        } else if (status == 0) {
            ZhUtils.ToastUtils.MyToast(getBaseContext(), "当前是最新版本");
        } else {
            ZhUtils.ToastUtils.MyToast(getBaseContext(), "参数错误");
        }


    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String exception) {


    }

    private BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("")) {
                Log.i("doinit_ring", "SERVICE_CONNECT---------------");
                // Creates the SendMes that every later command uses and connects to the stored
                // device address. LOOKVERSION is posted 150 ms later, so the query follows the
                // connect call.
                sendMes = new SendMes(mService);
                mService.connect(UartService.mBluetoothDeviceAddress);
                handler.sendEmptyMessageDelayed(LOOKVERSION, 150);
            }

            if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
                final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
                if (txValue != null) {
                    // Switches to the UI thread, because the handling below updates labels and the
                    // progress dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Bytes become unpadded lowercase hex, so 0x00 reads "0" and 0x87
                            // reads "87". Every comparison below depends on that form.
                            String[] a = new String[txValue.length];
                            StringBuilder mes = new StringBuilder();
                            for (int i = 0; i < txValue.length; i++) {
                                a[i] = Integer.toHexString((int) txValue[i] & 0xFF);// 收到的广播
                                mes.append(a[i] + "-");
                            }
                            LOG.RING2(mes.toString());
                            // Version reply: bytes 4, 5 and 6 hold the firmware, Bluetooth and
                            // software versions, converted by Way. Showing them and then calling
                            // getData starts the server lookup.
                            if (a[1].equals("87")) {
                                hardversion = Way.getFirmVersion(a[4]);
                                blueversion = Way.getBlueVersion(a[5]);
                                softversion = Way.getRingVersion(a[6]);
                                LOG.RING("固体版本:" + hardversion + "蓝牙模块版本：" + blueversion + "手环软件版本号: " + softversion);
                                aboutTvRing.setText(softversion);
                                aboutTvUpload.setText(hardversion + "");
                                aboutTvFirm.setText(blueversion);
                                // The raw hex of bytes 4 and 6 is also kept in RING_VERSION and
                                // App_VERSION.
                                RING_VERSION = a[4];
                                App_VERSION = a[6];
                                getData();
                            }
                            // Upgrade reply, where byte 4 gives the stage: 0 means the start is
                            // accepted, 1 that a packet was acknowledged, and 2 that the upgrade
                            // is finished.
                            if (a[1].equals("88")) {
                                if (a[4].equals("0")) {
                                    LOG.RING2("开始升级");
                                    if (aUpDate != null) {
                                        // Splits the image. 1050 bytes gives Amount 5 and Num 50,
                                        // so the bar's max is 6 and packets run from 1 to 6. The
                                        // watchdog starts here, and the dialog can no longer be
                                        // cancelled.
                                        Amount = aUpDate.length / 200;
                                        Num = aUpDate.length - Amount * 200;
                                        progressDialog.setMax(Amount + 1);
                                        countDownTimer.start();
                                        progressDialog.setCancelable(false);
                                        byte[] b = new byte[200];
                                        // Packet 1 is always the first 200 bytes and is sent
                                        // directly, not through upLoad.
                                        System.arraycopy(aUpDate, 0, b, 0, 200);
                                        UpData(Amount + 1, 1, b);
                                    }
                                } else if (a[4].equals("1")) {
                                    // The packet number comes from bytes 8 and 7, byte 8 first,
                                    // read as base 16. Storing it in currentPacket tells the
                                    // watchdog the transfer has moved on.
                                    int no = Integer.parseInt(Way.getTwo(a[8]) + Way.getTwo(a[7]), 16);
                                    LOG.RING2("真~~第" + no + "包升级成功");
                                    currentPacket = no;
                                    // While packets remain, the number goes to the handler, whose
                                    // upLoad sends packet no + 1. Once no reaches Amount + 1, the
                                    // last packet has been acknowledged, so the watchdog stops,
                                    // the end command goes out and the dialog closes.
                                    if (no < Amount + 1) {
                                        Message msg = new Message();
                                        msg.what = UPDATA;
                                        msg.arg1 = no;
                                        handler.sendMessage(msg);


                                    } else {
                                        countDownTimer.cancel();
                                        sendMes.UpGraded_End(ringVersionInfos.get(0).getFileSize());
                                        progressDialog.dismiss();
                                    }

                                } else if (a[4].equals("2")) {
                                    LOG.RING2("结束升级");

                                    // onFinish cancels the timer and sets the field to null, which
                                    // is why onDestroy checks it for null.
                                    countDownTimer.onFinish();

                                    Dialog("升级成功,请断开后重新连接设备", new MyMessageAlert.TwoBtnListener() {
                                        @Override
                                        public void left() {
                                            // The left button passes this activity to
                                            // MyApplication.removeAct and opens ConnectAct for
                                            // reconnecting.
                                            MyApplication.getInstance().removeAct(RingAboutAct.this);
                                            Intent intent = new Intent(RingAboutAct.this, ConnectAct.class);
                                            startActivity(intent);

                                        }

                                        @Override
                                        public void right() {

                                        }
                                    }, true);

                                }
                            }
                        }
                    });
                }
            }
        }
    };
    /**
     * Watchdog for the packet transfer. It ticks every 500 ms for up to 100000000 ms; the start
     * reply starts it, and it is stopped after the last acknowledgement or by the finish reply.
     */
    CountDownTimer countDownTimer = new CountDownTimer(100000000, 500) {

        @Override
        public void onTick(long millisUntilFinished) {
            // 两次计时之间没有新的成功包时重发当前包
            if (lastOne.equals(currentPacket)) {
                // Resends the packet after the last acknowledged one. If packet 1 is never
                // acknowledged, the first tick moves lastOne from -1 to 0, and on the second tick
                // currentPacket 0 matches, so upLoad(0) sends packet 1 again.
                upLoad(lastOne);
            }
            lastOne = currentPacket;
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops pending UPDATA and LOOKVERSION messages, so no packet or query is sent after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        unbindService(mServiceConnection);

        try {
            // Any exception while unregistering is only logged.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(UARTStatusChangeReceiver);
        } catch (Exception ignore) {
            Log.e("AllActivity", ignore.toString());
        }
    }

    /**
     * Shows a two-button alert titled "Kind reminder" with confirm and cancel labels and the given
     * message. twoBtnListener receives the left and right button callbacks.
     */
    public void Dialog(String message, MyMessageAlert.TwoBtnListener twoBtnListener, Boolean isShow) {
        new MyMessageAlert(this).showDialog(null, MyMessageAlert.showMessage("温馨提示", message, "确认", "取消"), twoBtnListener, 2, isShow);
    }


}
