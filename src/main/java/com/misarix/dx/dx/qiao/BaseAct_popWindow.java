/*
 * Gives the activities built on it shared behavior: on create it makes the status bar translucent
 * on API 19 and up, registers the activity with the application object and builds a loading-dialog
 * helper, and pause and resume are reported to Umeng analytics. HTTP results arrive through
 * notify, which stops the loading dialog and sends errors to doErrorData, failed statuses to a
 * toast and status 200 to notifyData for subclasses. It also offers a full-screen popup, a QR code
 * view for that popup that raises screen brightness, broadcast receiver registration, and a touch
 * handler that hides the keyboard.
 */
package com.misarix.dx.dx.qiao;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.BarcodeUtil;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.view.SupportPopupWindow;
import com.misarix.dx.view.TopBar;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseAct_popWindow extends NetWorkBaseAct implements
        android.view.View.OnClickListener, IHttpResponse {
    protected TopBar topBar;
    protected DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//沉浸式
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Paired with removeAct in onDestroy; notify also calls removeAct when a response carries
        // status 1100.
        MyApplication.getInstance().addAct(this);
        // dialogUtil has to exist before notify, showDialog or stopDialog run, as none of them
        // checks it for null.
        dialogUtil = new DialogUtil(this, getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    public void onClick(View v) {
    }

    private PopupWindow popupWindow;

    protected void showPopupWindow(View view, View contentview) {
        // Each call builds a new full-screen popup and overwrites the field, so disMissPopupWindow
        // reaches only the latest one. The empty BitmapDrawable supplies a non-null background,
        // which older platform versions need before outside touches and the back key dismiss a
        // PopupWindow.
        popupWindow = new SupportPopupWindow(contentview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow是否能响应点击事件  
        popupWindow.setTouchable(true);
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow  
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Clears the field only when the popup is showing; one already closed by the back key or an
     * outside touch keeps its reference until the next showPopupWindow.
     */
    protected void disMissPopupWindow() {
        // 关闭popupWindow  
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void notify(Object data) {
        // Only ErrorData and RetData stop the loading dialog; any other object is ignored and
        // leaves it running.
        if (data instanceof ErrorData) {
            dialogUtil.stopDialog();
            ErrorData errorData = (ErrorData) data;
            doErrorData(errorData);
        } else {
            if (data instanceof RetData) {
                dialogUtil.stopDialog();
                RetData retData = (RetData) data;
                // Any status other than 200 shows the server message and skips notifyData; status
                // 1100 also calls removeAct on the application object and then StrUtil.setLogOut.
                if (retData.status != 200) {
                    ToastUtil.showToast(retData.message);
                    if (retData.status == 1100) {
                        MyApplication.getInstance().removeAct(this);
                        StrUtil.setLogOut(this);
                    }
                } else {
                    notifyData(data);
                }
            }
        }
    }

    /**
     * Empty here; subclasses override it to receive each RetData with status 200.
     */
    @Override
    protected void notifyData(Object data) {
    }

    @Override
    protected void initView() {
        topBar = (TopBar) findViewById(R.id.vTopBar);
    }

    @Override
    public void showDialog() {
        dialogUtil.showDialog();
    }

    @Override
    public void stopDialog() {
        dialogUtil.stopDialog();
    }

    @Override
    public void doErrorData(ErrorData errorData) {
        LOG.Http(errorData.errorMsg);
    }

    protected MyReceiver mReceiver;

    @Override
    protected void addReceiver(String... Action) {
        // Each call makes a new receiver for all the given actions and overwrites mReceiver, so
        // removeReceiver can undo only the latest registration.
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        for (String action : Action) {
            filter.addAction(action);
        }
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void removeReceiver() {
        // mReceiver is kept after unregistering, so a repeat call reaches unregisterReceiver
        // again; the resulting "Receiver not registered" exception is swallowed and any other
        // IllegalArgumentException is rethrown.
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isSuccess = false;
        // A touch that reaches the activity while a view holds focus only hides the keyboard and
        // returns whether it was hidden; super.onTouchEvent sees the event only when nothing is
        // focused.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            isSuccess = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else
            isSuccess = super.onTouchEvent(event);
        return isSuccess;
    }

    /**
     * 二维码弹窗
     *
     * @param str
     */
    protected View QRCodeView(String str) {
        // Suited to the popup from showPopupWindow, since clicking vBase closes it through
        // disMissPopupWindow.
        View contentview = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_qr_code, null);
        final LayoutParams lp = getWindow().getAttributes();
        // Full brightness helps scanners read the code, and -1 when the popup closes restores the system setting.
        // If encoding fails, the 640 x 640 px bitmap stays unset while the number text still
        // shows.
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);
        LinearLayout vBase = (LinearLayout) contentview.findViewById(R.id.vBase);
        ImageView ivQr = (ImageView) contentview.findViewById(R.id.qr_view_iv_qr);
        TextView tvNum = (TextView) contentview.findViewById(R.id.qr_view_tv_num);
        tvNum.setText(str);
        try {
            Bitmap bmQr = BarcodeUtil.writeQR(str, "utf-8", 640, 640);
            ivQr.setImageBitmap(bmQr);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        vBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissPopupWindow();
                lp.screenBrightness = -1;
                getWindow().setAttributes(lp);
            }
        });
        // Detaching also covers a popup closed by the back key or an outside touch, where the
        // vBase click never runs, so brightness is restored then too.
        contentview.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lp.screenBrightness = -1;
                getWindow().setAttributes(lp);
            }
        });
        return contentview;
    }

    /**
     * 弹窗 （标题固定）
     *
     * @param content 主内容
     */
    protected void Dialog(Activity act, String content, MyMessageAlert.TwoBtnListener twoBtnListener) {
        // Only the message text and the two-button listener vary per call; the alert is built on
        // the given activity, which need not be this one.
        MyMessageAlert myMessageAlert = new MyMessageAlert(act);
        myMessageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", content, "确认", "取消"), twoBtnListener, 2);
    }

}
