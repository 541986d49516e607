/*
 * Shows one day's activity for a Bluetooth band: active time, distance, heat, step count, and a
 * ring that fills toward a step goal. Server totals and the goal arrive as HcHttpRequest replies
 * in notifyData. Band bytes arrive as local broadcasts from the bound UartService;
 * UARTStatusChangeReceiver reassembles them in arrayByte, decodes them by record type, shows or
 * uploads the values, and writes a reply packet back through mService. The handler paces follow-up
 * band requests and pages heart data using the static sleepRateNum and ConnectAct.sbHeart. footnum
 * and itTitle are shared by the server path, the band path and the goal popup, and each of them
 * redraws the ring the same way.
 */
package com.misarix.dx.ring.Act;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.misarix.dx.R;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.ring.Adapter.RemindAdapter;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.BaseAct_SSO;
import com.misarix.dx.ring.Data.ReqData.AddSleepReq;
import com.misarix.dx.ring.Data.ReqData.ConnectReq;
import com.misarix.dx.ring.Data.ReqData.GetStepGoalReq;
import com.misarix.dx.ring.Data.ReqData.MainActReq;
import com.misarix.dx.ring.Data.ReqData.SaveStepGoalReq;
import com.misarix.dx.ring.Data.RetData.AddSleepRet;
import com.misarix.dx.ring.Data.RetData.ConnectRet;
import com.misarix.dx.ring.Data.RetData.GetStepGoalRet;
import com.misarix.dx.ring.Data.RetData.MainActRet;
import com.misarix.dx.ring.Data.RetData.SaveStepGoalRet;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.NeNotificationService;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.ring.Way;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.ring.info.RemindInfo;
import com.misarix.dx.ring.util.BlueTooth;
import com.misarix.dx.ring.util.ScreenShot;
import com.misarix.dx.ring.view.SeekCircle;
import com.misarix.dx.ring.view.datepicker.MonthDateView;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.util;
import com.umeng.socialize.media.UMImage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * 主页面
 */

