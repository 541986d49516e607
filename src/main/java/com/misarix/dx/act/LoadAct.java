/*
 * Launch screen that starts location, sends the app-init and district requests, and after three
 * seconds opens either the main screen or the guide. The choice depends on a first-run flag and on
 * the version code stored in SettingHelper. If the flag is set and the stored version is not
 * older, the app goes to MainActivity; otherwise saved login data is cleared and it goes to
 * GuideAct. Successful replies are stored through SettingHelper and HelpUtils, and page timing is
 * reported to Umeng analytics in onResume and onPause.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoadAct extends Activity implements OnActionListener {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages keeps the delayed 102/103 navigation from starting an activity
        // after this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initLeimu() {

        // Sends two independent requests, both with the current city code. Their replies reach
        // onActionSuccess as action 10 (app/init, which also sends deviceType 0) and action 15
        // (district list).
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("deviceType", "0");
        pa.put("cityID", MyApplication.getInstance().myCityInfo.citycode + "");
        ActionHelper.request(1, 10, "app/init", pa, this);

        pa = ZhUtils.getLoginRequestMap(false);
        pa.put("cityID", MyApplication.getInstance().myCityInfo.citycode + "");
        ActionHelper.request(1, 15, ParamsUtils.appDistrict, pa, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addAct(this);
        setContentView(R.layout.load);
        MyApplication.getInstance().mlocationClient.startLocation();
        LOG.D(MyApplication.getInstance().locInfo.address + "~~~~~~~~~~~~~~~~~~~~~!!!!!");
        int storedVersionCode = SettingHelper.getInt(SettingHelper.Key_VersionCode, 0);
        int versionCode = ZhUtils.getAppVersionCode(this);
        // Example: a stored version of 5 with a current version of 6 fails this check, so an
        // upgrade is handled like a first launch.
        if (SettingHelper.getInt("Key_IsFirst", 0) > 0 && storedVersionCode >= versionCode) {
            mHandler.sendEmptyMessageDelayed(102, 3000);
        } else {
            // The current version code and the first-run flag are saved, so the next launch with
            // the same version takes the MainActivity branch.
            SettingHelper.setInt(SettingHelper.Key_VersionCode, versionCode);
            // 清除登陆信息
            SettingHelper.remove("Key_UserInfo");
            SettingHelper.setInt("Key_IsFirst", 1);
            mHandler.sendEmptyMessageDelayed(103, 3000);
        }
        StrUtil.setUserInfo(MyApplication.getInstance().userInfo);
        // The requests go out on either branch, and the 3-second timer does not wait for their
        // replies.
        initLeimu();
    }

    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    startActivity(new Intent(LoadAct.this, MainActivity.class));
                    MyApplication.getInstance().removeAct(LoadAct.this);
                    break;
                case 103:
                    startActivity(new Intent(LoadAct.this, GuideAct.class));
                    MyApplication.getInstance().removeAct(LoadAct.this);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSONObject.parseObject(ret);
        int status = object.getInteger("status");
        String message = object.getString("message");
        // Only replies with status 200 are used; other statuses, failures and exceptions are
        // dropped without notice.
        if (status == 200) {
            switch (actionId) {
                case 10:
                    // The raw JSON reply is stored under "APPINIT" before loadAppInit runs.
                    SettingHelper.setString("APPINIT", ret);
                    SettingHelper.loadAppInit();
                    break;
                case 15:
                    // 区域
                    HelpUtils.cityDistrict = object
                            .getJSONArray("infobean");
                    HelpUtils.findCity();
                    break;

            }
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String exception) {

    }
}
