/*
 * Started service that runs one version check and then stops. onStartCommand sends app/init with
 * the login parameters, the device type and the city, and registers itself as the listener. A
 * success saves the response, reloads app settings, and downloads the new build if the server's
 * version code is higher. Every callback path ends in stopSelf, and START_NOT_STICKY keeps the
 * system from restarting it after it is killed.
 */
package com.misarix.dx;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

/**
 * Update check: asks app/init for the current version and downloads it when it is newer than the
 * installed one. The extra "needNoUpdateNotice" (manual check) also tells the user when there is
 * nothing newer.
 */
public class EJAutoupdateService extends Service implements OnActionListener {

    private boolean needNoUpdateNotice;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra, means a background check that stays silent when
        // nothing is newer.
        needNoUpdateNotice = intent != null && intent.getBooleanExtra("needNoUpdateNotice", false);
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("deviceType", "0");
        // Concatenating with "" turns the city code into the string the map needs.
        map.put("cityID", MyApplication.getInstance().myCityInfo.citycode + "");
        ActionHelper.request(1, 10, "app/init", map, this);
        return START_NOT_STICKY;
    }

    @Override
    public void onActionSuccess(int action, String json) {
        JSONObject object = JSONObject.parseObject(json);
        // Only status 200 counts as success; any other response, or JSON that does not parse,
        // falls to the else branch.
        if (object != null && object.getIntValue("status") == 200) {
            // The raw response is saved first so that loadAppInit can fill HelpUtils.appVersion
            // from it.
            SettingHelper.setString("APPINIT", json);
            SettingHelper.loadAppInit();
            JSONObject version = HelpUtils.appVersion;
            // With installed code 12 and server appVersion 13 the download starts; with equal
            // codes only a manual check shows the notice.
            if (version != null && ZhUtils.getAppVersionCode(this) < version.getIntValue("appVersion")) {
                // An isForce value of 1 is passed as true.
                ZhUtils.downFile(this, version, version.getIntValue("isForce") == 1);
            } else if (needNoUpdateNotice) {
                ZhUtils.ToastUtils.MyToast(this, "已是最新版本");
            }
        } else if (needNoUpdateNotice && object != null && object.getString("message") != null) {
            ZhUtils.ToastUtils.MyToast(this, object.getString("message"));
        }
        stopSelf();
    }

    @Override
    public void onActionFailed(int action, int code) {
        if (needNoUpdateNotice) {
            ZhUtils.ToastUtils.netErrToast(this);
        }
        stopSelf();
    }

    @Override
    public void onActionException(int action, String msg) {
        // Treated as a failure with code 0, so the same silent or toast behaviour and stopSelf
        // apply.
        onActionFailed(action, 0);
    }
}
