/*
 * Base Activity that registers each instance with MyApplication in onCreate and removes it in
 * onDestroy, and reports resume and pause to the Umeng MobclickAgent. HTTP results arrive through
 * notify: ErrorData goes to doErrorData, a RetData with status 200 goes to the notifyData hook,
 * and any other status shows the server message. dialogUtil is created in onCreate, so showDialog,
 * stopDialog and notify need super.onCreate to have run first. Subclasses call initView after
 * setContentView, and may pair addReceiver with removeReceiver.
 */
package com.misarix.dx.refactoring.act;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.view.TopBar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseAct extends Activity implements View.OnClickListener, IHttpResponse {

    protected MyReceiver mReceiver;
    protected TopBar topBar;
    protected DialogUtil dialogUtil;
    /**
     * Each activity has its own loader, released by recyle in onDestroy.
     */
    protected AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeAct in onDestroy.
        MyApplication.getInstance().addAct(this);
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
        asyncImageLoader.recyle();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void notify(Object data) {
        // Both response branches stop the progress dialog before handling the data.
        if (data instanceof ErrorData) {
            dialogUtil.stopDialog();
            ErrorData errorData = (ErrorData) data;
            doErrorData(errorData);
        } else if (data instanceof RetData) {
            dialogUtil.stopDialog();
            RetData retData = (RetData) data;
            // Status 200 reaches notifyData. Any other status shows its message, and 1100 also
            // removes this activity and logs out; a status of 500, for example, only shows the
            // toast.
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

    /**
     * Empty hook for subclasses, called only with a RetData whose status is 200.
     */
    protected void notifyData(Object data) {

    }

    protected void initView() {
        // Needs the layout set first, otherwise findViewById finds no vTopBar.
        topBar = (TopBar) findViewById(R.id.vTopBar);
    }

    public void showDialog() {
        dialogUtil.showDialog();
    }

    public void stopDialog() {
        dialogUtil.stopDialog();
    }

    public void doErrorData(ErrorData errorData) {
        ToastUtil.showToast(errorData.errorMsg);
    }

    protected void addReceiver(String... actions) {
        // A new MyReceiver is made and stored in mReceiver on every call.
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        registerReceiver(mReceiver, filter);
    }

    protected void removeReceiver() {
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" case is swallowed; every other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {

                } else {
                    throw e;
                }
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        // When a view holds focus, a touch hides the soft keyboard and returns that result instead
        // of passing the event to super.
        if (null != this.getCurrentFocus()) {
            /**
             * 点击空白位置 隐藏软键盘
             */
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            b = mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } else {
            b = super.onTouchEvent(event);
        }
        return b;
    }

}
