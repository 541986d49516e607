/*
 * Supplies shared behaviour for activities built on it. On create it makes the status bar
 * translucent on KitKat and later, registers the activity with the application's activity list and
 * builds the DialogUtil. Resume and pause report page timing to MobclickAgent. HTTP results arrive
 * through notify, which stops the loading dialog and routes each result: ErrorData goes to
 * doErrorData, RetData with a non-200 status becomes a toast, with logout on 1100, and status-200
 * RetData goes to notifyData for subclasses to override. It also offers soft-keyboard helpers, a
 * broadcast receiver added by addReceiver and released by removeReceiver, and hides the keyboard
 * when a touch reaches the activity while a view has focus.
 */
package com.misarix.dx.other.base.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.view.TopBar;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, IHttpResponse {
    /**
     * Set only when a subclass calls initView, so it stays null otherwise.
     */
    protected TopBar topBar;
    protected MyReceiver mReceiver;
    protected DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        MyApplication.getInstance().addAct(this);
        // Created here, so notify, showDialog and stopDialog may only be used after onCreate has
        // run.
        dialogUtil = new DialogUtil(this, getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null makes hideSoft use the decor view's token, so an open keyboard is closed
        // whenever the activity leaves the foreground.
        hideSoft(null);
        MobclickAgent.onPause(this);
        // Mirrors onResume in reverse: the page starts before the session resumes and ends after
        // it pauses.
        MobclickAgent.onPageEnd(getClass().getName()); //统计页面结束
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoft(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With a view, its own window token is used; without one, the decor view's token is
            // used.
            if (v != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
            } else {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 强制隐藏键盘
            }
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoft(View v) {
        // The service is fetched through the view's context, so v must not be null.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void notify(Object obj) {
        // Objects that are neither ErrorData nor RetData are ignored, and the dialog stays up.
        if (obj instanceof ErrorData) {
            dialogUtil.stopDialog();
            ErrorData errorData = (ErrorData) obj;
            doErrorData(errorData);
        } else if (obj instanceof RetData) {
            dialogUtil.stopDialog();
            RetData data = (RetData) obj;
            if (data.status != 200) {
                ToastUtil.showToast(data.message);
                // For 1100, after the toast, the activity is also removed from the application
                // list and StrUtil.setLogOut is called.
                if (data.status == 1100) {
                    MyApplication.getInstance().removeAct(this);
                    StrUtil.setLogOut(this);
                }
            } else {
                // The original object is passed on, so subclasses can cast it to their own RetData
                // subtype.
                notifyData(obj);
            }
        }
    }

    /**
     * 有返回数据
     *
     * @param obj
     */
    protected void notifyData(Object obj) {

    }

    /**
     * 初始化View
     */
    protected void initView() {
        topBar = (TopBar) findViewById(R.id.vTopBar);
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        dialogUtil.showDialog();
    }

    /**
     * 停止对话框
     */
    public void stopDialog() {
        dialogUtil.stopDialog();
    }

    /**
     * ErrorData处理
     *
     * @param errorData
     */
    public void doErrorData(ErrorData errorData) {
        LOG.Http(errorData.errorMsg);
    }

    protected void addReceiver(String... mActions) {
        // Each call replaces mReceiver, so removeReceiver can only unregister the receiver from
        // the latest call.
        this.mReceiver = new MyReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        for (String action : mActions) {
            mIntentFilter.addAction(action);
        }
        registerReceiver(this.mReceiver, mIntentFilter);
    }

    protected void removeReceiver() {
        if (this.mReceiver != null) {
            try {
                unregisterReceiver(this.mReceiver);
            } catch (IllegalArgumentException e) {
                // Only the not-registered case is swallowed, which makes repeated removeReceiver
                // calls return quietly; any other IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered"))
                    return;
                else
                    throw e;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Returns the result of hiding the keyboard, so super.onTouchEvent is skipped whenever
            // some view has focus.
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
