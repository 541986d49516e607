/*
 * Hosts four tab pages as fragments stacked in one container, with a row of four BottomBar buttons
 * that select them. changeFragment shows one page and resetBottomBar highlights its button, and
 * the two are always called as a pair with the same index. Tabs switch on button taps, on the
 * sel_type extra of the starting or a new intent, on a MainActivityReceiver broadcast and on a
 * pending order jump in onResume. Three receivers registered in onCreate and removed in onDestroy
 * drive those switches and the red dot on the message tab, while notify handles server replies.
 */
package com.misarix.dx.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datareq.EmptyReq;
import com.misarix.dx.data.datareturn.CommenRet;
import com.misarix.dx.data.datareturn.RedPointInfoRet;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.fragment.HomeFragment;
import com.misarix.dx.home.fragment.ServeFragment;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.message.fragment.Msg3_0;
import com.misarix.dx.my.fragment.MyFrg3;
import com.misarix.dx.other.base.widget.views.BottomBar;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements IHttpResponse {
    public static final String receiver_tag = "MainActivityReceiver";
    public static final String receiver_valuesType = "type";
    /**
     * Filled from ZhUtils.getStatusBarHeight2 during init; being static, it can be read without a
     * reference to this activity.
     */
    public static int statusBarHeight;

    @InjectView(R.id.mainContaner)
    LinearLayout mainContaner;
    ArrayList<BottomBar> bottomMenus;
    @InjectView(R.id.menuContaner)
    LinearLayout menuContaner;
    public ServeFragment serveFragment;
    public HomeFragment homeFrg;
    public Msg3_0 msg3Frg;
    public MyFrg3 myFrg;
    private RefreshReceiver refreshReceiver;
    /**
     * A value of 31 makes the next onResume open the order list; onResume then sets the field to
     * -1, so the jump happens only once.
     */
    public int needGoTo;
    /**
     * 再按一次退出程序
     */
    long mExitTime;

    OkHttpActionHelper okHttpActionHelper;
    int unSelectedColor = Color.parseColor("#939393");
    int selectedColor = Color.parseColor("#f95e00");
    /**
     * selectedImgs, unSelectedImgs and barsName are parallel: entry i of each styles bottom button
     * i, and the number of buttons comes from selectedImgs.length.
     */
    int[] selectedImgs = {R.mipmap.bottombar_home_down, R.mipmap.bottombar_discovery_down, R.mipmap.bottombar_msg_down, R.mipmap.bottombar_my_down};
    int[] unSelectedImgs = {R.mipmap.bottombar_home_up, R.mipmap.bottombar_discovery_up, R.mipmap.bottombar_msg_up, R.mipmap.bottombar_my_up};
    String[] barsName = {"首页", "资讯", "消息", "我的"};

    MyReceiver mReceiver = new MyReceiver();
    BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionString = intent.getAction();
            int type = intent.getIntExtra("type", 0);
            // A type extra of 0, or no type extra, shows the dot on the message tab (index 2); any
            // other type hides it.
            if (actionString.equals("IF_New_Msg")) {
                if (type == 0) {
                    bottomMenus.get(2).showRed(-1);
                } else
                    bottomMenus.get(2).hideRed();
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity with the application, so clearAct, used by the double back
        // press, can close it.
        MyApplication.getInstance().addAct(this);

        initReceiver();
        setContentView(R.layout.liu_layout_main_ui);
        // Binds mainContaner and menuContaner; init uses both, so this call must come before it.
        ButterKnife.inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // super.onCreate runs after setContentView but before init, so fragments restored from
        // savedInstanceState already exist when init looks them up by tag.
        super.onCreate(savedInstanceState);
        init();

        if (getIntent() != null) {
            // init has already shown tab 0; a sel_type extra replaces that choice and must be 0 to
            // 3, since resetBottomBar indexes the four buttons with it.
            int intExtra = getIntent().getIntExtra("sel_type", 0);
            changeFragment(intExtra);
            resetBottomBar(intExtra);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("Tag", "onNewIntent");
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; only sel_type 3 switches tabs
        // here, and any other value keeps the current tab.
        setIntent(intent);
        if (intent != null) {
            int intExtra = intent.getIntExtra("sel_type", 0);
            if (intExtra == 3) {
                changeFragment(intExtra);
                resetBottomBar(intExtra);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (needGoTo == 31)
            goToMyOrder();

        needGoTo = -1;
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refreshReceiver and msgReceiver are removed without a guard; for mReceiver, an
        // IllegalArgumentException saying it is not registered is ignored and any other is thrown
        // again.
        unregisterReceiver(refreshReceiver);
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                } else {
                    throw e;
                }
            }
        }
        if (msgReceiver != null)
            unregisterReceiver(msgReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exit needs two back presses within 2000 ms. With the last hint at 9000 ms, a press
            // at 10000 ms (1000 ms later) clears all activities, while a press at 12000 ms only
            // shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().clearAct();
            }
            // Returning true for back stops the system from handling the key, so the key itself
            // never finishes the activity.
            flag = true;
        } else {
            // If not, then pass on to the normal processing
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Registers refreshReceiver for MainActivityReceiver tab switches, mReceiver, a MyReceiver,
     * for IF_ToMyOrder, IF_Login and IF_Logout, and msgReceiver for the new-message dot.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MainActivity.receiver_tag);
        registerReceiver(refreshReceiver, intentFilter);
        IntentFilter itent_myOrders = new IntentFilter();
        itent_myOrders.addAction("IF_ToMyOrder");
        itent_myOrders.addAction("IF_Login");
        itent_myOrders.addAction("IF_Logout");
        registerReceiver(mReceiver, itent_myOrders);
        IntentFilter msgFiter = new IntentFilter();
        msgFiter.addAction("IF_New_Msg");
        registerReceiver(msgReceiver, msgFiter);
    }

    public void getMsgCnt() {
        EmptyReq data = new EmptyReq();
    }

    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();

        initBottomBar();
        // Looks for fragments already attached under these tags, for example after the activity is
        // recreated, and adds only the missing ones, so no page is added twice.
        homeFrg = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFrg");
        serveFragment = (ServeFragment) getSupportFragmentManager().findFragmentByTag("serveFragment");
        msg3Frg = (Msg3_0) getSupportFragmentManager().findFragmentByTag("msg3Frg");
        myFrg = (MyFrg3) getSupportFragmentManager().findFragmentByTag("myFrg");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (serveFragment == null) {
            serveFragment = new ServeFragment();
            fragmentTransaction.add(mainContaner.getId(), serveFragment, "serveFragment");
        }
        if (homeFrg == null) {
            homeFrg = new HomeFragment();
            fragmentTransaction.add(mainContaner.getId(), homeFrg, "homeFrg");
        }
        if (msg3Frg == null) {
            msg3Frg = new Msg3_0();
            fragmentTransaction.add(mainContaner.getId(), msg3Frg, "msg3Frg");
        }
        if (myFrg == null) {
            myFrg = new MyFrg3();
            fragmentTransaction.add(mainContaner.getId(), myFrg, "myFrg");
        }
        // The adding transaction is committed before changeFragment opens its own, which hides all
        // four pages and shows tab 0.
        fragmentTransaction.commit();
        changeFragment(0);
        resetBottomBar(0);

        getMsgCnt();

        //获取状态栏高度
        statusBarHeight = ZhUtils.getStatusBarHeight2(this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 300);
    }

    public void changeFragment(int position) {
        // Every page is hidden first and then one is shown, so all four fragments must already be
        // set by init; a position outside 0 to 3 leaves all of them hidden.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(homeFrg);
        fragmentTransaction.hide(serveFragment);
        fragmentTransaction.hide(msg3Frg);
        fragmentTransaction.hide(myFrg);

        if (HelpUtils.mapSportType != null && HelpUtils.baseCategories != null) {
            if (HelpUtils.mHomeTopBanner != null && HelpUtils.mHomeBottomAd == null) {
            }
        }

        switch (position) {
            case 0:
                fragmentTransaction.show(serveFragment);
                break;
            case 1:
                fragmentTransaction.show(homeFrg);
                break;
            case 2:
                Handler handler = new Handler();
                // The refresh broadcast for the message page is posted 300 ms later on the main
                // thread, so it goes out after this method has committed the transaction.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent("Msg3_0Tag");
                        sendBroadcast(intent);
                    }
                }, 300);

                fragmentTransaction.show(msg3Frg);
                break;
            case 3:
                Handler handler2 = new Handler();
                // Same delayed broadcast for the fourth page, under the action MyFrg3Receiver.
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent("MyFrg3Receiver");
                        sendBroadcast(intent);
                    }
                }, 300);
                fragmentTransaction.show(myFrg);
                break;
        }
        // commitAllowingStateLoss lets a switch triggered by a broadcast or a result go through
        // even after state was saved, at the cost that such a switch may be lost on a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void initBottomBar() {
        // Clears the old buttons, so a repeated call rebuilds the row instead of adding a second
        // set.
        menuContaner.removeAllViews();
        bottomMenus = new ArrayList<>();
        for (int i = 0; i < selectedImgs.length; i++) {

            final int index = i;
            // A width of 0 with weight 1 gives each of the four buttons an equal share of the row.
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            BottomBar menu = new BottomBar(this, selectedColor, unSelectedColor,
                    selectedImgs[i], unSelectedImgs[i], barsName[i]);
            par.weight = 1f;
            menu.setLayoutParams(par);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message tab needs a login: without one, LoginAct opens with isMain set
                    // to true and the current tab stays selected.
                    if (index == 2) {
                        if (MyApplication.getInstance().isLogin()) {
                            changeFragment(index);
                            resetBottomBar(index);
                        } else {
                            Intent intentt = new Intent(MainActivity.this, LoginAct.class);
                            intentt.putExtra("isMain", true);
                            startActivity(intentt);
                        }
                    } else {
                        changeFragment(index);
                        resetBottomBar(index);
                    }
                }
            });
            menuContaner.addView(menu);

            bottomMenus.add(menu);
        }
    }


    public void resetBottomBar(int position) {
        for (int i = 0; i < bottomMenus.size(); i++) {
            bottomMenus.get(i).changeState(false);
        }
        // position must be a valid index of bottomMenus, 0 to 3; every button is switched off
        // first, so exactly one stays selected.
        bottomMenus.get(position).changeState(true);
    }


    // 去我的订单页面
    private void goToMyOrder() {
        // Switches to the fourth tab before opening the order list on top of it, so going back
        // from the list lands on that tab.
        changeFragment(3);
        resetBottomBar(3);
        Intent intent = new Intent(this, OrderListAct.class);
        startActivity(intent);
    }

    @Override
    public void notify(Object data) {
        if (data instanceof ErrorData) {
            ErrorData data1 = (ErrorData) data;
            doErrorData(data1);
        } else if (data instanceof RetData) {
            RetData data1 = (RetData) data;
            // A RetData with any status but 200 is shown as a toast and not passed on, and status
            // 1100 also logs the user out; objects of any other type are ignored.
            if (data1.status != 200) {
                ToastUtil.showToast(data1.message);
                if (data1.status == 1100) {
                    StrUtil.setLogOut(this);
                }
            } else {
                notifyData(data);
            }
        }
    }

    public void doErrorData(ErrorData data) {
        ToastUtil.showToast(data.errorMsg);
    }

    protected void notifyData(Object data) {
        if (data instanceof CommenRet) {
            CommenRet commenRet = (CommenRet) data;
            // Stored on the application object, replacing any earlier one.
            MyApplication.getInstance().commenRet = commenRet;
        } else if (data instanceof RedPointInfoRet) {
            RedPointInfoRet info = (RedPointInfoRet) data;
            // A count above 0 shows the red dot on the message tab; 0 or less hides it.
            if (info.newmsgcnt > 0) {
                bottomMenus.get(2).showRed(-1);
            } else
                bottomMenus.get(2).hideRed();
        }
    }

    /**
     * 刷新广播
     **/
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MainActivity.receiver_tag)) {
                // Only type 0, which is also the value when the extra is missing, has an action:
                // it switches to the message tab.
                int receiver_type = intent.getIntExtra(MainActivity.receiver_valuesType, 0);
                switch (receiver_type) {
                    case 0:
                        changeFragment(2);
                        resetBottomBar(2);
                        break;
                }


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 998 acts: it calls ChatUtil.loginUmeng with the
        // user id and app key stored by IMAutoLoginInfoStoreUtil.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 998:
                    ChatUtil.loginUmeng(this, IMAutoLoginInfoStoreUtil.getLoginUserId(), IMAutoLoginInfoStoreUtil.getAppkey(), true);
                    break;
            }
        }
    }
}
