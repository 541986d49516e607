/*
 * Base activity for screens that send network requests: it receives request callbacks as the
 * OnActionListener, parses the top-level JSON reply, calls stopDialog and requestOtherInit, then
 * routes by the numeric status. Status 200 goes to the subclass's Success hook; other statuses get
 * shared handling such as toasts, the pay-password screen, a maintenance dialog, a file download
 * or logout. Failures and exceptions go to the Failed and Exception hooks. onCreate builds the
 * receiver, message alert and share helper that the other methods rely on, and onDestroy releases
 * the receiver and deregisters the activity from MyApplication.
 */
package com.misarix.dx.act;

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
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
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
 * 发送网络请求的基类
 */
public abstract class NetWorkBaseAct extends BaseAct implements OnActionListener {


    /**
     * Tag passed to ZhUtils.initReceiver when the broadcast receiver is built in onCreate.
     */
    public static final String receiverTag = "NetWorkBaseActReceiver";
    /**
     * Assigned in onCreate and unregistered in onDestroy.
     */
    public BaseReceiver baseReceiver;

    public MyMessageAlert messageAlert;
    protected OkHttpActionHelper okHttpActionHelper;

    /**
     * While this is null, share(int, int) sends a request for the content instead of opening the
     * share panel.
     */
    protected ShareContentRet shareContentRet;//分享内容

    protected ShareUtil shareUtil;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this activity from the same MyApplication instance whose clearAct the
        // maintenance dialog calls.
        MyApplication.getInstance().removeAct(this);