public class ContentAct_Light extends BaseAct_SSO implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * tvParent shows the ring's percentage as a bare number, tvTitle shows the committed goal with
     * a step suffix, and tvBand starts invisible with underlined text. The four bottom views
     * receive the day's totals from either the server or the band.
     */
    private TextView tvParent, tvTitle, tvSportTime, tvFootNum, tvOverHot, tvAllFar, tvBand;
    private TextView tvDate;
    private RelativeLayout rlDate, rlPBar;//rlDate-日期选择区域;rlPBar-中部主环区域
    private SeekCircle seekCircle;
    private LinearLayout llDark, llTrend;
    private LinearLayout llShare, llTarget;
    private PopupWindow popupWindow;
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Intent for NeNotificationService. onCreate builds it before the first updateServiceStatus
     * call, and that method reuses it both to start and to stop the service.
     */
    private Intent upservice;
    /**
     * Becomes true when the first server reply reaches notifyData and is never reset; the delayed
     * STOPDIALOG message reads it.
     */
    private boolean isLine = false;
    /**
     * Filled from the ConnectAct result and passed back to ConnectAct each time the device menu
     * opens it. It stays empty until a device screen returns RESULT_OK with data.
     */
    private String deviceName = "";
    int i = 0;

    private float scale;

    /**
     * Order matters here. initView must run before the ring and the percent text are set, because
     * it looks those views up. upservice must be assigned before updateServiceStatus uses it.
     * showDialog opens the loading dialog that initView's delayed STOPDIALOG message closes 5000
     * ms later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_activity_light);
        Calendar c  =  Calendar.getInstance();
        // Calendar.MONTH counts from zero, so the logged month is one less than the calendar
        // month.
        LOG.D(c.get(Calendar.YEAR)+"年"+c.get(Calendar.MONTH)+"月"+c.get(Calendar.DAY_OF_MONTH)+"日");

        showDialog();
        initView();
        Log.i("AllActivity", "onCreate");
        //初始化数据
        seekCircle.setPercent(progress);
        // progress is still 0 here, so the ring starts empty until server or band data arrives.
        tvParent.setText(progress + "");

        // The UART service is bound and the receiver registered before any band traffic can
        // arrive. init then wires the click listeners and creates messageAlert, which the device
        // menu item needs.
        service_init(this);
        init();

        //监听服务
        upservice = new Intent(this, NeNotificationService.class);
        // Starts NeNotificationService only if it is not already running. Bluetooth is then
        // switched on if the adapter reports it off.
        updateServiceStatus(true);
        //程序启动，打开蓝牙
        if (!BlueTooth.isBluetoothEnabled()) BlueTooth.turnOnBluetooth();
    }

    /**
     * Sets the connection title, finds every view, and asks the server for the stored step goal.
     * The GetStepGoalRet reply handled in notifyData replaces the default itTitle of 2000.
     */
    @Override
    protected void initView() {
        super.initView();
        // When a band is already connected, service_init runs again here and binds the service and
        // registers the receiver a second time.
        if (!isConnect) {
            topBar.setTitle("未连接");
        } else {
            topBar.setTitle("已连接");//再次连接服务
            service_init(this);
        }
        topBar.setTitleColor(R.color.stand_orange);//设置标题字体颜色
        // Clicks on the right-hand top bar button come back to this activity, where onClick
        // matches them as R.id.vRight and opens the menu popup.
        topBar.setRight("", R.mipmap.btn_homepage_menu, this);

        rlDate = (RelativeLayout) findViewById(R.id.content_rl_date);
        seekCircle = (SeekCircle) findViewById(R.id.content_SCircle);
        tvParent = (TextView) findViewById(R.id.content_tv_parent);
        tvTitle = (TextView) findViewById(R.id.content_tv_num_title);
        tvDate = (TextView) findViewById(R.id.content_date);
        rlPBar = (RelativeLayout) findViewById(R.id.content_rl_pBar);
        llDark = (LinearLayout) findViewById(R.id.content_ll_dark);
        llTarget = (LinearLayout) findViewById(R.id.content_ll_target);
        llTrend = (LinearLayout) findViewById(R.id.content_ll_trend);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.arena_refreshLayout);
        tvBand = (TextView) findViewById(R.id.content_tv_title);
        // Hidden at start and hidden again when ConnectAct returns a device. The underline flag is
        // set on its paint, so the text appears underlined whenever the view is made visible.
        tvBand.setVisibility(View.INVISIBLE);
        tvBand.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //底部信息显示
        tvSportTime = (TextView) findViewById(R.id.content_tv_sport_time);
        tvFootNum = (TextView) findViewById(R.id.content_tv_foot_num);
        tvOverHot = (TextView) findViewById(R.id.content_tv_over_hot);
        tvAllFar = (TextView) findViewById(R.id.content_tv_all_far);
        llShare = (LinearLayout) findViewById(R.id.content_ll_share);

        rlDate.setOnClickListener(this);
        // A pull-down gesture calls onRefresh, which stops the spinner on every path.
        mRefreshLayout.setOnRefreshListener(this);
        GetStepGoalReq getStepGoalReq = new GetStepGoalReq();
        // Sent on every initView call. notifyData acts on the reply only when it is a
        // GetStepGoalRet whose reqCode is RING_GETSTEPGOAL.
        HcHttpRequest.getInstance().doReqRing(REQCODE.RING_GETSTEPGOAL, getStepGoalReq, new GetStepGoalRet(), this, this);

        // Closes the loading dialog from onCreate after 5000 ms, whether or not any reply has come
        // in.
        handler.sendEmptyMessageDelayed(STOPDIALOG, 5000);
    }

    /**
     * Called once from onCreate after service_init. messageAlert must exist before the device menu
     * item calls showDialog on it.
     */
    private void init() {
        messageAlert = new MyMessageAlert(this);
        seekCircle.setOnClickListener(this);
        llDark.setOnClickListener(this);
        llTrend.setOnClickListener(this);
        tvBand.setOnClickListener(this);
        llTarget.setOnClickListener(this);
        llShare.setOnClickListener(this);
        // Tapping the date opens the calendar popup through the content_date case in onClick.
        tvDate.setOnClickListener(this);
    }

    /**
     * Each resume shows today's date and asks the server for today's totals. When a band is
     * connected it also asks the band for today's data, so the screen can be filled from both
     * sources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("AllActivity", "onResume");
        // Way.getTime3 takes seconds, hence the millisecond clock is divided by 1000. The same
        // call produces the string that the calendar popup and onRefresh compare with tvDate.
        String date = Way.getTime3(System.currentTimeMillis() / 1000);
        tvDate.setText(date);
        //首页接口
        MainActReq mainActReq = new MainActReq(date);
        // The reply reaches notifyData as a MainActRet with reqCode RING_MAINACT and fills the
        // bottom totals and the ring.
        HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MAINACT, mainActReq, new MainActRet(), this, this);
        if (!isConnect) {
            topBar.setTitle("未连接");
        } else {
            topBar.setTitle("已连接");
            date = Way.getTime3(System.currentTimeMillis() / 1000);
            // The date is recomputed and compared with the text just set, so the band is asked
            // only while the screen shows today's date and mService is bound.
            if (tvDate.getText().equals(date)) {
                if (mService != null) {
                    // Way.getNew(RING_VERSION) chooses between the two band request forms. The
                    // same test chooses them in onRefresh and in the calendar popup, and also
                    // decides whether the camera item opens.
                    if (Way.getNew(RING_VERSION)) sendMes.getToday_new(mService);
                    else sendMes.getToday(mService);
                }
            }

        }
    }

    /**
     * Looks up the address saved under key address in the device preferences among the adapter's
     * bonded devices, then connects through mService. The loop has no break, so if several bonded
     * entries matched, the last one would win. mDevice keeps its value between calls, so a device
     * found once is reconnected even if a later search finds nothing.
     */
    private void auto_connect() {
        //自动连接
        String deviceAddress = getSharedPreferences("device", MODE_PRIVATE).getString("address", "");
        if (deviceAddress != null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//获取默认蓝牙适配器
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0)//获取绑定过的设备
            {
                Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
                while (iterator.hasNext()) {
                    BluetoothDevice device = iterator.next();
                    if (device.getAddress().equals(deviceAddress)) {
                        mDevice = device;

                    }
                }
            }
        }
        // Reached only through the AUTO_CONNECT message, which checks mService first. connect
        // receives the address string, not the device object.
        if (mDevice != null) {
            mService.connect(mDevice.getAddress());
        }
    }

    /**
     * Binds UartService with BIND_AUTO_CREATE and records in isBind whether the bind started, then
     * registers the receiver for makeGattUpdateIntentFilter. bindService connects asynchronously,
     * so mService may still be null when SendMes is built here; every SendMes call in this class
     * passes mService again as an argument. onDestroy undoes both steps.
     */
    @Override
    protected void service_init(Context mContext) {
        super.service_init(mContext);
        Intent bindIntent = new Intent(mContext, UartService.class);
        //绑定Uartservice
        isBind = bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // The receiver is registered with LocalBroadcastManager, so the UART data and the call or
        // message notices it handles must be sent through that same in-process manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
        //获取短信对象
        sendMes = new SendMes(mService);
    }

    /**
     * The base class handles the click first. Each popup case then dismisses any open popup and
     * closes the share panel before showing the new one.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The top-right button opens the menu built by contentView.
            case R.id.vRight://右上角
                disMissPopupWindow();
                shareUtil.closeShare();
                showPopupWindow(view, contentView());
                break;
            // Tapping the ring opens EventListAct.
            case R.id.content_SCircle:
                Intent intent = new Intent(this, EventListAct.class);
                startActivity(intent);
                break;
            case R.id.content_ll_trend: {//趋势
                Intent mIntent = new Intent(this, TrendAct.class);
                startActivity(mIntent);
            }
            break;
            case R.id.content_ll_share://分享
                disMissPopupWindow();
                ScreenShot.shoot(this);
                // ScreenShot.shoot runs before sdcard/Screen.png is decoded. The decoded bitmap is
                // wrapped in a UMImage and handed to share.
                share(new UMImage(getBaseContext(),BitmapFactory.decodeFile("sdcard/Screen.png")));
                break;
            case R.id.content_ll_target: //目标
                disMissPopupWindow();
                shareUtil.closeShare();
                // Opens the goal slider popup. A new goal is committed only when its confirm view
                // is tapped.
                showPopupWindow(view, SeekBarView());
                break;
            case R.id.content_ll_dark:
                // Switches to ContentAct_Dark with a fade-in and fade-out transition in place of
                // the default one.
                Intent i = new Intent(this, ContentAct_Dark.class);
                startActivity(i);
                //设置点击切换动画
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.content_date:
                disMissPopupWindow();
                shareUtil.closeShare();
                // The calendar popup writes into tvDate and loads the chosen day when it is
                // closed.
                showPopupWindow(view, CalenderView());
                break;
            default:
                break;
        }
    }

    /**
     * When a band is connected, onDestroy disconnects it, stops UartService and turns Bluetooth
     * off. The binding is released only if bindService returned true. The receiver is unregistered
     * inside a try, so a failure there is logged and not rethrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LOG.WRONG("执行onDestory_Light");
        // Stops NeNotificationService if util.isServiceRunning reports it running.
        updateServiceStatus(false);
        if (isConnect) {
            mService.disconnect();
            Intent bindIntent = new Intent(this, UartService.class);
            stopService(bindIntent);
            if (BlueTooth.isBluetoothEnabled()) BlueTooth.turnOffBluetooth();
        }
        if (isBind) {
            unbindService(mServiceConnection);
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(UARTStatusChangeReceiver);
        } catch (Exception ignore) {
            Log.e("AllActivity", ignore.toString());
        }
        if (!BlueTooth.isBluetoothEnabled()) {
            BlueTooth.turnOffBluetooth();
        }
    }

    //显示弹框
    @Override
    protected void showPopupWindow(View view, View contentView) {
        // This override and disMissPopupWindow below only forward to the base class versions.
        super.showPopupWindow(view, contentView);
    }

    @Override
    protected void disMissPopupWindow() {
        super.disMissPopupWindow();
    }

    //主界面弹出弹框内容
    private View contentView() {
        // Builds the top-right menu. Every item closes the popup first. Remind, heart test and
        // camera need isConnect, and camera also needs Way.getNew(RING_VERSION). The device item
        // asks for confirmation only when a band is connected, then opens ConnectAct for a result.
        Log.i("AllActivity", "contentView");
        final View contentview = LayoutInflater.from(this).inflate(R.layout.view_menu_light, null);
        LinearLayout tvRemind = (LinearLayout) contentview.findViewById(R.id.view_tv_remind);
        RelativeLayout rlOver = (RelativeLayout) contentview.findViewById(R.id.view_rl_over);
        LinearLayout tvHeartTest = (LinearLayout) contentview.findViewById(R.id.view_tv_heart_test);
        LinearLayout tvDevice = (LinearLayout) contentview.findViewById(R.id.view_tv_device);
        LinearLayout tvCamera = (LinearLayout) contentview.findViewById(R.id.view_tv_camera);
        // Tapping the area around the menu closes it.
        rlOver.setOnClickListener(new View.OnClickListener() {
            @Override//关闭界面
            public void onClick(View view) {
                disMissPopupWindow();
            }
        });
        /**SettingAct  操作*/
        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissPopupWindow();
                // Without a connection, a short toast asks the user to connect instead of opening
                // SettingAct.
                if (isConnect) {
                    Intent i = new Intent(ContentAct_Light.this, SettingAct.class);
                    startActivity(i);
                } else
                    Toast.makeText(getBaseContext(), "请连接设备", Toast.LENGTH_SHORT).show();
            }
        });
        //HeartTest 操作
        tvHeartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissPopupWindow();
                if (isConnect) {
                    Intent i = new Intent(ContentAct_Light.this, HeartTestAct.class);
                    startActivity(i);

                } else
                    Toast.makeText(getBaseContext(), "请连接设备", Toast.LENGTH_SHORT).show();
            }
        });
        //camera 操作
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissPopupWindow();
                if (isConnect) {
                    // The camera screen opens only for bands that pass Way.getNew(RING_VERSION);
                    // others get a toast saying photos are unsupported.
                    if (Way.getNew(RING_VERSION)) {
                        Intent i = new Intent(ContentAct_Light.this, CameraLoadAct.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(getBaseContext(), "抱歉，您的手环不支持拍照功能", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(getBaseContext(), "请连接设备", Toast.LENGTH_SHORT).show();
            }
        });

        // The current isConnect value and the last known device name travel to ConnectAct as
        // extras on both paths.
        tvDevice.setOnClickListener(new View.OnClickListener() {//设备连接
            @Override
            public void onClick(View view) {
                disMissPopupWindow();
                if (isConnect) {
                    // The left button confirms and opens ConnectAct. The right callback is empty,
                    // so the current device stays in place.
                    messageAlert.showDialog(view, MyMessageAlert.showMessage(
                            "温馨提示", "是否确认更换设备？", "确认", "取消"
                    ), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {
                            Intent intent = new Intent(ContentAct_Light.this, ConnectAct.class);
                            intent.putExtra("isConnect", isConnect);
                            intent.putExtra("DeviceName", deviceName);
                            // Uses request code 0. onActivityResult does not check the code; it
                            // reads only the result code and the data.
                            startActivityForResult(intent, 0);
                        }

                        @Override
                        public void right() {

                        }
                    }, 0);
                } else {
                    Intent i = new Intent(ContentAct_Light.this, ConnectAct.class);
                    i.putExtra("isConnect", isConnect);
                    i.putExtra("DeviceName", deviceName);
                    startActivityForResult(i, 0);

                }
            }
        });
        return contentview;
    }

    //目标步数设置
    private View SeekBarView() {
        // Builds the goal popup. The slider works in seven bands of 10 progress units. Each band
        // is snapped to its midpoint and maps to a goal from 2000 to 20000 in steps of 3000. Title
        // holds the pending choice and itTitle holds the committed goal, which changes only when
        // the confirm view is tapped.
        View contentview = LayoutInflater.from(this).inflate(R.layout.view_seekbar_light, null);
        final SeekBar viewSBar = (SeekBar) contentview.findViewById(R.id.view_sb_sleeptime);
        View view = contentview.findViewById(R.id.view_v_over);
        final TextView tvHour = (TextView) contentview.findViewById(R.id.view_tv_hour);
        // Title starts from the committed goal and is copied back to itTitle only on confirm.
        Title = itTitle;
        tvHour.setText(Title + "步");

        // Places the thumb at the midpoint of the band the current goal falls in: a goal of 8000
        // lies between 6500 and 9500 and sets progress 25. Goals above 21500 match no branch, so
        // the slider keeps its layout default.
        if (Title <= 3500) viewSBar.setProgress(5);
        else if (3500 < Title & Title <= 6500) viewSBar.setProgress(15);
        else if (6500 < Title & Title <= 9500) viewSBar.setProgress(25);
        else if (9500 < Title & Title <= 12500) viewSBar.setProgress(35);
        else if (12500 < Title & Title <= 15500) viewSBar.setProgress(45);
        else if (15500 < Title & Title <= 18500) viewSBar.setProgress(55);
        else if (18500 < Title & Title <= 21500) viewSBar.setProgress(65);

        // Only the release callback acts. Dragging changes nothing until the finger lifts.
        viewSBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the progress is snapped. For example, 37 falls between 30 and 40, so
                // the bar is set to 35, the fourth thumb image is shown and Title becomes 11000.
                // The thumb drawable is loaded from resources again on every release.
                int numBar = seekBar.getProgress();
                Drawable d;
                // Progress at or below 10, including 0, maps to a goal of 2000.
                if (numBar <= 10) {
                    seekBar.setProgress(5);
                    d = getBaseContext().getResources().getDrawable(R.mipmap.ic_day_target_loading_round_1);
                    seekBar.setThumb(d);
                    tvHour.setText(String.valueOf(2000) + "步");
                    Title = 2000;
                } else if (10 < numBar && numBar <= 20) {
                    seekBar.setProgress(15);
                    d = getBaseContext().getResources().getDrawable(R.mipmap.ic_day_target_loading_round_2);
                    seekBar.setThumb(d);
                    tvHour.setText(String.valueOf(5000) + "步");
                    Title = 5000;
                } else if (20 < numBar && numBar <= 30) {
                    seekBar.setProgress(25);
                    d = getBaseContext().getResources().getDrawable(R.mipmap.ic_day_target_loading_round_3);
                    seekBar.setThumb(d);
                    tvHour.setText(String.valueOf(8000) + "步");
                    Title = 8000;
                } else if (30 < numBar && numBar <= 40) {
                    d = getBaseContext().getResources().getDrawable(R.mipmap.ic_day_target_loading_round_4);
                    seekBar.setThumb(d);
                    seekBar.setProgress(35);
                    tvHour.setText(String.valueOf(11000) + "步");
                    Title = 11000;
                } else if (40 < numBar && numBar <= 50) {
                    d = getBaseContext().getResources().getDrawable(R.mipmap.ic_day_target_loading_round_5);
                    seekBar.setThumb(d);
                    seekBar.setProgress(45);
                    tvHour.setText(String.valueOf(14000) + "步");
                    Title = 14000;
                } else if (50 < numBar && numBar <= 60) {
                    d = getBaseContext().getResources().getDrawable(R.mipmap.ic_day_target_loading_round_6);
                    seekBar.setThumb(d);
                    seekBar.setProgress(55);
                    tvHour.setText(String.valueOf(17000) + "步");
                    Title = 17000;
                } else if (60 < numBar && numBar <= 70) {
                    // The top band reuses the sixth thumb image.
                    d = getBaseContext().getResources().getDrawable(R.mipmap.ic_day_target_loading_round_6);
                    seekBar.setThumb(d);
                    seekBar.setProgress(65);
                    tvHour.setText(String.valueOf(20000) + "步");
                    Title = 20000;
                }
                // Rewrites the label from Title. If the progress fell in no band, Title and the
                // label keep their previous values.
                tvHour.setText(Title + "步");
            }
        });
        // On confirm: shows the choice, saves it to the server, redraws the ring against the new
        // goal, and only then stores it in itTitle before closing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the label text, step suffix included, into the main goal view.
                tvTitle.setText(tvHour.getText());
                //保存
                SaveStepGoalReq saveStepGoalReq = new SaveStepGoalReq(Title);
                // This class's notifyData does not handle the save reply; the goal takes effect
                // locally right away.
                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_SAVESTEPGOAL, saveStepGoalReq, new SaveStepGoalRet(), ContentAct_Light.this, ContentAct_Light.this);
                // The percentage uses integer division, which truncates: 4399 steps toward 11000
                // gives 439900 / 11000 = 39. Reaching or passing the goal caps the ring at 100.
                if (footnum < Title) {
                    int pregress = footnum * 100 / Title;
                    seekCircle.setPercent(pregress);
                    tvParent.setText(pregress + "");
                } else {
                    seekCircle.setPercent(100);
                    tvParent.setText(100 + "");
                }
                // From here on, server totals, band totals and later popups all measure against
                // the new goal.
                itTitle = Title;
                disMissPopupWindow();
            }
        });
        return contentview;
    }

    /**
     * super runs first, then any open popup is dismissed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        disMissPopupWindow();
    }

    //弹出日历
    private View CalenderView() {
        // Builds the date popup. MonthDateView is given tvDate, and each tap also rebuilds sb as a
        // year-month-day string with padded month and day. Tapping the outer area then asks either
        // the band or the server for that day.
        View calenderview = LayoutInflater.from(this).inflate(R.layout.view_calender, null);
        View rlOut = calenderview.findViewById(R.id.view_rl_out);
        MonthDateView mDate = (MonthDateView) calenderview.findViewById(R.id.monthDateView);
        // Shared by both listeners: the date listener fills it and the close listener reads it. It
        // stays empty if no date was tapped.
        final StringBuffer sb = new StringBuffer();
        //----------------设置日历属性文件
        mDate.setmSelectBGColor(calenderview.getResources().getColor(R.color.stand_orange));
        mDate.setmDaySize(14);
        mDate.setmCurrentColor(calenderview.getResources().getColor(R.color.stand_orange));
        mDate.setmDayColor(calenderview.getResources().getColor(R.color.text_gray2));
        // tvDate is handed to the calendar, and the click listener below also sets it to the
        // padded text built in sb.
        mDate.setTextView(tvDate, null);
        mDate.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // The buffer is cleared first, so each tap produces exactly one date.
                sb.delete(0, sb.length());
                sb.append(mDate.getmSelYear() + "-");
                // The selected month is zero-based, so one is added before padding: month index 2
                // and day 5 end the string with -03-05.
                if (mDate.getmSelMonth() + 1 < 10) sb.append("0" + (mDate.getmSelMonth() + 1) + "-");
                else sb.append((mDate.getmSelMonth() + 1) + "-");
                if (mDate.getmSelDay() < 10) sb.append("0" + mDate.getmSelDay());
                else sb.append(mDate.getmSelDay() + "");
                LOG.RING("时间" + sb.toString());
                tvDate.setText(sb.toString());
            }
        });
        //-----------------返回数据并刷新界面
        rlOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's string, compared with the text tvDate now holds to choose between the
                // band and the server.
                String date = Way.getTime3(System.currentTimeMillis() / 1000);

                // Today's date is fetched from the band, and only when connected. Any other date
                // goes to the server using the date picked now (else the one shown), with a
                // loading dialog shown.
                if (tvDate.getText().equals(date)) {
                    if (isConnect) {
                        if (Way.getNew(RING_VERSION)) sendMes.getToday_new(mService);
                        else sendMes.getToday(mService);
                        // Only the connected path stops the refresh spinner here.
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    //首页接口
                    MainActReq mainActReq = new MainActReq(sb.length() > 0 ? sb.toString() : tvDate.getText().toString());
                    // Sent with the day picked in this popup, or the shown text if nothing was
                    // tapped. The MainActRet for RING_MAINACT then refills the totals for that
                    // day.
                    HcHttpRequest.getInstance().doReqRing(REQCODE.RING_MAINACT, mainActReq, new MainActRet(), ContentAct_Light.this, ContentAct_Light.this);
                    showDialog();
                }
                // The popup closes on both paths, including when today is shown but no band is
                // connected, in which case nothing is requested.
                disMissPopupWindow();
            }
        });
        return calenderview;
    }

    //-----------------------------蓝牙部分
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any request code, a successful result that carries data stores the device name
        // returned under BluetoothDevice.EXTRA_DEVICE and hides tvBand.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // getStringExtra returns null when the extra is absent, and deviceName is then sent on
            // to ConnectAct as null.
            deviceName = data.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
            tvBand.setVisibility(View.INVISIBLE);
        }
    }

    //--------------------------------运动部分
    private int footnum;
    /**
     * footnum above holds the step count last shown, from either source. itTitle is the committed
     * step goal: 2000 until the server reply or a confirmed popup changes it. Title is the pending
     * value inside the goal popup.
     */
    int itTitle = 2000, Title = 0;
    /**
     * The percentage shown by onCreate before any data arrives; nothing in this class changes it
     * afterwards.
     */
    private int progress = 0;
    Animation animation;
    //------------------------------------------

    @Override
    protected void notifyData(Object data) {
        // Server replies; isLine records that at least one reply has arrived. MainActRet fills the
        // totals and the ring, and GetStepGoalRet replaces the committed goal. If totals arrive
        // before the goal, the ring uses the default of 2000 and is redrawn when the goal
        // arrives.
        super.notifyData(data);
        // Set before the type checks, so any reply counts, including reply types this method
        // ignores.
        isLine = true;
        if (data instanceof MainActRet) {
            final MainActRet mainActRet = (MainActRet) data;
            // reqCode is checked as well as the type, so a MainActRet tied to another request code
            // is ignored.
            if (mainActRet.reqCode == REQCODE.RING_MAINACT) {
                tvSportTime.setText(Way.StringTime(mainActRet.activityDuration));
                tvAllFar.setText(mainActRet.mileNum + "米");
                tvOverHot.setText(mainActRet.heatConsumption + "千卡");
                tvFootNum.setText(mainActRet.stepNum + "步");
                footnum = mainActRet.stepNum;
                // Integer percentage: 1500 steps toward 2000 gives 75. Any count at or above the
                // goal shows 100.
                if (footnum < itTitle) {
                    int pregress = footnum * 100 / itTitle;
                    seekCircle.setPercent(pregress);
                    tvParent.setText(pregress + "");
                } else {
                    seekCircle.setPercent(100);
                    tvParent.setText(100 + "");
                }
            }
        }
        if (data instanceof GetStepGoalRet) {
            final GetStepGoalRet getStepGoalRet = (GetStepGoalRet) data;
            if (getStepGoalRet.reqCode == REQCODE.RING_GETSTEPGOAL) {
                // The server goal replaces itTitle directly, without the 3000-step snapping the
                // popup applies.
                itTitle = getStepGoalRet.goal;
                tvTitle.setText(itTitle + "步");
                // With no steps recorded yet, the ring is left as it is rather than redrawn at 0.
                if (footnum > 0) {
                    int pregress = footnum < itTitle ? footnum * 100 / itTitle : 100;
                    seekCircle.setPercent(pregress);
                    tvParent.setText(pregress + "");
                }
            }
        }
    }


    /**
     * isChuan is set when a band sleep record with content is sent, and cleared after the matching
     * last heart page is uploaded; heart pages are uploaded only while it is set. sleepRateNum is
     * the page counter for band heart requests: H_TO_SLEEPRATE_2 resets it to 1, H_TO_SLEEPRATE
     * adds one before each request, and -1 after the last page stops the chain. Both are static,
     * so every instance of the class shares them.
     */
    public static boolean isChuan = false;
    public static int sleepRateNum = 1;
    /**
     * Handler message codes. The senders choose the delays: 2000 ms for heart pages, 3000 or 4000
     * ms for sleep status, and 5000 ms to close the dialog.
     */
    public static final int H_TO_SLEEPRATE = 102;
    public static final int H_TO_SLEEPRATE_2 = 103;
    public static final int H_TO_SLEEPSTATE = 104;
    public static final int STOPDIALOG = 106;
    public static final int AUTO_CONNECT = 107;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it uses
     * the main thread's looper. Each case can therefore touch views and call sendMes from the UI
     * thread.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Asks the band for the next heart page. The number is raised before the request,
                // so a chain started at 1 asks for 2, 3 and so on.
                case H_TO_SLEEPRATE://获取心率
                    if (mService != null)
                    {
                        sleepRateNum++;
                        sendMes.getToday_new_sleepRate(mService,sleepRateNum);
                    }
                    break;
                case H_TO_SLEEPRATE_2:
                    if (mService != null)
                    {
                        // Restarts the heart chain at page 1. It is scheduled 2000 ms after
                        // today's sleep record is uploaded.
                        sleepRateNum=1;
                        sendMes.getToday_new_sleepRate(mService,sleepRateNum);
                    }
                    break;
                // Requests sleep status. It is scheduled 3000 ms after a refresh and 4000 ms after
                // yesterday's heart upload.
                case H_TO_SLEEPSTATE:
                    if (mService != null)
                        sendMes.getToday_new_sleepStatus(mService);
                    break;
                // Closes the loading dialog opened in onCreate.
                case STOPDIALOG:
                    stopDialog();
                    if (!isLine)
                    {
                    }
                    break;
                case AUTO_CONNECT:
                    // 未连接时自动重连
                    if (!isConnect) {
                        // Reconnects only while disconnected and bound, because auto_connect calls
                        // mService.connect.
                        if (mService != null) {
                            auto_connect();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private MyMessageAlert messageAlert;
    private ArrayList<RemindInfo> mInfos = new ArrayList<RemindInfo>();
    private RemindAdapter mAdapter;
    /**
     * Set by auto_connect to the system default adapter.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True when bindService in service_init returned true; onDestroy unbinds only in that case.
     */
    private boolean isBind;
    /**
     * The bonded device whose address matched the saved one. It is kept for later auto_connect
     * calls.
     */
    private BluetoothDevice mDevice = null;
    /**
     * Reassembly buffer for band frames that span several broadcasts. A first chunk starting with
     * 0x68 that does not end in 0x16 replaces its content, later chunks are appended, and it is
     * cleared before each reply packet is written. It is touched only inside the UI-thread
     * runnable.
     */
    private ArrayList<Byte> arrayByte = new ArrayList<Byte>();
    /**
     * Created in service_init with the mService value of that moment. The call and message branch
     * of the receiver builds its own SendMes objects instead.
     */
    private SendMes sendMes;

    /**
     * Handles two actions: call and message notices that are forwarded to the band, and UART data
     * from the band. Data is logged first, then decoded on the UI thread because the decoder
     * touches views and the shared arrayByte buffer.
     */
    private BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("")) {
                Log.i("doinit_ring","SERVICE_CONNECT-Light--------------");

            }
            // The extras name, style, iscall and num come from the sender. A style of sms shows
            // the name on the band. A call with iscall true shows the number and name, and any
            // other call notice closes the call display. Nothing is sent while mService is null.
            if (action.equals("com.doinit.call_mes")) {
                LOG.RING("1");
                Bundle bundle = intent.getExtras();
                String name = bundle.getString("name");
                String style = bundle.getString("style");
                String isCall = bundle.getString("iscall");
                String num = bundle.getString("num");
                LOG.RING("2");
                if (mService != null) {
                    if (style.equals("sms"))//短信
                    {
                        SendMes sendMes = new SendMes(mService);
                        sendMes.msgShow(mService, name);
                    } else if (style.equals("call"))//电话
                    {
                        if (isCall.equals("true")) {
                            SendMes sendMes = new SendMes(mService);
                            sendMes.callShow(mService, num, name);
                        } else {
                            SendMes sendMes = new SendMes(mService);
                            sendMes.closeCall(mService);
                        }

                    }

                }
                LOG.RING("3");
            }//com.doinit.call_mes广播 结束
            // Band data: the record bytes come in the EXTRA_DATA byte array of the same namespace
            // as the action.
            if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
                // The raw bytes of one notification from the band. When the extra is absent,
                // nothing is decoded.
                final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
                if (txValue != null)
                {
                    // Each byte is masked with 0xff before Integer.toHexString, so negative bytes
                    // print as two hex digits and values below 0x10 print without a leading zero:
                    // 0x05 becomes 5, and 0xa1 becomes a1. Comparisons below such as equals("1")
                    // and equals("ff") depend on this form.
                    final String[] hex = new String[txValue.length];
                    StringBuilder mes = new StringBuilder();
                    for (int i = 0; i < txValue.length; i++) {
                        hex[i] = Integer.toHexString(txValue[i] & 0xff);
                        mes.append(hex[i]+"-");
                    }
                    LOG.RING(mes.toString().trim());

                // All decoding happens in this runnable, and it reads the final txValue captured
                // above.
                ContentAct_Light.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            //四大段计算处理主板传送数据
                            try {
                                // A frame whose first byte is not 0x68 is a continuation chunk. It
                                // is appended to arrayByte, and decoding starts only when the
                                // buffer's last byte is 0x16. The record type is then read from
                                // buffer index 1, the byte after the 0x68 that opened the frame.
                                if (txValue[0] != (byte)0x68) {//非68开头的
                                    for (int i = 0; i < txValue.length; i++) {
                                        arrayByte.add(txValue[i]);
                                    }
                                    // Integer.toHexString is applied to the unmasked last byte.
                                    // 0x16 is positive, so it prints as 16 and matches.
                                    if (Integer.toHexString(arrayByte.get(arrayByte.size() - 1)).equals("16")) {
                                        // a1 carries one day's totals. It is handled like the
                                        // single-chunk a1 in the 0x68 branch, but reads from the
                                        // reassembled buffer.
                                        if (Integer.toHexString(arrayByte.get(1) & 0xff).equals("a1")) {
                                            Log.i("doinit_ring",arrayByte.toString());
                                            byte[] value1 = Way.getByte(arrayByte);
                                            String[] hex1 = new String[value1.length];
                                            for (int i = 0; i < value1.length; i++) {
                                                hex1[i] = Integer.toHexString(value1[i] & 0xff);
                                            }
                                            // The date bytes are day, month and year-minus-2000 at
                                            // indexes 4, 5 and 6. Each single byte is parsed back
                                            // from its hex text into a number.
                                            int year1 = Integer.parseInt(hex1[6], 16) + 2000;
                                            int month1 = Integer.parseInt(hex1[5], 16);
                                            int riqi1 = Integer.parseInt(hex1[4], 16);
                                            // Each four-byte field is rebuilt by passing each
                                            // byte's hex text through Way.getTwo, joining them
                                            // from the highest index down, and parsing the result
                                            // in base 16. Steps come from 7 to 10, mileage from 11
                                            // to 14, heat from 15 to 18, and active time from 19
                                            // to 22.
                                            int stepnum1 = Integer.parseInt(Way.getTwo(hex1[10]) + Way.getTwo(hex1[9]) + Way.getTwo(hex1[8]) + Way.getTwo(hex1[7]), 16);
                                            int milenum1 = Integer.parseInt(Way.getTwo(hex1[14]) + Way.getTwo(hex1[13]) + Way.getTwo(hex1[12]) + Way.getTwo(hex1[11]), 16);
                                            int hotnum1 = Integer.parseInt(Way.getTwo(hex1[18]) + Way.getTwo(hex1[17]) + Way.getTwo(hex1[16]) + Way.getTwo(hex1[15]), 16);
                                            int active1 = Integer.parseInt(Way.getTwo(hex1[22]) + Way.getTwo(hex1[21]) + Way.getTwo(hex1[20]) + Way.getTwo(hex1[19]), 16);
                                            Log.i("AllActivity", year1 + "--" + month1 + "--" + riqi1 + "--" + stepnum1 + "--" + milenum1 + "--" + hotnum1);
                                            String currentDateTimeString1 = DateFormat.getTimeInstance().format(new Date());
                                            String nyr1 = year1 + ":" + month1 + ":" + riqi1;
                                            Calendar c   =   Calendar.getInstance();
                                            // SimpleDateFormat parses the unpadded year:month:day
                                            // string and gives local midnight of that day. m is
                                            // divided by 1000 later for ConnectReq.
                                            c.setTime(new SimpleDateFormat("yyyy:MM:dd").parse(nyr1));
                                            long m = c.getTimeInMillis();
                                            Log.i("doinit_ring", "[" + currentDateTimeString1 + "] RX: 时间" + year1 + "年" + month1 + "月" + riqi1 + "日步数" + stepnum1 + "消耗热量" + hotnum1 + "里程" + milenum1 + "运动时长" + active1);
                                            tvSportTime.setText(Way.StringTime(active1));
                                            tvAllFar.setText(milenum1 + "米");
                                            tvOverHot.setText(hotnum1 + "千卡");
                                            tvFootNum.setText(stepnum1 + "步");
                                            // The bottom views and footnum take the band's values
                                            // even for a past day; only the ring redraw is limited
                                            // to today.
                                            footnum = stepnum1;
                                            c.setTime(new Date());
                                            String nyr2 = c.get(Calendar.YEAR) + ":" + (c.get(Calendar.MONTH) + 1) + ":" + c.get(Calendar.DAY_OF_MONTH);
                                            LOG.RING2(nyr2 + "\n" + nyr1);
                                            // nyr2 is built unpadded in the same way as nyr1, so a
                                            // plain string comparison works.
                                            if (nyr1.equals(nyr2))//当天数据正常显示,过去数据直接添加
                                            {
                                                LOG.RING2("当天数据");
                                                if (footnum < itTitle) {
                                                    int pregress = footnum * 100 / itTitle;
                                                    seekCircle.setPercent(pregress);
                                                    tvParent.setText(pregress + "");
                                                } else {
                                                    seekCircle.setPercent(100);
                                                    tvParent.setText(100 + "");
                                                }
                                            } else {
                                                // A past day is uploaded with its midnight in
                                                // seconds and its four totals, and the reply comes
                                                // back through notifyData.
                                                ConnectReq connectReq = new ConnectReq(m / 1000, stepnum1, milenum1, hotnum1, active1);
                                                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_CONNECTACT, connectReq, new ConnectRet(), ContentAct_Light.this, ContentAct_Light.this);
                                            }

                                            // Reply packet: 0x68, then 0x21 where the record had
                                            // a1, then a length byte equal to the packet size
                                            // minus 4, then a zero, then the three date bytes
                                            // echoed from the record. Way.merge appends whatever
                                            // Way.lastone derives from these seven bytes.
                                            byte[] ackPKT = new byte[7];
                                            ackPKT[0] = (byte) 0x68;
                                            ackPKT[1] = (byte) 0x21;
                                            ackPKT[2] = 3;
                                            ackPKT[3] = 0;
                                            ackPKT[4] = arrayByte.get(4);
                                            ackPKT[5] = arrayByte.get(5);
                                            ackPKT[6] = arrayByte.get(6);
                                            byte[] add = Way.lastone(ackPKT);
                                            byte[] last = Way.merge(ackPKT, add);
                                            // The buffer is cleared before the write, which ends
                                            // this frame's reassembly.
                                            arrayByte.clear();
                                            mService.writeRXCharacteristic(last);
                                        }
                                        // a2 records are decoded from the buffer and logged. The
                                        // hex text at index 12 chooses the branch, and each of the
                                        // three values is answered with a 0x22 reply that echoes
                                        // the record from index 4 on.
                                        if (Integer.toHexString(arrayByte.get(1) & 0xff).equals("a2")) {
                                            byte[] arrsleep = Way.getByte(arrayByte);
                                            Log.i("AllActivity", arrsleep.length + "数量");
                                            String[] hexsleep = new String[arrsleep.length];
                                            for (int i = 0; i < arrsleep.length; i++) {
                                                hexsleep[i] = Integer.toHexString(arrsleep[i] & 0xff);
                                            }
                                            // Value 1 holds two four-byte times at 4 to 7 and 8 to
                                            // 11, each reduced by the constant 28800 and formatted
                                            // by Way.getTime for the log, plus heat from 13 to 16
                                            // and steps from 17 to 20. Nothing is uploaded, and
                                            // the local footnum shadows the field, so the screen
                                            // does not change.
                                            if (hexsleep[12].equals("1")) {
                                                long t1 = ((long) Integer.parseInt(Way.getTwo(hexsleep[7]) + Way.getTwo(hexsleep[6]) + Way.getTwo(hexsleep[5]) + Way.getTwo(hexsleep[4]), 16)) - 28800;
                                                long t2 = ((long) Integer.parseInt(Way.getTwo(hexsleep[11]) + Way.getTwo(hexsleep[10]) + Way.getTwo(hexsleep[9]) + Way.getTwo(hexsleep[8]), 16)) - 28800;
                                                String T1 = Way.getTime(t1);
                                                String T2 = Way.getTime(t2);
                                                int hotnum = Integer.parseInt(Way.getTwo(hexsleep[16]) + Way.getTwo(hexsleep[15]) + Way.getTwo(hexsleep[14]) + Way.getTwo(hexsleep[13]), 16);
                                                int footnum = Integer.parseInt(Way.getTwo(hexsleep[20]) + Way.getTwo(hexsleep[19]) + Way.getTwo(hexsleep[18]) + Way.getTwo(hexsleep[17]), 16);
                                                String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                                                Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: 测试时间" + T1 + "-" + T2 + "消耗热量" + hotnum + "Kcal" + "步数" + footnum);
                                                // Thirteen bytes with length byte 9, echoing bytes 4
                                                // to 12 of the record.
                                                byte[] ackPKT = new byte[13];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x22;
                                                ackPKT[2] = 9;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = arrayByte.get(7);
                                                ackPKT[8] = arrayByte.get(8);
                                                ackPKT[9] = arrayByte.get(9);
                                                ackPKT[10] = arrayByte.get(10);
                                                ackPKT[11] = arrayByte.get(11);
                                                ackPKT[12] = arrayByte.get(12);
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);

                                            } else if (hexsleep[12].equals("2")) {
                                                // Value 2 is only logged and is answered with a
                                                // fifteen-byte reply, length byte 11, echoing bytes
                                                // 4 to 14.
                                                String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                                                Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: 当前心率没有打开,上传数据为0xff");
                                                byte[] ackPKT = new byte[15];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x22;
                                                ackPKT[2] = 11;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = arrayByte.get(7);
                                                ackPKT[8] = arrayByte.get(8);
                                                ackPKT[9] = arrayByte.get(9);
                                                ackPKT[10] = arrayByte.get(10);
                                                ackPKT[11] = arrayByte.get(11);
                                                ackPKT[12] = arrayByte.get(12);
                                                ackPKT[13] = arrayByte.get(13);
                                                ackPKT[14] = arrayByte.get(14);
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                            } else if (hexsleep[12].equals("3")) {
                                                // Value 3 is handled exactly like value 2: logged
                                                // and acknowledged with the same fifteen-byte echo.
                                                String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                                                Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: nothing");

                                                byte[] ackPKT = new byte[15];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x22;
                                                ackPKT[2] = 11;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = arrayByte.get(7);
                                                ackPKT[8] = arrayByte.get(8);
                                                ackPKT[9] = arrayByte.get(9);
                                                ackPKT[10] = arrayByte.get(10);
                                                ackPKT[11] = arrayByte.get(11);
                                                ackPKT[12] = arrayByte.get(12);
                                                ackPKT[13] = arrayByte.get(13);
                                                ackPKT[14] = arrayByte.get(14);
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                            }

                                        }
                                        // a3 records hold either sleep states or heart readings
                                        // between two times at 4 to 7 and 8 to 11. Index 12
                                        // chooses which.
                                        if (Integer.toHexString(arrayByte.get(1) & 0xff).equals("a3")) {
                                            byte[] arrsleep2 = Way.getByte(arrayByte);
                                            Log.i("AllActivity", arrsleep2.length + "数量");
                                            String[] hexsleep2 = new String[arrsleep2.length];
                                            for (int i = 0; i < arrsleep2.length; i++) {
                                                hexsleep2[i] = Integer.toHexString(arrsleep2[i] & 0xff);
                                            }

                                            // Logs the whole record as dash-joined hex.
                                            StringBuffer ss = new StringBuffer();
                                            for (int i = 0; i < arrsleep2.length; i++) {
                                                ss.append(hexsleep2[i] + "-");
                                            }
                                            Log.i("doinit_ring", ss.toString());

                                            // Value 1 is sleep. Both times are reduced by the
                                            // constant 28800, as in the a2 case.
                                            if (hexsleep2[12].equals("1")) {
                                                long t1 = ((long) Integer.parseInt(Way.getTwo(hexsleep2[7]) + Way.getTwo(hexsleep2[6]) + Way.getTwo(hexsleep2[5]) + Way.getTwo(hexsleep2[4]), 16)) - 28800;
                                                long t2 = ((long) Integer.parseInt(Way.getTwo(hexsleep2[11]) + Way.getTwo(hexsleep2[10]) + Way.getTwo(hexsleep2[9]) + Way.getTwo(hexsleep2[8]), 16)) - 28800;
                                                String T1 = Way.getTime(t1);
                                                String T2 = Way.getTime(t2);
                                                int deepSleep = 0;
                                                int lightSleep = 0;
                                                int wakesleep = 0;
                                                StringBuffer sb = new StringBuffer();
                                                // Each byte from index 15 up to the third-last is a
                                                // sleep state. A value of 2 counts as deep, 1 as
                                                // light and 0 as awake; any other value is skipped
                                                // entirely. Bytes 01 01 02 00 give sb ",1,1,2,0",
                                                // which the leading delete turns into "1,1,2,0" with
                                                // light 2, deep 1, awake 1, and a total of 4.
                                                for (int i = 15; i < hexsleep2.length - 2; i ++) {
                                                    switch (hexsleep2[i]) {
                                                        case "2":
                                                            deepSleep++;
                                                            sb.append(",2");
                                                            break;
                                                        case "1":
                                                            lightSleep++;
                                                            sb.append(",1");
                                                            break;
                                                        case "0":
                                                            wakesleep++;
                                                            sb.append(",0");
                                                            break;
                                                    }
                                                }
                                                sb.delete(0,1);
                                                // Uploaded under RING_ADDSLEEP with the time range,
                                                // the total count, each count, and the joined list.
                                                AddSleepReq addSleepReq = new AddSleepReq(t1, t2, deepSleep + lightSleep + wakesleep, deepSleep, lightSleep, wakesleep,sb.toString());
                                                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                sb.delete(0,sb.length());
                                                String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                                                Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: 睡眠时间" + T1 + "-" + T2 + "深度睡眠" + deepSleep + "浅度睡眠" + lightSleep + "清醒" +
                                                        wakesleep);

                                                // Reply 0x23 for the a3 record, with length byte 11,
                                                // echoing bytes 4 to 14.
                                                byte[] ackPKT = new byte[15];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x23;
                                                ackPKT[2] = 11;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = arrayByte.get(7);
                                                ackPKT[8] = arrayByte.get(8);
                                                ackPKT[9] = arrayByte.get(9);
                                                ackPKT[10] = arrayByte.get(10);
                                                ackPKT[11] = arrayByte.get(11);
                                                ackPKT[12] = arrayByte.get(12);
                                                ackPKT[13] = arrayByte.get(13);
                                                ackPKT[14] = arrayByte.get(14);
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                            } else if (hexsleep2[12].equals("2")) {
                                                // Value 2 is heart data over the same two times,
                                                // with the same 28800 reduction.
                                                long t1 = ((long) Integer.parseInt(Way.getTwo(hexsleep2[7]) + Way.getTwo(hexsleep2[6]) + Way.getTwo(hexsleep2[5]) + Way.getTwo(hexsleep2[4]), 16)) - 28800;
                                                long t2 = ((long) Integer.parseInt(Way.getTwo(hexsleep2[11]) + Way.getTwo(hexsleep2[10]) + Way.getTwo(hexsleep2[9]) + Way.getTwo(hexsleep2[8]), 16)) - 28800;
                                                String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());

                                                StringBuilder sbMess = new StringBuilder();

                                                // Bytes from index 15 up to the third-last are heart
                                                // readings. ff is sent as 0 and any other byte as
                                                // its decimal value, so 48 then ff become "72,0".
                                                for (int i = 15; i < hexsleep2.length-2; i++) {
                                                    if (hexsleep2[i].equals("ff")) {
                                                        sbMess.append(",0");
                                                    } else {
                                                        int heartNum = Integer.parseInt(hexsleep2[i], 16);
                                                        sbMess.append("," + heartNum);
                                                    }
                                                }
                                                sbMess.delete(0, 1);
                                                // This AddSleepReq form takes only the times and the
                                                // reading list, under the same RING_ADDSLEEP code.
                                                AddSleepReq addSleepReq = new AddSleepReq(t1, t2, sbMess.toString());
                                                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                sbMess.delete(0,sbMess.length());

                                                byte[] ackPKT = new byte[15];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x23;
                                                ackPKT[2] = 11;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = arrayByte.get(7);
                                                ackPKT[8] = arrayByte.get(8);
                                                ackPKT[9] = arrayByte.get(9);
                                                ackPKT[10] = arrayByte.get(10);
                                                ackPKT[11] = arrayByte.get(11);
                                                ackPKT[12] = arrayByte.get(12);
                                                ackPKT[13] = arrayByte.get(13);
                                                ackPKT[14] = arrayByte.get(14);
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);

                                            }
                                        }
                                        // a6 records branch on the sub-type at index 7. In this
                                        // path they are decoded before being answered with a 0x26
                                        // reply whose byte 7 echoes the sub-type.
                                        if (Integer.toHexString(arrayByte.get(1) & 0xff).equals("a6")) {
                                            LOG.RING2(arrayByte.toString());
                                            byte[] arrsleep2 = Way.getByte(arrayByte);
                                            Log.i("AllActivity", arrsleep2.length + "数量");
                                            String[] hexsleep2 = new String[arrsleep2.length];
                                            for (int i = 0; i < arrsleep2.length; i++) {
                                                hexsleep2[i] = Integer.toHexString(arrsleep2[i] & 0xff);
                                            }

                                            StringBuffer ss = new StringBuffer();
                                            for (int i = 0; i < arrsleep2.length; i++) {
                                                ss.append(hexsleep2[i] + "-");
                                            }
                                            LOG.RING2(ss.toString());

                                            // Sub-type 0 is a day summary whose field order
                                            // differs from a1: steps at 8 to 11, heat at 12 to 15,
                                            // mileage at 16 to 19, and active time at 20 to 23.
                                            if (Integer.toHexString(arrayByte.get(7)&0xff).equals("0"))//全天数据
                                            {
                                                int year1 = Integer.parseInt(hexsleep2[6], 16) + 2000;
                                                int month1 = Integer.parseInt(hexsleep2[5], 16);
                                                int riqi1 = Integer.parseInt(hexsleep2[4], 16);
                                                int stepnum1 = Integer.parseInt(Way.getTwo(hexsleep2[11]) + Way.getTwo(hexsleep2[10]) + Way.getTwo(hexsleep2[9]) + Way.getTwo(hexsleep2[8]), 16);
                                                int hotnum1 = Integer.parseInt(Way.getTwo(hexsleep2[15]) + Way.getTwo(hexsleep2[14]) + Way.getTwo(hexsleep2[13]) + Way.getTwo(hexsleep2[12]), 16);
                                                int milenum1 = Integer.parseInt(Way.getTwo(hexsleep2[19]) + Way.getTwo(hexsleep2[18]) + Way.getTwo(hexsleep2[17]) + Way.getTwo(hexsleep2[16]), 16);
                                                int active1 = Integer.parseInt(Way.getTwo(hexsleep2[23]) + Way.getTwo(hexsleep2[22]) + Way.getTwo(hexsleep2[21]) + Way.getTwo(hexsleep2[20]), 16);
                                                Log.i("AllActivity", year1 + "--" + month1 + "--" + riqi1 + "--" + stepnum1 + "--" + milenum1 + "--" + hotnum1);
                                                String currentDateTimeString1 = DateFormat.getTimeInstance().format(new Date());
                                                String nyr1 = year1 + ":" + month1 + ":" + riqi1;

                                                Calendar c   =   Calendar.getInstance();
                                                c.setTime(new SimpleDateFormat("yyyy:MM:dd").parse(nyr1));
                                                long m = c.getTimeInMillis();

                                                LOG.RING2("[" + currentDateTimeString1 + "] RX: 时间" + year1 + "年" + month1 + "月" + riqi1 + "日步数" + stepnum1 + "消耗热量" + hotnum1 + "里程" + milenum1 + "运动时长" + active1);
                                                tvSportTime.setText(Way.StringTime(active1));
                                                tvAllFar.setText(milenum1 + "米");
                                                tvOverHot.setText(hotnum1 + "千卡");
                                                tvFootNum.setText(stepnum1 + "步");
                                                footnum = stepnum1;

                                                // The reply is built before the today check but
                                                // written only after that check and after the buffer
                                                // is cleared.
                                                byte[] ackPKT = new byte[8];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 4;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = 0;
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                c.setTime(new Date());
                                                String nyr2 = c.get(Calendar.YEAR) + ":" + (c.get(Calendar.MONTH) + 1) + ":" + c.get(Calendar.DAY_OF_MONTH);
                                                LOG.RING2(nyr2 + "\n" + nyr1);
                                                // The same today-or-past split as for a1: today
                                                // redraws the ring against itTitle, and a past day
                                                // is sent to the server.
                                                if (nyr1.equals(nyr2))//当天数据正常显示,过去数据直接添加
                                                {
                                                    LOG.RING2("当天数据");
                                                    if (footnum < itTitle) {
                                                        int pregress = footnum * 100 / itTitle;
                                                        seekCircle.setPercent(pregress);
                                                        tvParent.setText(pregress + "");
                                                    } else {
                                                        seekCircle.setPercent(100);
                                                        tvParent.setText(100 + "");
                                                    }
                                                } else {
                                                    // A past day's summary is uploaded with the same
                                                    // ConnectReq shape used for a1.
                                                    ConnectReq connectReq = new ConnectReq(m / 1000, stepnum1, milenum1, hotnum1, active1);
                                                    HcHttpRequest.getInstance().doReqRing(REQCODE.RING_CONNECTACT, connectReq, new ConnectRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                }
                                                // The buffer is cleared before the write, as on
                                                // every other path.
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天数据");
                                            } else if (Integer.toHexString(arrayByte.get(7)&0xff).equals("1")) {
                                                // Sub-type 1 is only acknowledged, with 1 in byte 7.
                                                byte[] ackPKT = new byte[8];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 4;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = 1;
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天运动数据");

                                            } else if (Integer.toHexString(arrayByte.get(7)&0xff).equals("2"))//睡眠
                                            {
                                                // Sub-type 2 holds the day's sleep states, packed
                                                // into bytes from index 8 up to the third-last.
                                                int year1 = Integer.parseInt(hexsleep2[6], 16) + 2000;
                                                int month1 = Integer.parseInt(hexsleep2[5], 16);
                                                int riqi1 = Integer.parseInt(hexsleep2[4], 16);

                                                int deepSleep = 0;
                                                int lightSleep = 0;
                                                int wakesleep = 0;

                                                StringBuffer sb = new StringBuffer();
                                                for (int i = 8; i < arrayByte.size()-2; i++) {
                                                    // Way.getBit turns each byte into an array of
                                                    // values. 0 counts as awake, 1 as light and 2 as
                                                    // deep. 3 is added to the list but not counted, so
                                                    // the three counters can total less than the number
                                                    // of entries in sb.
                                                    byte[] sleep = Way.getBit(arrayByte.get(i));

                                                    for (int j = 0; j < sleep.length; j++) {
                                                        if (sleep[j] == 0) {
                                                            wakesleep++;
                                                            sb.append(",0");
                                                        } else if (sleep[j] == 1) {
                                                            lightSleep++;
                                                            sb.append(",1");
                                                        } else if (sleep[j] == 2) {
                                                            deepSleep++;
                                                            sb.append(",2");
                                                        } else if (sleep[j] == 3) {
                                                            sb.append(",3");
                                                        }
                                                    }
                                                }
                                                sb.delete(0,1);
                                                LOG.RING2("睡眠质量"+sb.toString());
                                                // The period runs from midnight of the record's day
                                                // to midnight of the following day, in seconds.
                                                // riqi1 + 1 is passed to Way.getMillions unchanged.
                                                long t1 = Way.getMillions(year1, month1, riqi1, 0, 0) / 1000;
                                                long t2 = Way.getMillions(year1, month1, riqi1 + 1, 0, 0) / 1000;

                                                //判断是否为当天的睡眠
                                                if (!sb.toString().equals("")&&sb.toString() != null) {
                                                    // Uploads only when at least one value was decoded.
                                                    // isChuan is then set, so the final heart page of
                                                    // this exchange will be uploaded too.
                                                    LOG.RING2("s上传数据");
                                                    Calendar c   =   Calendar.getInstance();
                                                    LOG.D(c.get(Calendar.YEAR) + "年" + c.get(Calendar.MONTH) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
                                                    isChuan = true;
                                                    // Calendar.MONTH is zero-based, hence the +1 when
                                                    // matching the record's month. Today's sleep is sent
                                                    // with RING_ADDSLEEP_ACQUISITION and, 2000 ms later,
                                                    // starts the heart chain at page 1.
                                                    if (year1 == c.get(Calendar.YEAR) && month1 == c.get(Calendar.MONTH) + 1 && riqi1 == c.get(Calendar.DAY_OF_MONTH)) {
                                                        LOG.RING2("当天数据");
                                                        AddSleepReq addSleepReq = new AddSleepReq(t1, t2, sb.toString(),true);
                                                        HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP_ACQUISITION, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                        //心率
                                                        handler.sendEmptyMessageDelayed(H_TO_SLEEPRATE_2, 2000);
                                                    } else {
                                                        LOG.RING2("过去数据");
                                                        AddSleepReq addSleepReq = new AddSleepReq(t1, t2, sb.toString(),true);
                                                        // A past day's sleep is sent with
                                                        // RING_ADDSLEEP_UPLOAD and starts no heart chain.
                                                        HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP_UPLOAD, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                    }
                                                }
                                                sb.delete(0,sb.length());

                                                // Reply with sub-type 2 in byte 7.
                                                byte[] ackPKT = new byte[8];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 4;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = 2;
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天睡眠数据");
                                            } else if (Integer.toHexString(arrayByte.get(7)&0xff).equals("3"))//心率
                                            {
                                                // Sub-type 3 holds heart readings from index 10 up
                                                // to the third-last. ff becomes -1 here rather than
                                                // the 0 used for a3, so 46, ff, 50 give ",70,-1,80".
                                                int year1 = Integer.parseInt(hexsleep2[6], 16) + 2000;
                                                int month1 = Integer.parseInt(hexsleep2[5], 16);
                                                int riqi1 = Integer.parseInt(hexsleep2[4], 16);
                                                StringBuffer sb = new StringBuffer();
                                                for (int i = 10; i < hexsleep2.length-2; i++) {
                                                    if (!hexsleep2[i].equals("ff")) {
                                                        sb.append("," + Integer.parseInt(hexsleep2[i], 16));
                                                    }else
                                                    {
                                                        sb.append(",-1");
                                                    }
                                                }
                                                // Bytes 8 and 9 control paging. While they differ,
                                                // more pages follow: this page is appended to the
                                                // shared ConnectAct.sbHeart and, for today's data,
                                                // the next page is requested after 2000 ms unless
                                                // sleepRateNum is already -1.
                                                if (!hexsleep2[8].equals(hexsleep2[9])) {
                                                    ConnectAct.sbHeart.append(sb.toString());
                                                    Calendar c = Calendar.getInstance();
                                                    LOG.D(c.get(Calendar.YEAR) + "年" + c.get(Calendar.MONTH) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
                                                    //判断是否为当天的心率
                                                    if (year1 == c.get(Calendar.YEAR) && month1 == c.get(Calendar.MONTH) + 1 && riqi1 == c.get(Calendar.DAY_OF_MONTH)) {
                                                        // A chain stopped by an earlier last page stays
                                                        // stopped until H_TO_SLEEPRATE_2 resets the counter.
                                                        if (sleepRateNum != -1)
                                                            handler.sendEmptyMessageDelayed(H_TO_SLEEPRATE, 2000);
                                                    }
                                                } else {
                                                    // Equal bytes mark the last page. sleepRateNum
                                                    // becomes -1, so no further page is requested, and
                                                    // the joined text loses its single leading comma:
                                                    // pages ",70,-1" then ",72" give "70,-1,72".
                                                    sleepRateNum = -1;
                                                    ConnectAct.sbHeart.append(sb.toString());
                                                    ConnectAct.sbHeart.delete(0,1);
                                                    LOG.RING2(ConnectAct.sbHeart.toString());
                                                    long t1 = Way.getMillions(year1, month1, riqi1, 0, 0) / 1000;
                                                    long t2 = Way.getMillions(year1, month1, riqi1 + 1, 0, 0) / 1000;
                                                    // The whole day's heart list is uploaded only if a
                                                    // sleep upload has set isChuan. The request code is
                                                    // ACQUISITION for today and UPLOAD for a past day.
                                                    if (isChuan) {
                                                        Calendar c = Calendar.getInstance();
                                                        LOG.D(c.get(Calendar.YEAR) + "年" + c.get(Calendar.MONTH) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
                                                        isChuan=true;
                                                        // Compares the record's date with the current date
                                                        // in the same way as the sleep branch above.
                                                        if (year1 == c.get(Calendar.YEAR) && month1 == c.get(Calendar.MONTH) + 1 && riqi1 == c.get(Calendar.DAY_OF_MONTH)) {
                                                            LOG.RING2("s当天上传数据");
                                                            AddSleepReq addSleepReq = new AddSleepReq(t1, t2, ConnectAct.sbHeart.toString());
                                                            HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP_ACQUISITION, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                        } else {
                                                            LOG.RING2("s以前上传数据");
                                                            AddSleepReq addSleepReq = new AddSleepReq(t1, t2, ConnectAct.sbHeart.toString());
                                                            HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP_UPLOAD, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                            // When the past day is one day-of-month before today
                                                            // in the same year and month, sleep status is
                                                            // requested 4000 ms later.
                                                            if (year1 == c.get(Calendar.YEAR) && month1 == c.get(Calendar.MONTH) + 1 && riqi1 == c.get(Calendar.DAY_OF_MONTH)-1)
                                                            {
                                                                LOG.RING2("当天数据传输完成");
                                                                handler.sendEmptyMessageDelayed(H_TO_SLEEPSTATE, 4000);
                                                            }
                                                        }
                                                        // Cleared after the upload, so a later last page
                                                        // uploads nothing until another sleep record sets it
                                                        // again.
                                                        isChuan=false;
                                                    }
                                                    // Emptied on every last page, whether or not it was
                                                    // uploaded, so the next exchange starts from an
                                                    // empty buffer.
                                                    ConnectAct.sbHeart.delete(0, ConnectAct.sbHeart.length());
                                                }

                                                // Ten-byte reply with sub-type 3 in byte 7, echoing
                                                // bytes 8 and 9 of this page.
                                                byte[] ackPKT = new byte[10];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 6;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = arrayByte.get(4);
                                                ackPKT[5] = arrayByte.get(5);
                                                ackPKT[6] = arrayByte.get(6);
                                                ackPKT[7] = 3;
                                                ackPKT[8] = arrayByte.get(8);
                                                ackPKT[9] = arrayByte.get(9);
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天心率");



                                            }

                                        }
                                        // a5 records are only logged and answered with a 0x25
                                        // reply echoing bytes 4 to 6.
                                        if (Integer.toHexString(arrayByte.get(1) & 0xff).equals("a5")) {
                                            LOG.RING2(arrayByte.toString());
                                            byte[] ackPKT = new byte[7];
                                            ackPKT[0] = (byte) 0x68;
                                            ackPKT[1] = (byte) 0x25;
                                            ackPKT[2] = 3;
                                            ackPKT[3] = 0;
                                            ackPKT[4] = arrayByte.get(4);
                                            ackPKT[5] = arrayByte.get(5);
                                            ackPKT[6] = arrayByte.get(6);
                                            byte[] add = Way.lastone(ackPKT);
                                            byte[] last = Way.merge(ackPKT, add);
                                            arrayByte.clear();
                                            mService.writeRXCharacteristic(last);
                                            LOG.RING("疲劳度信息");
                                        }
                                    }
                                } else//68开头的
                                {
                                    // A frame starting with 0x68 opens a new record. A chunk that
                                    // does not end in 0x16 replaces the buffer for the
                                    // continuation branch. A finished a1, a3, a5 or a6 chunk is
                                    // handled straight from txValue. The hex strings are built
                                    // again here with the same masking as the log.
                                    final String[] hex = new String[txValue.length];
                                    StringBuilder mes = new StringBuilder();
                                    for (int i = 0; i < txValue.length; i++) {
                                        hex[i] = Integer.toHexString(txValue[i] & 0xff);
                                        mes.append(hex[i]+"-");
                                    }
                                    // a1 in one chunk uses the same offsets as the buffered case,
                                    // and the reply echoes bytes 4 to 6 directly from txValue.
                                    if (hex[1].equals("a1")) {
                                        if (hex[hex.length - 1].equals("16")) {
                                            int year1 = Integer.parseInt(hex[6], 16) + 2000;
                                            int month1 = Integer.parseInt(hex[5], 16);
                                            int riqi1 = Integer.parseInt(hex[4], 16);
                                            int stepnum1 = Integer.parseInt(Way.getTwo(hex[10]) + Way.getTwo(hex[9]) + Way.getTwo(hex[8]) + Way.getTwo(hex[7]), 16);
                                            int milenum1 = Integer.parseInt(Way.getTwo(hex[14]) + Way.getTwo(hex[13]) + Way.getTwo(hex[12]) + Way.getTwo(hex[11]), 16);
                                            int hotnum1 = Integer.parseInt(Way.getTwo(hex[18]) + Way.getTwo(hex[17]) + Way.getTwo(hex[16]) + Way.getTwo(hex[15]), 16);
                                            int active1 = Integer.parseInt(Way.getTwo(hex[22]) + Way.getTwo(hex[21]) + Way.getTwo(hex[20]) + Way.getTwo(hex[19]), 16);
                                            Log.i("AllActivity", year1 + "--" + month1 + "--" + riqi1 + "--" + stepnum1 + "--" + milenum1 + "--" + hotnum1);
                                            String currentDateTimeString1 = DateFormat.getTimeInstance().format(new Date());
                                            String nyr1 = year1 + ":" + month1 + ":" + riqi1;
                                            Calendar c = Calendar.getInstance();
                                            c.setTime(new SimpleDateFormat("yyyy:MM:dd").parse(nyr1));
                                            long m = c.getTimeInMillis();
                                            Log.i("doinit_ring", "[" + currentDateTimeString1 + "] RX: 时间" + year1 + "年" + month1 + "月" + riqi1 + "日步数" + stepnum1 + "消耗热量" + hotnum1 + "里程" + milenum1 + "运动时长" + active1);
                                            tvSportTime.setText(Way.StringTime(active1));
                                            tvAllFar.setText(milenum1 + "米");
                                            tvOverHot.setText(hotnum1 + "千卡");
                                            tvFootNum.setText(stepnum1 + "步");
                                            footnum = stepnum1;
                                            c.setTime(new Date());
                                            String nyr2 = c.get(Calendar.YEAR) + ":" + (c.get(Calendar.MONTH) + 1) + ":" + c.get(Calendar.DAY_OF_MONTH);
                                            LOG.RING2(nyr2 + "\n" + nyr1);
                                            if (nyr1.equals(nyr2))//当天数据正常显示,过去数据直接添加
                                            {
                                                LOG.RING2("当天数据");
                                                if (footnum < itTitle) {
                                                    int pregress = footnum * 100 / itTitle;
                                                    seekCircle.setPercent(pregress);
                                                    tvParent.setText(pregress + "");
                                                } else {
                                                    seekCircle.setPercent(100);
                                                    tvParent.setText(100 + "");
                                                }
                                            } else {
                                                // A past day's totals are uploaded exactly as in the
                                                // buffered a1 case.
                                                ConnectReq connectReq = new ConnectReq(m / 1000, stepnum1, milenum1, hotnum1, active1);
                                                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_CONNECTACT, connectReq, new ConnectRet(), ContentAct_Light.this, ContentAct_Light.this);
                                            }

                                            // The same seven-byte 0x21 reply as the buffered a1
                                            // case.
                                            byte[] ackPKT = new byte[7];
                                            ackPKT[0] = (byte) 0x68;
                                            ackPKT[1] = (byte) 0x21;
                                            ackPKT[2] = 3;
                                            ackPKT[3] = 0;
                                            ackPKT[4] = txValue[4];
                                            ackPKT[5] = txValue[5];
                                            ackPKT[6] = txValue[6];
                                            byte[] add = Way.lastone(ackPKT);
                                            byte[] last = Way.merge(ackPKT, add);
                                            // Cleared even though this path did not fill the
                                            // buffer, which drops any leftover partial frame.
                                            arrayByte.clear();
                                            mService.writeRXCharacteristic(last);
                                        } else {
                                            // An unfinished new frame replaces whatever the
                                            // buffer holds.
                                            if (!arrayByte.isEmpty())
                                                arrayByte.clear();
                                            // The first chunk of an unfinished a1 becomes the
                                            // whole buffer, and later chunks are appended by the
                                            // continuation branch.
                                            for (int i = 0; i < txValue.length; i++) {
                                                arrayByte.add(txValue[i]);
                                            }
                                        }
                                    }
                                    // a3 in one chunk: index 12 selects sleep states (1) or heart
                                    // readings (2). Other values are neither uploaded nor
                                    // answered.
                                    if (hex[1].equals("a3")) {
                                        if (hex[hex.length - 1].equals("16")) {
                                            // Sleep values and times are decoded exactly as in the
                                            // buffered a3 case.
                                            if (hex[12].equals("1")) {
                                                long t1 = ((long) Integer.parseInt(Way.getTwo(hex[7]) + Way.getTwo(hex[6]) + Way.getTwo(hex[5]) + Way.getTwo(hex[4]), 16)) - 28800;
                                                long t2 = ((long) Integer.parseInt(Way.getTwo(hex[11]) + Way.getTwo(hex[10]) + Way.getTwo(hex[9]) + Way.getTwo(hex[8]), 16)) - 28800;
                                                LOG.RING("t1" + t1 + "\nt2" + t2);
                                                String T1 = Way.getTime(t1);
                                                String T2 = Way.getTime(t2);
                                                int deepSleep = 0;
                                                int lightSleep = 0;
                                                int wakesleep = 0;
                                                StringBuffer sb = new StringBuffer();
                                                // Uses the same state counting as the buffered a3
                                                // case. The log line below also prints the joined
                                                // list, so sb is emptied only after logging.
                                                for (int i = 15; i < hex.length - 2; i++) {
                                                    switch (hex[i]) {
                                                        case "2":
                                                            deepSleep++;
                                                            sb.append(",2");
                                                            break;
                                                        case "1":
                                                            lightSleep++;
                                                            sb.append(",1");
                                                            break;
                                                        case "0":
                                                            wakesleep++;
                                                            sb.append(",0");
                                                            break;
                                                    }
                                                }

                                                // Drops the leading comma before the list is sent.
                                                sb.delete(0,1);
                                                AddSleepReq addSleepReq = new AddSleepReq(t1, t2, deepSleep + lightSleep + wakesleep, deepSleep, lightSleep, wakesleep,sb.toString());
                                                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);
                                                String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                                                Log.i("doinit_ring", "[" + currentDateTimeString + "] RX: 睡眠时间" + T1 + "-" + T2 + "深度睡眠" + deepSleep + "浅度睡眠" + lightSleep + "清醒" +
                                                        wakesleep+"记录"+sb.toString());
                                                sb.delete(0,sb.length());

                                                // The fifteen-byte 0x23 reply, echoing bytes 4 to 14
                                                // directly from txValue.
                                                byte[] ackPKT = new byte[15];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x23;
                                                ackPKT[2] = 11;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = txValue[4];
                                                ackPKT[5] = txValue[5];
                                                ackPKT[6] = txValue[6];
                                                ackPKT[7] = txValue[7];
                                                ackPKT[8] = txValue[8];
                                                ackPKT[9] = txValue[9];
                                                ackPKT[10] = txValue[10];
                                                ackPKT[11] = txValue[11];
                                                ackPKT[12] = txValue[12];
                                                ackPKT[13] = txValue[13];
                                                ackPKT[14] = txValue[14];
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                            } else if (hex[12].equals("2")) {
                                                // The heart variant of a single-chunk a3 uses the
                                                // same two times.
                                                long t1 = ((long) Integer.parseInt(Way.getTwo(hex[7]) + Way.getTwo(hex[6]) + Way.getTwo(hex[5]) + Way.getTwo(hex[4]), 16)) - 28800;
                                                long t2 = ((long) Integer.parseInt(Way.getTwo(hex[11]) + Way.getTwo(hex[10]) + Way.getTwo(hex[9]) + Way.getTwo(hex[8]), 16)) - 28800;
                                                String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                                                StringBuilder sbMess = new StringBuilder();
                                                // Applies the same rule as the buffered a3 heart
                                                // case: ff becomes 0, and other bytes become their
                                                // decimal value.
                                                for (int i = 15; i < hex.length - 2; i++) {
                                                    if (hex[i].equals("ff")) {
                                                        sbMess.append(",0");
                                                    } else {
                                                        int heartNum = Integer.parseInt(hex[i], 16);
                                                        sbMess.append("," + heartNum);
                                                    }
                                                }
                                                sbMess.delete(0, 1);
                                                AddSleepReq addSleepReq = new AddSleepReq(t1, t2, sbMess.toString());
                                                HcHttpRequest.getInstance().doReqRing(REQCODE.RING_ADDSLEEP, addSleepReq, new AddSleepRet(), ContentAct_Light.this, ContentAct_Light.this);

                                                sbMess.delete(0,sbMess.length());

                                                byte[] ackPKT = new byte[15];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x23;
                                                ackPKT[2] = 11;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = txValue[4];
                                                ackPKT[5] = txValue[5];
                                                ackPKT[6] = txValue[6];
                                                ackPKT[7] = txValue[7];
                                                ackPKT[8] = txValue[8];
                                                ackPKT[9] = txValue[9];
                                                ackPKT[10] = txValue[10];
                                                ackPKT[11] = txValue[11];
                                                ackPKT[12] = txValue[12];
                                                ackPKT[13] = txValue[13];
                                                ackPKT[14] = txValue[14];
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);

                                            }
                                        } else {
                                            // An unfinished a3 replaces the buffer with this first
                                            // chunk.
                                            if (!arrayByte.isEmpty())
                                                arrayByte.clear();
                                            for (int i = 0; i < txValue.length; i++) {
                                                arrayByte.add(txValue[i]);
                                            }
                                        }

                                    }
                                    // An unfinished a2 record is buffered here and decoded by the
                                    // continuation branch once its last chunk arrives.
                                    if (hex[1].equals("a2") && !hex[hex.length - 1].equals("16")) {
                                        if (!arrayByte.isEmpty())
                                            arrayByte.clear();
                                        for (int i = 0; i < txValue.length; i++) {
                                            arrayByte.add(txValue[i]);
                                        }
                                    }
                                    // On this path a6 records are only acknowledged, not decoded.
                                    if (hex[1].equals("a6")) {
                                        if (hex[hex.length - 1].equals("16")) {
                                            if (hex[7].equals("0"))//全天数据
                                            {
                                                byte[] ackPKT = new byte[8];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 4;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = txValue[4];
                                                ackPKT[5] = txValue[5];
                                                ackPKT[6] = txValue[6];
                                                ackPKT[7] = 0;
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天数据");

                                            } else if (hex[7].equals("1"))//全天运动数据
                                            {
                                                byte[] ackPKT = new byte[8];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 4;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = txValue[4];
                                                ackPKT[5] = txValue[5];
                                                ackPKT[6] = txValue[6];
                                                ackPKT[7] = 1;
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天运动数据");

                                            } else if (hex[7].equals("2"))//全天睡眠数据
                                            {
                                                byte[] ackPKT = new byte[8];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 4;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = txValue[4];
                                                ackPKT[5] = txValue[5];
                                                ackPKT[6] = txValue[6];
                                                ackPKT[7] = 2;
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天睡眠数据");

                                            } else if (hex[7].equals("3"))//心率
                                            {
                                                // Sub-type 3 echoes bytes 8 and 9, as the buffered
                                                // path does.
                                                byte[] ackPKT = new byte[10];
                                                ackPKT[0] = (byte) 0x68;
                                                ackPKT[1] = (byte) 0x26;
                                                ackPKT[2] = 6;
                                                ackPKT[3] = 0;
                                                ackPKT[4] = txValue[4];
                                                ackPKT[5] = txValue[5];
                                                ackPKT[6] = txValue[6];
                                                ackPKT[7] = 3;
                                                ackPKT[8] = txValue[8];
                                                ackPKT[9] = txValue[9];
                                                byte[] add = Way.lastone(ackPKT);
                                                byte[] last = Way.merge(ackPKT, add);
                                                arrayByte.clear();
                                                mService.writeRXCharacteristic(last);
                                                LOG.RING("全天心率");

                                            }
                                        } else {
                                            if (!arrayByte.isEmpty())
                                                arrayByte.clear();
                                            for (int i = 0; i < txValue.length; i++) {
                                                arrayByte.add(txValue[i]);
                                            }
                                        }

                                    }
                                    // A complete a5 in one chunk is answered at once; an
                                    // unfinished one replaces the buffer.
                                    if (hex[1].equals("a5")) {
                                        if (hex[hex.length - 1].equals("16")) {
                                            byte[] ackPKT = new byte[7];
                                            ackPKT[0] = (byte) 0x68;
                                            ackPKT[1] = (byte) 0x25;
                                            ackPKT[2] = 3;
                                            ackPKT[3] = 0;
                                            ackPKT[4] = txValue[4];
                                            ackPKT[5] = txValue[5];
                                            ackPKT[6] = txValue[6];
                                            byte[] add = Way.lastone(ackPKT);
                                            byte[] last = Way.merge(ackPKT, add);
                                            arrayByte.clear();
                                            mService.writeRXCharacteristic(last);
                                            LOG.RING("疲劳度信息");

                                        } else {
                                            if (!arrayByte.isEmpty())
                                                arrayByte.clear();
                                            for (int i = 0; i < txValue.length; i++) {
                                                arrayByte.add(txValue[i]);
                                            }
                                        }

                                    }
                                }
                            }catch (Exception e)
                            {
                                // Any exception, such as from a short record, a bad hex parse or a
                                // date parse, is printed and dropped. arrayByte keeps whatever it
                                // held if the throw happened before a clear.
                                e.printStackTrace();
                            }

                    }
                });
                }
            }
        }
    };


    /**
     * The spinner is stopped on every path. A refresh does something only when the band is
     * connected, today's date is shown and mService is bound. In that case sleep status is
     * requested 3000 ms later, a success toast appears at once, and today's data is requested from
     * the band in the new or old form.
     */
    @Override
    public void onRefresh() {

        if (isConnect) {
            String date = Way.getTime3(System.currentTimeMillis() / 1000);
            if (tvDate.getText().equals(date)) {
                if (mService != null) {
                    // Queued before today's request is sent, so the status request follows it by
                    // about 3000 ms.
                    handler.sendEmptyMessageDelayed(H_TO_SLEEPSTATE, 3000);
                    Toast.makeText(getBaseContext(), "刷新成功", Toast.LENGTH_SHORT).show();
                    // Logs New or Old to show which request form Way.getNew chose.
                    if (Way.getNew(RING_VERSION)) {
                        LOG.RING2("New");
                        sendMes.getToday_new(mService);
                    } else {
                        LOG.RING2("Old");
                        sendMes.getToday(mService);
                    }

                }
                mRefreshLayout.setRefreshing(false);

            } else {
                mRefreshLayout.setRefreshing(false);
            }

        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    //--------------------------------------------------------------

    private void updateServiceStatus(boolean ctrl) {
        // Looks up the service state by class name through util.isServiceRunning, once before
        // acting and once after; the second result is only logged. With ctrl true it starts the
        // service only when not running, and with ctrl false it stops it only when running, so a
        // second call with the same value does nothing.
        boolean bRunning = util.isServiceRunning(this, "com.misarix.dx.ring.Service.NeNotificationService");
        if (ctrl && !bRunning) startService(upservice);
        else if (!ctrl && bRunning) stopService(upservice);
        bRunning = util.isServiceRunning(this, "com.misarix.dx.ring.Service.NeNotificationService");
        LOG.RING("updateServiceStatus ctrl[ " + ctrl + "] result running:" + bRunning);
    }

}
