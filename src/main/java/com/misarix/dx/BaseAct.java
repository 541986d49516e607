/*
 * Base class for the app's activities. On creation it makes the status bar translucent on KitKat
 * and later, adds the activity to the application's activity list, and builds the DialogUtil
 * behind showDialog and stopDialog. HTTP results arrive through notify, which closes the dialog
 * and sends them to doErrorData, a toast, or the subclass's notifyData. Resume and pause report
 * page start and end to MobclickAgent, and pausing or a touch that no view handles hides the soft
 * keyboard. Subclasses call initView after setting a layout containing vTopBar.
 */
package com.misarix.dx;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.view.TopBar;
import com.umeng.analytics.MobclickAgent;

/**
 * activity基类
 */
public abstract class BaseAct extends FragmentActivity implements View.OnClickListener, IHttpResponse {
    /**
     * Created in onCreate, so it is null until super.onCreate of this class has run.
     */
    protected DialogUtil dialogUtil;
    //使用广播的
    protected MyReceiver mReceiver;
    protected TopBar topBar;
    protected AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS was added in API 19, so older devices keep an opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Removal happens in both onBackPressed and onDestroy, so a back press removes this
        // activity twice.
        MyApplication.getInstance().addAct(this);
        dialogUtil = new DialogUtil(this, getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        MyApplication.getInstance().removeAct(this);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null hides the keyboard by the decor view's window token, so no particular
        // focused view is needed.
        hideSoft(null);
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    public void hideSoft(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (v != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            } else {
                // Any view in the window has the same token, so the decor view stands in when no
                // view is given.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public void showSoft(View v) {
        // v must be non-null, because its context is used to find the input method service.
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
    public void notify(Object data) {
        if (data instanceof ErrorData) {
            dialogUtil.stopDialog();
            ErrorData errorData = (ErrorData) data;
            doErrorData(errorData);
        } else if (data instanceof RetData) {
            dialogUtil.stopDialog();
            RetData retData = (RetData) data;
            // Only 200 counts as success. Any other status shows the server message and skips
            // notifyData. For status 1100 the activity also leaves the application's list and
            // StrUtil.setLogOut runs. Data that is neither ErrorData nor RetData is ignored.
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

    protected void notifyData(Object data) {
    }

    protected void initView() {
        topBar = (TopBar) findViewById(R.id.vTopBar);
    }

    public void showDialog() {
        dialogUtil.showDialog();
    }

    public void stopDialog() {
        dialogUtil.stopDialog();
    }

    public void doErrorData(ErrorData errorData) {
        LOG.Http(errorData.errorMsg);
    }


    /**
     * Each call makes a new receiver for all the given actions; for example, addReceiver("a", "b")
     * gives one receiver for both actions. mReceiver keeps only the latest one.
     */
    protected void addReceiver(String... filterAction) {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : filterAction)
            intentFilter.addAction(action);
        registerReceiver(mReceiver, intentFilter);
    }

    protected void removeReceiver() {
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" case is swallowed, so removeReceiver can run
                // when nothing is registered. Other IllegalArgumentExceptions propagate.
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
        // When a view has focus, the touch is consumed by hiding the keyboard and the result of
        // that call is returned. super is not called in that case.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
