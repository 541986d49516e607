/*
 * Extends BaseActivity for screens that call the server through OkHttpActionHelper callbacks and
 * share content. onActionSuccess parses the JSON reply, stops the dialog and calls
 * requestOtherInit, then branches on the status field. Status 200 goes to the subclass's Success;
 * other codes lead to toasts, the PayPwdAct screen, the overridable statusOf300 and statusOf450
 * hooks, the maintenance dialog, a file download or logout. Failures and exceptions also end in
 * requestOtherInit and a subclass hook. share uses a cached ShareContentRet when present and
 * requests one otherwise, and onActivityResult forwards results to the share library's SSO
 * handler.
 */
package com.misarix.dx.other.base.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.act.PayPwdAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ShareContentInfo;
import com.misarix.dx.data.datareq.GetShareContentReq;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.utils.ShareUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 用于联网的Activity基类
 */
public abstract class NetWorkBaseActivity extends BaseActivity implements OnActionListener {

    /**
     * Tag handed to ZhUtils.initReceiver in onCreate to create baseReceiver.
     */
    public static final String receiverTag = "NetWorkBaseActReceiver";
    //    重要的成员变量
    BaseReceiver baseReceiver;
    protected OkHttpActionHelper okHttpActionHelper;

    //以下所有都是有关分享的
    protected ShareContentRet shareContentRet;
    protected ShareUtil shareUtil;
    MyMessageAlert messageAlert;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        MyApplication.getInstance().removeAct(this);
        // Unregisters only when initReceiver returned a receiver.
        if (baseReceiver != null) unregisterReceiver(baseReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseReceiver = ZhUtils.initReceiver(this, receiverTag);
        messageAlert = new MyMessageAlert(this);
        shareUtil = new ShareUtil(this);
    }