        // Unregistering a receiver that was never registered throws IllegalArgumentException on
        // Android, so a null receiver is skipped.
        if (baseReceiver != null) {
            unregisterReceiver(baseReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseReceiver = ZhUtils.initReceiver(this, receiverTag);
        messageAlert = new MyMessageAlert(this);

        // onActivityResult and both share methods dereference shareUtil, so they depend on
        // onCreate having run first.
        shareUtil = new ShareUtil(this);

    }

    // ///////////////////////// 公共方法

    public abstract void requestInit();

    /**
     * Called on every success and failure callback, and ten seconds after an exception callback.
     */
    public abstract void requestOtherInit();

    /**
     * Status 0 hides the list and shows the placeholder, status 1 does the reverse, and any other
     * value changes nothing; listView must be non-null, v may be null.
     */
    public void changeSimpleLayout(View v, View listView, int status) {
        switch (status) {
            case 0:// 显示占位符
                listView.setVisibility(View.GONE);
                if (v != null)
                    v.setVisibility(View.VISIBLE);
                break;
            case 1:// 显示数据
                listView.setVisibility(View.VISIBLE);
                if (v != null)
                    v.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    /**
     * Resets the placeholder to an image, a message and a button label; a null placeholder is
     * ignored.
     */
    public void dataEmpty(MyOccupying myOccupying, int drawable1, String s, String btn) {
        if (myOccupying != null) {
            myOccupying.reset(drawable1, s, btn, null, 0, 0, View.GONE);
        }
    }

    /**
     * Dismisses only a non-null dialog that is currently showing.
     */
    public void recycleBaseDialog(AlertDialog baseAlert) {
        if (baseAlert != null) {
            if (baseAlert.isShowing()) {
                baseAlert.dismiss();
            }
        }
    }

    public void recyclerProgressDialog(ProgressDialog grogressAlert) {
        if (grogressAlert != null) {
            if (grogressAlert.isShowing()) {
                grogressAlert.dismiss();
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one; for example, time 1000 stops the spinner about one second later.
     */
    protected void closeRefresh(final SwipeRefreshLayout layout1, long time) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                layout1.setRefreshing(false);
            }
        }, time);
    }

    // /////////////////////////////////////////// OkHttp回调成功

    @Override
    public void onActionSuccess(int what, String result) {
        // 先解析第一层
        JSONObject object = JSONObject.parseObject(result);

        //网络请求状态
        int status = object.getInteger("status");
        //网络请求状态描述
        String message = object.getString("message");

        // These run before the status switch, so they happen for every status, including the
        // branches that open another screen or log out.
        stopDialog();
        requestOtherInit();

        switch (status) {
            case 200:// 操作成功
                Success(what, object);
                break;
            // The toast is shown first, then PayPwdAct is started.
            case 230:
                if (message != null) {
                    ZhUtils.ToastUtils.MyToast(NetWorkBaseAct.this, message);
                }

                Intent intent = new Intent(NetWorkBaseAct.this, PayPwdAct.class);
                startActivity(intent);
                break;
            case 300:// 共有的一些错误
                statusOf300(what, object);
                break;
            // Delegates to an overridable hook that by default toasts a non-empty message.
            case 450:
                statusOf450(object);
                break;
            case 503:
                doServerMaintenance(NetWorkBaseAct.this, object);
                break;
            // The whole reply object is handed to ZhUtils.downFile.
            case 505:
                ZhUtils.downFile(NetWorkBaseAct.this, object);
                break;
            // Logout order: StrUtil.setLogOut, then the Close hook (empty by default), then the
            // toast.
            case 1100:
                StrUtil.setLogOut(NetWorkBaseAct.this);
                // 退出至登录界面
                Close();
                if (message != null) {
                    ZhUtils.ToastUtils.MyToast(NetWorkBaseAct.this, message);
                }
                break;
            // Any unlisted status, such as 400, only toasts the message; Success is not called.
            default:
                if (message != null) {
                    ZhUtils.ToastUtils.MyToast(NetWorkBaseAct.this, message);
                }
                break;
        }
    }

    /**
     * 操作失败
     *
     * @param what 操作ID
     */
    protected abstract void Failed(int what, int status);

    @Override
    public void onActionFailed(int what, int status) {
        // Same cleanup as the success path, then the subclass's Failed hook receives the request
        // ID and status.
        stopDialog();
        requestOtherInit();
        Failed(what, status);
    }

    /**
     * 操作成功
     *
     * @param what   操作ID
     * @param object 返回的数据
     */
    protected abstract void Success(int what, JSONObject object);

    /**
     * 操作异常
     *
     * @param what 操作ID
     * @param s    返回的异常
     */
    protected abstract void Exception(int what, String s);

    /**
     * 清除后退出
     */
    protected void Close() {
    }

    @Override
    public void onActionException(int what, final String s) {
        // The Exception hook runs immediately, while stopDialog and requestOtherInit run only
        // after 10000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
                requestOtherInit();
            }
        }, 10000);
        Exception(what, s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //使用SSO授权必须添加如下代码
        UMSsoHandler ssoHandler = shareUtil.getController().getConfig().getSsoHandler(requestCode);
        // A null handler means the request code does not belong to a share-login flow.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Uses cached content when present; otherwise it requests the content for this type and id,
     * and the panel is not opened by this call.
     */
    protected void share(int sharetype, int objectid) {
        if (shareContentRet == null) {
            getShareContent(sharetype, objectid);
        } else {
            shareUtil.setContent(shareContentRet.title, shareContentRet.content, shareContentRet.img, shareContentRet.url);
            shareUtil.openShare();
        }
    }

    /**
     * Shares caller-supplied content directly, with no request and no caching in shareContentRet.
     */
    protected void share(ShareContentInfo shareContentInfo) {
        shareUtil.setContent(shareContentInfo.title, shareContentInfo.content, shareContentInfo.img, shareContentInfo.url);
        shareUtil.openShare();
    }

    /**
     * 获取分享内容
     *
     * @param sharetype 分享类型
     * @param objectid  服务端返回的id
     */
    void getShareContent(int sharetype, int objectid) {
        GetShareContentReq getShareContentReq = new GetShareContentReq(sharetype, objectid);
        // Uses REQCODE.SHARE_CONTENT as the request code and passes this activity in both of the
        // last two arguments.
        HcHttpRequest.getInstance().doReq(REQCODE.SHARE_CONTENT, getShareContentReq, new ShareContentRet(), NetWorkBaseAct.this, this);
    }

    /**
     * 服务器出错状态
     */
    protected void statusOf300(int what, JSONObject object) {
        String str = object.getString("message");
        // Unlike the default branch, which toasts any non-null message, an empty message shows
        // nothing here.
        if (str != null && !str.equals("")) {
            ZhUtils.ToastUtils.MyToast(NetWorkBaseAct.this, str);
        }
    }

    protected void statusOf450(JSONObject object) {
        String str = object.getString("message");
        if (str != null && !str.equals("")) {
            ZhUtils.ToastUtils.MyToast(NetWorkBaseAct.this, str);
        }
    }

    /**
     * Static, so any Context can show it. The left button, labelled as exit, calls clearAct, and
     * the right button does nothing.
     */
    public static void doServerMaintenance(Context context, JSONObject object) {
        MyMessageAlert messageAlert = new MyMessageAlert(context);
        messageAlert.showDialog(null,
                MyMessageAlert.showMessage(
                        "服务器维护中", object.getString("message"), "退出", ""),
                new MyMessageAlert.TwoBtnListener() {

                    @Override
                    public void right() {
                    }

                    @Override
                    public void left() {
                        MyApplication.getInstance().clearAct();
                    }
                }, 2, true, Gravity.CENTER);
    }
}
