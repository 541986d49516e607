/*
 * Application object that holds process-wide state: screen size, the signed-in user, the chosen
 * city, the located city, the last coordinates and a list of tracked activities. onCreate restores
 * the chosen city from the "city" preferences and installs the crash handler. It also starts a
 * location request, whose callback fills locInfo and locCityInfo, builds the OSS client, enables
 * push with messageHandler, and in the main process sets up the IM kit. Each custom push is parsed
 * on the main thread; its type decides a red-dot broadcast, a notification that opens a two-screen
 * back stack, and for payment and card-binding types a toast, a screen and a result broadcast.
 * getInstance returns null until onCreate has run.
 */
package com.misarix.dx;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.wxlib.util.SysUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.misarix.dx.act.WebViewGiftAct;
import com.misarix.dx.card.act.MonthsCardUseInfoListAct;
import com.misarix.dx.card.act.RechargeCardUseInfoListAct;
import com.misarix.dx.card.act.TimesCardUseInfoListAct;
import com.misarix.dx.data.datainfo.CityInfo;
import com.misarix.dx.data.datainfo.LocInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareturn.CommenRet;
import com.misarix.dx.data.datareturn.UserInfo;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.models.CityModel;
import com.misarix.dx.message.activity.InformDetailsListAct;
import com.misarix.dx.message.activity.ParseListAct;
import com.misarix.dx.message.activity.ReplyListActivity;
import com.misarix.dx.message.bean.UPushInfo;
import com.misarix.dx.message.bean.UPushMsg;
import com.misarix.dx.other.okhttps.OkHttpActionBase;
import com.misarix.dx.refactoring.act.WalletAccountDetailsAct;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.OssConfig;
import com.misarix.dx.utils.helper.UnCeHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.openim.OpenIMAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyApplication extends MultiDexApplication implements AMapLocationListener {
    /**
     * Assigned in onCreate and never cleared, so it is the single process-wide instance after
     * startup.
     */
    private static MyApplication myApplication;
    public static OSS oss;
    /**
     * Empty until a registration id is read; getDeviceToken keeps retrying while it stays empty.
     */
    private String deviceToken = "";
    /**
     * Both stay 0 until onCreate reads the default display metrics.
     */
    public int widthPX = 0;
    public int heightPX = 0;
    public LocInfo locInfo = new LocInfo();
    PushAgent mPushAgent;
    public AMapLocationClientOption mLocationOption;
    public AMapLocationClient mlocationClient;
    /**
     * City from the last location fix; it changes only when the reported city code is one of
     * CONSTANT.CityCodes.
     */
    private CityInfo locCityInfo = new CityInfo(179, "杭州");
    /**
     * City the user chose; changeCity persists it under "cityCode"/"cityName" and onCreate
     * restores it, with 179/杭州 when nothing is saved.
     */
    public CityInfo myCityInfo = new CityInfo(179, "杭州");
    /**
     * Null until onCreate, so addAct, removeAct and clearAct need onCreate to have run first.
     */
    private List<Activity> acts;
    public UserInfo userInfo = new UserInfo();
    public AMapLocation aMapLocation;
    public CommenRet commenRet = new CommenRet();
    private NotificationManager nm;
    /**
     * Built once in onCreate and reused for every push notification; each push overwrites its
     * ticker, title, text and intent.
     */
    private Notification.Builder builder;
    public YWIMKit mIMKit;

    /**
     * 推送设备注册id
     */
    public String getDeviceToken() {
        // Reads the registration id again on each call while the cached one is empty, so an id
        // that appears after onCreate is still picked up.
        if (StrUtil.isEmpty(deviceToken))
            deviceToken = UmengRegistrar.getRegistrationId(this);
        return deviceToken;
    }

    public CityInfo getLocCityInfo() {
        return locCityInfo;
    }

    public void checkMyCityInfo() {
        // Copies the located city into the chosen city in memory only; unlike changeCity it writes
        // nothing to preferences, so the next start restores the old choice.
        myCityInfo.citycode = locCityInfo.citycode;
        myCityInfo.cityname = locCityInfo.cityname;
    }

    public boolean isLogin() {
        boolean flag = true;

        // A user id of 0 or below counts as logged out, which is the state of a fresh UserInfo
        // until something sets the id.
        if (userInfo.userid <= 0) {
            flag = false;
        }

        return flag;
    }

    public static MyApplication getInstance() {
        return myApplication;
    }

    private String versionName;
    private int versionCode;
    private String pkgName;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRelease() {
        return Build.MODEL;
    }

    public boolean isPhone() {
        // True only when the device model string contains "Nexus".
        return getRelease().contains("Nexus");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        OkHttpActionBase.setDebug(true);
        //崩溃日志
        UnCeHandler catchExcep = new UnCeHandler(this);
        // Installed before the rest of startup so exceptions thrown later in onCreate also reach
        // the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);

        myApplication = this;
        SharedPreferences sp = getSharedPreferences("city", MODE_PRIVATE);
        // These defaults match the field initialisers, so a first launch with no saved city keeps
        // 179/杭州.
        myCityInfo.citycode = sp.getInt("cityCode", 179);
        myCityInfo.cityname = sp.getString("cityName", "杭州");

        Log.e("Post:", "myCityInfo:"+myCityInfo.toString());

        acts = new ArrayList<>();
        // If the package lookup fails, versionName and pkgName stay null and versionCode stays 0.
        setVersionInfo();
        StrUtil.setUserInfo(userInfo);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowMgr.getDefaultDisplay().getMetrics(dm);
        widthPX = dm.widthPixels;
        heightPX = dm.heightPixels;

        /**
         * 高德地图实例化
         */
        if (null == mlocationClient) {
            // The client is null on the first onCreate, so this block runs once per process.
            mlocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置高精度定位
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔 5分钟
            mLocationOption.setInterval(5 * 60 * 1000);

            mlocationClient.setLocationOption(mLocationOption);
            // onLocationChanged stops the client after the first successful fix, so the 5-minute
            // interval only repeats attempts while fixes keep failing.
            mlocationClient.startLocation();
        }

        // Replaces the static oss client; any code reading MyApplication.oss before onCreate sees
        // null.
        initOSS();

        /*
        友盟推送
         */
        mPushAgent = PushAgent.getInstance(this);
        // The handler must be set here so custom messages arriving after enable() reach
        // newUMengPush.
        mPushAgent.enable();
        mPushAgent.setMessageHandler(messageHandler);

        // 免打扰设置
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);


        //开启测试模式
        mPushAgent.setDebugMode(true);

        // May still be empty at this point; getDeviceToken retries later.
        deviceToken = UmengRegistrar.getRegistrationId(this);

        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new Notification.Builder(this);
        // From Lollipop on, notifications use the white-silhouette logo tinted with the accent
        // colour; older versions use the full-colour logo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(getResources().getColor(R.color._f95e00));
            builder.setSmallIcon(R.mipmap.logo_white);
        } else {
            builder.setSmallIcon(R.mipmap.logo);
        }

        SysUtil.setApplication(this);
        // 只在主进程中初始化IM
        if (!SysUtil.isTCMSServiceProcess(this) && !StrUtil.isInService(this, ":push")
                && !StrUtil.isInService(this, ":remote")) {
            // SDK初始化
            OpenIMAgent.getInstance(this).init();
            // With both a stored user id and app key the kit is bound to that account; otherwise
            // an unbound kit is created. In the push, remote and TCMS service processes mIMKit
            // stays null.
            String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
            String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
            LOG.D("IMMsgGet userId=" + userId + ",appkey=" + appkey);
            if (!StrUtil.isEmpty(userId) && !StrUtil.isEmpty(appkey)) {
                mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId, appkey);
            } else {
                mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
            }
        }

    }

    public void initOSS() {
        // Each call builds a new client from the endpoint and credential provider in OssConfig and
        // replaces the shared static one.
        oss = new OSSClient(getApplicationContext(), OssConfig.getEndPoint(), OssConfig.getOssCredentialProvider());
    }

    /** Changes to the city of that id, when app/init listed it. */
    public void changeCity(int cityID) {
        // Does nothing when the id is not found, so the chosen city and preferences keep their old
        // values.
        CityModel city = com.misarix.dx.utils.helper.HelpUtils.getCityById(cityID);
        if (city != null) {
            changeCity(city, this);
        }
    }

    public void changeCity(CityModel city, Context cxt){
        myCityInfo.citycode = city.getCityID();
        myCityInfo.cityname = city.getCityName();
        // commit writes synchronously, so the new city is on disk before this returns and the next
        // onCreate reads it back.
        SharedPreferences sp = getSharedPreferences("city", MODE_PRIVATE);
        sp.edit().putInt("cityCode", myCityInfo.citycode).
                putString("cityName", myCityInfo.cityname).commit();
    }

    public final void setVersionInfo() {
        try {
            PackageManager pm = getPackageManager();
            // Flag 0 asks for basic package info only, which is enough for version code, name and
            // package name.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
            pkgName = pi.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void addAct(Activity act) {
        // The same activity can be added twice; removeAct drops only one entry per call.
        acts.add(act);
    }

    public final void removeAct(Activity act) {
        // The activity is removed from the list and then finished; a null argument removes a null
        // entry if one was added and finishes nothing.
        acts.remove(act);
        if (act != null) {
            act.finish();
        }
    }

    /**
     * Finishes every tracked activity, empties the list, then kills the whole process, so no
     * caller code after clearAct runs.
     */
    public final void clearAct() {
        for (Activity act : acts) {
            if (act != null) {
                act.finish();
            }
        }
        acts.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void deleteOauth(final Context ctx, UMSocialService mController) {
        // The three revocations for WeChat, QQ and Sina are started one after another without
        // waiting; their callbacks may complete in any order and only log the result, treating
        // status 200 as success.
        mController.deleteOauth(ctx, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                if (status == 200) {
                    LOG.D("wx delete suc");
                } else {
                    LOG.D("wx delete failed");
                }
            }

        });

        mController.deleteOauth(ctx, SHARE_MEDIA.QQ, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                if (status == 200) {
                    LOG.D("qq delete suc");
                } else {
                    LOG.D("qq delete failed");
                }
            }

        });

        mController.deleteOauth(ctx, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                if (status == 200) {
                    LOG.D("sina delete suc");
                } else {
                    LOG.D("sina delete failed");
                }
            }

        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is ignored, and any error code other than 0 goes to the failure log
        // below.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation = amapLocation;
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(aMapLocation.getTime());
                sb.append("\nerror code : ");
                sb.append(aMapLocation.getLocationType());
                SharedPreferences sp = getSharedPreferences("city", MODE_PRIVATE);
                // Double.MIN_VALUE is the smallest positive double, not a negative bound. If
                // either coordinate equals it, the last saved coordinates are used instead, or
                // 30.26/120.19 when none were saved, and that pair is written back.
                if (aMapLocation.getLongitude() != Double.MIN_VALUE && aMapLocation.getLatitude()  != Double.MIN_VALUE) {
                    locInfo.lat = aMapLocation.getLatitude();
                    locInfo.lon = aMapLocation.getLongitude();
                    // Coordinates are stored as floats, so about seven significant digits survive;
                    // 120.1912345 reads back near 120.19123.
                    sp.edit().putFloat("lat", (float) locInfo.lat).putFloat("lon", (float) locInfo.lon).apply();
                }else {
                    locInfo.lat = sp.getFloat("lat", (float) 30.26);
                    locInfo.lon = sp.getFloat("lon", (float) 120.19);
                    sp.edit().putFloat("lat", (float) locInfo.lat).putFloat("lon", (float) locInfo.lon).apply();
                }
                sb.append("\nlatitude : ");
                sb.append(locInfo.lat);
                sb.append("\nlongitude : ");
                sb.append(locInfo.lon);
                sb.append("\\naddr: ");
                sb.append(aMapLocation.getAddress());
                locInfo.address = aMapLocation.getAddress();
                sb.append("\n" + aMapLocation.getCityCode() + " " + aMapLocation.getCity() + " " + aMapLocation.getProvince());
                // The located city replaces locCityInfo only when its code is in
                // CONSTANT.CityCodes. The name has every "市" removed, so "杭州市" becomes "杭州", and
                // the code is parsed as an int.
                if (!StrUtil.isEmpty(aMapLocation.getCityCode())) {
                    for (String cityCode : CONSTANT.CityCodes) {
                        if (cityCode.equals(aMapLocation.getCityCode())) {
                            locCityInfo.citycode = Integer.parseInt(aMapLocation.getCityCode());
                            locCityInfo.cityname = aMapLocation.getCity().replace("市", "");
                        }
                    }
                }
                LOG.D(sb.toString());
                // Stops after the first successful fix, so aMapLocation and locInfo describe that
                // fix until another request is started elsewhere.
                mlocationClient.stopLocation();

            } else {
                //定位失败
                String err = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                // A failed fix is only logged; the client is not stopped and keeps trying at the
                // set interval.
                Log.e("AmapErr", err);
            }
        }
    }

    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // Posts to the main looper so that the toasts, activity starts and notifications in
            // newUMengPush run on the main thread whatever thread delivered the message.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    newUMengPush(msg, context);
                }
            });
        }
    };

    private void newUMengPush(UMessage msg, Context context) {
        // The custom payload is parsed as JSON into UPushInfo, whose message type drives every
        // branch below.
        UPushInfo pushInfo = JSON.parseObject(msg.custom, UPushInfo.class);

        //更新红点
        if (pushInfo.getMessageType() == 0 || pushInfo.getMessageType() == 1 || pushInfo.getMessageType() == 2
                || pushInfo.getMessageType() == 3 || pushInfo.getMessageType() == 4 || pushInfo.getMessageType() == 11
                || pushInfo.getMessageType() == 12) {
            // Types 0 to 4, 11 and 12 tell listeners of "Msg3_0Tag" to refresh their unread
            // markers.
            sendBroadcast(new Intent("Msg3_0Tag"));
        }

        // Every listed type maps to 2, so selType is 2 for types 0 to 4, 11 and 12 and 0 for all
        // others; it becomes the sel_type extra on MainActivity.
        int selType = 0;
        switch (pushInfo.getMessageType()) {
            case 0://消息中心
                selType = 2;
                break;
            case 1://消息中心
                selType = 2;
                break;
            case 2://打卡提醒
                selType = 2;
                break;
            case 3://运动计划提醒
                selType = 2;
                break;
            case 4://系统通知
                selType = 2;
                break;
            case 11://私信
                selType = 2;
                break;
            case 12://解答
                selType = 2;
                break;
        }
        Intent[] intents = makeIntentStack(this, selType, pushInfo);
        // intents always has length 2. Only types 0–4, 10 (with a message parameter), 11 and 12 fill the second slot. Types
        // 5–9 and unknown types post no notification here.
        if (intents.length == 2 && intents[1] != null) {
            // A random request code gives each notification its own PendingIntent, and
            // FLAG_CANCEL_CURRENT drops any older one with the same code, so taps carry this
            // push's extras.
            PendingIntent pendingIntent = PendingIntent.getActivities(this, UUID.randomUUID().hashCode(), intents, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification;
            builder.setAutoCancel(true)
                    .setTicker(pushInfo.getTicker())
                    .setContentTitle(pushInfo.getTitle())
                    .setContentText(pushInfo.getContent())
                    .setContentIntent(pendingIntent);
            // Before Jelly Bean the builder has no build(), so getNotification is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The id is always R.string.app_name, so each new push notification replaces the one
            // already shown.
            nm.notify(R.string.app_name, notification);
        }

        // Types 6 to 9 reach this code without a notification, because makeIntentStack leaves
        // their second intent empty. The parameter must be present and not print as an empty
        // string, and status 1 means success.
        if (pushInfo.getMessageType() == 6) {//支付
            if (pushInfo.getMessageParam() != null && !pushInfo.getMessageParam().toString().equals("")) {
                System.out.println("getMessageParam:" + pushInfo.getMessageParam().toString());
                System.out.println("getMessageParam:toJSONString:" + pushInfo.getMessageParam().toJSONString());

                // The parameter object is serialised back to JSON and parsed as UPushMsg to read
                // the status and, for cards, the card number.
                UPushMsg pushMsg = JSON.parseObject(pushInfo.getMessageParam().toJSONString(), UPushMsg.class);
                ToastUtil.showToast(pushInfo.getTitle());
                if (pushMsg.getStatus() == 1) {//支付成功后判断跳转
                    Intent intent = new Intent(context, WalletAccountDetailsAct.class);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // On success "PayCode" carries no extra; on failure it carries PayCode_type 1,
                    // so receivers can tell the two apart.
                    sendBroadcast(new Intent("PayCode"));
                } else {
                    sendBroadcast(new Intent("PayCode").putExtra("PayCode_type", 1));
                }
            }
        } else if (pushInfo.getMessageType() == 7) {//充值绑定
            // Recharge-card result: on success it opens the recharge card's usage list for the
            // given card number; the "CardDetailActTag" broadcast carries type 2 for success and 3
            // for failure.
            if (pushInfo.getMessageParam() != null && !pushInfo.getMessageParam().toString().equals("")) {
                UPushMsg pushMsg = JSON.parseObject(pushInfo.getMessageParam().toJSONString(), UPushMsg.class);
                ToastUtil.showToast(pushInfo.getTitle());
                if (pushMsg.getStatus() == 1) {//成功后判断跳转
                    Intent intent = new Intent(context, RechargeCardUseInfoListAct.class);
                    intent.putExtra("userCardNo", pushMsg.getUserCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    sendBroadcast(new Intent("CardDetailActTag").putExtra("type", 2));//成功
                } else {
                    sendBroadcast(new Intent("CardDetailActTag").putExtra("type", 3));//失败
                }
            }
        } else if (pushInfo.getMessageType() == 8) {//计次绑定
            // Same flow as type 7 for the count-based card, with its own usage list and the
            // "PassCardDetailActTag" broadcast.
            if (pushInfo.getMessageParam() != null && !pushInfo.getMessageParam().toString().equals("")) {
                UPushMsg pushMsg = JSON.parseObject(pushInfo.getMessageParam().toJSONString(), UPushMsg.class);
                ToastUtil.showToast(pushInfo.getTitle());
                if (pushMsg.getStatus() == 1) {//成功后判断跳转
                    Intent intent = new Intent(context, TimesCardUseInfoListAct.class);
                    intent.putExtra("userCardNo", pushMsg.getUserCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    sendBroadcast(new Intent("PassCardDetailActTag").putExtra("type", 2));//成功
                } else {
                    sendBroadcast(new Intent("PassCardDetailActTag").putExtra("type", 3));//失败
                }
            }
        } else if (pushInfo.getMessageType() == 9) {//月卡绑定
            // Same flow as type 7 for the monthly card, with its own usage list and the
            // "YearCardDetailActTag" broadcast.
            if (pushInfo.getMessageParam() != null && !pushInfo.getMessageParam().toString().equals("")) {
                UPushMsg pushMsg = JSON.parseObject(pushInfo.getMessageParam().toJSONString(), UPushMsg.class);
                ToastUtil.showToast(pushInfo.getTitle());
                if (pushMsg.getStatus() == 1) {//成功后判断跳转
                    Intent intent = new Intent(context, MonthsCardUseInfoListAct.class);
                    intent.putExtra("userCardNo", pushMsg.getUserCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    sendBroadcast(new Intent("YearCardDetailActTag").putExtra("type", 2));//成功
                } else {
                    sendBroadcast(new Intent("YearCardDetailActTag").putExtra("type", 3));//失败
                }
            }
        }
    }

    /**
     * Builds the back stack a notification opens. The first intent restarts the task with
     * MainActivity at its root and the chosen tab, and the second is the detail screen on top, so
     * Back from the detail lands on MainActivity.
     */
    private Intent[] makeIntentStack(Context context, int selType, UPushInfo pushInfo) {
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class))
                .putExtra("sel_type", selType);
        switch (pushInfo.getMessageType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Types 0 to 4 share one list screen, which receives the message type to decide
                // what it lists.
                intents[1] = new Intent(context, InformDetailsListAct.class).putExtra("messageType", pushInfo.getMessageType());
                break;
            case 5:
                break;
            case 6:
                break;
            case 10://发现通知
                // Type 10 opens a web page only when a parameter is present; the page URL comes
                // from the parameter and the title from the push itself.
                if (pushInfo.getMessageParam() != null) {
                    UPushMsg pushMsg = JSON.parseObject(pushInfo.getMessageParam().toJSONString(), UPushMsg.class);
                    PassInfo passInfo = new PassInfo();
                    passInfo.title = pushInfo.getTitle();
                    passInfo.value = pushMsg.getUrl();
                    intents[1] = new Intent(context, WebViewGiftAct.class).putExtra("PassInfo", passInfo);
                }
                break;
            case 11://私信
                intents[1] = new Intent(context, ReplyListActivity.class);
                break;
            case 12://回答
                intents[1] = new Intent(context, ParseListAct.class);
                break;
        }
        // The second slot is null for types 5 to 9, for type 10 without a parameter and for
        // unknown types, and the caller then posts no notification.
        return intents;
    }
}