    /**
     * 根据网络状态切换视图  0、没网络时显示的视图  1、有网络时显示的视图
     *
     * @param occupying
     * @param content
     * @param type
     */
    public void changeSimpleLayout(View occupying, View content, int type) {
        // Any type other than 0 or 1 leaves both views unchanged; content must not be null, while
        // occupying may be.
        switch (type) {
            case 0:
                content.setVisibility(View.GONE);
                if (occupying != null) occupying.setVisibility(View.VISIBLE);
                break;
            case 1:
                content.setVisibility(View.VISIBLE);
                if (occupying != null) occupying.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 当适配器为空的时候的错误提示！
     *
     * @param occupying
     */
    public void dataEmpty(MyOccupying occupying, int imageId, String hint, String btnText) {
        // Does nothing when occupying is null.
        if (occupying != null)
            occupying.reset(imageId, hint, btnText, null, 0, 0, View.GONE);
    }

    /**
     * recycle AlertDialog
     */
    public void recycleBaseDialog(AlertDialog dialog) {
        // Null or already dismissed dialogs are skipped, so callers can pass whatever field they
        // hold.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * recycle ProgressDialog
     */
    public void recyclerProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 关闭刷新
     */
    protected void closeRefresh(final SwipeRefreshLayout layout, long delayMillis) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // with one, normally the main thread; even a delay of 0 runs on a later pass of the loop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(false);
            }
        }, delayMillis);
    }

    /**
     * initialise  这个方法是适用于固定的成员方法  一次性初始化数据时使用，如果单个要实现提供一个方法
     */
    public abstract void requestInit();

    /**
     * OtherInit   这个方法是不固定的成员方法  在请求一次后一些添加删除后的更新界面用到
     */
    public abstract void requestOtherInit();

    //请求成功
    @Override
    public void onActionSuccess(int tag, String result) {
        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(result);
        // getInteger yields an Integer that is unboxed here, so a reply without "status" throws
        // NullPointerException; result must also parse as a JSON object.
        int status = jsonObject.getInteger("status");
        String message = jsonObject.getString("message");

        stopDialog();
        // Runs before the status branch, so the screen refreshes even when the reply carries an
        // error code.
        requestOtherInit();

        if (status == 200) {
            Success(tag, jsonObject);
        } else if (status == 230) {

            if (message != null) {
                ZhUtils.ToastUtils.MyToast(this, message);
            }
            // For 230, the message is toasted if present and PayPwdAct is always started.
            Intent intent = new Intent(this, PayPwdAct.class);
            startActivity(intent);
        } else if (status == 300) {
            statusOf300(tag, jsonObject);
        } else if (status == 450) {
            statusOf450(jsonObject);
        } else if (status == 503) {//服务器维护
            doServerMaintenance(this, jsonObject);
        } else if (status == 505) {//版本更新
            ZhUtils.downFile(this, jsonObject);
        } else if (status == 1100) {
            StrUtil.setLogOut(this);
            // Close is empty in this class, so nothing closes unless a subclass overrides it.
            Close();
            if (message != null) {
                ZhUtils.ToastUtils.MyToast(this, message);
            }
        } else {
            // Any status not listed above only toasts the message, and only when one is present.
            if (message != null) ZhUtils.ToastUtils.MyToast(this, message);
        }
    }

    //请求失败
    @Override
    public void onActionFailed(int tag, int status) {
        stopDialog();
        requestOtherInit();
        Failed(tag, status);
    }

    //请求异常
    @Override
    public void onActionException(final int tag, String e) {

        // Stopping the dialog and requestOtherInit wait 1000 * 10 = 10000 ms, while Exception runs
        // immediately, so the subclass hook sees the dialog still shown.
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
                requestOtherInit();
            }
        }, 1000 * 10);
        Exception(tag, e);
    }

    //成功后的方法
    protected abstract void Success(int tag, JSONObject o);

    //失败后的方法
    protected abstract void Failed(int tag, int status);

    //异常后的方法
    protected abstract void Exception(int tag, String exception);

    //关闭当前界面
    protected void Close() {
    }

    //status=300
    protected void statusOf300(int tag, JSONObject o) {
        // A missing or empty message shows nothing; subclasses override this to react to 300 using
        // tag.
        String message = o.getString("message");
        if (message != null && !message.equals("")) {
            ZhUtils.ToastUtils.MyToast(this, message);
        }
    }

    //status=450
    protected void statusOf450(JSONObject o) {
        String message = o.getString("message");
        if (message != null && !message.equals("")) {
            ZhUtils.ToastUtils.MyToast(this, message);
        }
    }

    /**
     * 分享的结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSsoHandler returns null for request codes that no handler claims, and then nothing
        // more happens here.
        UMSsoHandler ssoHandler = shareUtil.getController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 有关分享的方法
     */

    /**
     * 根据指定类型获取分享参数
     */
    protected void share(int sharetype, int objectid) {
        // With a cached reply the network is skipped and sharetype and objectid are ignored, so a
        // later call for objectid 7 reuses content fetched for objectid 3.
        if (shareContentRet == null) {//获取分享内容
            getShareContent(sharetype, objectid);
        } else {
            shareUtil.setContent(shareContentRet.title, shareContentRet.content, shareContentRet.img, shareContentRet.url);
            shareUtil.openShare();
        }
    }

    /**
     * @param shareContentInfo 自定义的分享内容
     */
    protected void share(ShareContentInfo shareContentInfo) {
        shareUtil.setContent(shareContentInfo.title, shareContentInfo.content, shareContentInfo.img, shareContentInfo.url);
        shareUtil.openShare();
    }

    /**
     * 调用获取分享内容接口
     *
     * @param objectid
     */
    void getShareContent(int sharetype, int objectid) {
        GetShareContentReq getShareContentReq = new GetShareContentReq(sharetype, objectid);
        HcHttpRequest.getInstance().doReq(REQCODE.SHARE_CONTENT, getShareContentReq, new ShareContentRet(), this, this);
    }

    /**
     * 服务器维护方法
     *
     * @param context
     * @param o
     */
    public static void doServerMaintenance(Context context, JSONObject o) {
        // Static, so any Context can show it; a new alert is built on each call, the left button
        // clears all activities through clearAct and the right button does nothing.
        MyMessageAlert messageAlert = new MyMessageAlert(context);
        messageAlert.showDialog(null, MyMessageAlert.showMessage("服务器维护中", o.getString("message"), "退出", ""), new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                MyApplication.getInstance().clearAct();
            }

            @Override
            public void right() {

            }
        }, 2, true, Gravity.CENTER);
    }

}
