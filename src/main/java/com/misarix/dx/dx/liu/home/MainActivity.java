/*
 * Hosts four bottom tabs (home, discovery, messages, my) as fragments that are added once to
 * mainContaner and switched by hiding all of them and showing one. A row of BottomBar views built
 * in menuContaner drives changeFragment together with resetBottomBar, and the two must be called
 * together to keep the visible fragment and the highlighted bar in step. Broadcast receivers
 * registered in onCreate and released in onDestroy switch tabs or light the message red dot. Two
 * startup requests report back through notify, which passes successful replies on to notifyData.
 */
package com.misarix.dx.dx.liu.home;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.DiscoveryFrg2;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.Msg3Frg;
import com.misarix.dx.act.MyFrg2;
import com.misarix.dx.act.MyOrderListAct;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datareq.CommonReq;
import com.misarix.dx.data.datareq.EmptyReq;
import com.misarix.dx.data.datareturn.CommenRet;
import com.misarix.dx.data.datareturn.RedPointInfoRet;
import com.misarix.dx.dx.liu.utils.HelpUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.BottomBar;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements IHttpResponse {
    /**
     * Action that RefreshReceiver listens for; a broadcast with this action and a
     * receiver_valuesType extra of 0, or no extra, opens the messages tab.
     */
    public static final String receiver_tag = "MainActivityReceiver";
    public static final String receiver_valuesType = "type";
    /**
     * Checked in onResume: only the value 31 opens the order list, and it is set to -1 after every
     * resume, so one assignment causes at most one jump.
     */
    public int needGoTo;

    public DiscoveryFrg2 discoveryFrg;
    public HomeFragment homeFrg;
    public MyFrg2 myFrg;
    public Msg3Frg msg3Frg;

    /**
     * Static so other classes can read it; filled in init from ZhUtils and used as top padding
     * under the translucent status bar.
     */
    public static int statusBarHeight;
    @InjectView(R.id.mainContaner)
    LinearLayout mainContaner;
    @InjectView(R.id.menuContaner)
    LinearLayout menuContaner;

    ArrayList<BottomBar> bottomMenus;

    /**
     * The two icon arrays and barsName are indexed in parallel by tab position 0–3; initBottomBar
     * makes one bar per entry of selectedImgs, so all three must keep the same length.
     */
    int[] selectedImgs = {R.mipmap.bottombar_home_down, R.mipmap.bottombar_discovery_down, R.mipmap.bottombar_msg_down,
            R.mipmap.bottombar_my_down};
    int[] unSelectedImgs = {R.mipmap.bottombar_home_up, R.mipmap.bottombar_discovery_up, R.mipmap.bottombar_msg_up,
            R.mipmap.bottombar_my_up};
    String[] barsName = {"首页", "发现", "消息", "我的"};

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long mExitTime;

    RefreshReceiver refreshReceiver;
    MyReceiver mReceiver = new MyReceiver();

    /**
     * Lights the red dot on the messages tab (index 2) whenever an IF_New_Msg broadcast arrives.
     */
    BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("IF_New_Msg")) {
                bottomMenus.get(2).showRed(-1);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the activity with MyApplication, whose clearAct is what a quick second back
        // press calls to exit.
        MyApplication.getInstance().addAct(this);
        initReceiver();
        setContentView(R.layout.liu_layout_main_ui);
        ButterKnife.inject(this);
        // From KitKat on, the status bar is made translucent so content draws beneath it; init
        // then pads the top bars by statusBarHeight to make up for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The tab fragments are always created anew in init, so the saved ones are not restored.
        super.onCreate(null);
        init();
        // init has already shown tab 0; a sel_type extra (default 0) then picks the starting tab,
        // which must be 0–3 because resetBottomBar indexes bottomMenus directly.
        if (getIntent() != null) {
            int index = getIntent().getIntExtra("sel_type", 0);
            changeFragment(index);
            resetBottomBar(index);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (needGoTo == 31) {
            goToMyOrder();
        }
        needGoTo = -1;
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        if (mReceiver != null) {
            // Only an IllegalArgumentException whose message says the receiver is not registered
            // is swallowed; any other is rethrown.
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    //Ignore
                } else {
                    throw e;
                }
            }
        }
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first closes the home city popup if it is showing; otherwise it takes two
            // presses within 2000 ms to exit. Example: presses at t=10000 and t=11500 are 1500
            // apart, so the second one clears all activities; a press at t=12500 instead would be
            // 2500 apart, so the toast shows again and the timer restarts.
            if (homeFrg.cityPop != null && homeFrg.cityPop.isShowing()) {
                homeFrg.onPopDismiss();
            } else {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    ToastUtil.showToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    MyApplication.getInstance().clearAct();
                }
            }
            // Back is always consumed here, so the default finish never runs.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void initReceiver() {
        /** 设置广播 */
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MainActivity.receiver_tag);
        registerReceiver(refreshReceiver, intentFilter);
        // mReceiver is a separate MyReceiver for order and login-state actions; onDestroy
        // tolerates it not being registered.
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("IF_ToMyOrder");
        myFilter.addAction("IF_Login");
        myFilter.addAction("IF_Logout");
        registerReceiver(mReceiver, myFilter);
        IntentFilter msgFilter = new IntentFilter();
        msgFilter.addAction("IF_New_Msg");
        registerReceiver(msgReceiver, msgFilter);
    }

    /**
     * Only receiver_type 0 acts, switching to the messages tab; this path does not go through the
     * login check that a click on that tab applies.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MainActivity.receiver_tag)) {
                int receiver_type = intent.getIntExtra(MainActivity.receiver_valuesType, 0);
                switch (receiver_type) {
                    case 0:
                        changeFragment(2);
                        resetBottomBar(2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks the server for the red-point count; the reply arrives in notify and, on status 200,
     * notifyData shows or hides the message dot.
     */
    public void getMsgCnt() {
        EmptyReq emptyReq = new EmptyReq();
        HcHttpRequest.getInstance().doReq(REQCODE.RED_POINT, emptyReq, new RedPointInfoRet(), this, this);
    }

    /**
     * 初始化一些参数
     */
    private void init() {
        // initBottomBar must run before changeFragment and resetBottomBar, since both of them use
        // bottomMenus.
        initBottomBar();
        homeFrg = HomeFragment.getInstance(this);
        discoveryFrg = new DiscoveryFrg2();
        msg3Frg = new Msg3Frg();
        myFrg = new MyFrg2();
        // All four fragments are added in one transaction and stay attached; switching tabs only
        // hides and shows them, so each one keeps its state.
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(mainContaner.getId(), homeFrg);
        fragmentTransaction.add(mainContaner.getId(), discoveryFrg);
        fragmentTransaction.add(mainContaner.getId(), msg3Frg);
        fragmentTransaction.add(mainContaner.getId(), myFrg).commit();

        changeFragment(0);
        resetBottomBar(0);

        CommonReq commenReq = new CommonReq();
        // Both requests pass this as the response listener, so their results come back to notify.
        HcHttpRequest.getInstance().doReq(REQCODE.COMMON, commenReq, new CommenRet(), this, this);
        getMsgCnt();
        statusBarHeight = ZhUtils.getStatusBarHeight2(MainActivity.this);
        // The padding is applied after 300 ms and only to fragments whose views already exist,
        // since the layouts may not be inflated right after the commit; myFrg gets no padding.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (homeFrg != null && homeFrg.hometopBar != null) {
                    homeFrg.hometopBar.setPadding(0, statusBarHeight, 0, 0);
                }
                if (msg3Frg != null && msg3Frg.layout != null) {
                    msg3Frg.layout.setPadding(0, statusBarHeight, 0, 0);
                }
                if (discoveryFrg != null && discoveryFrg.layout != null) {
                    discoveryFrg.layout.setPadding(0, statusBarHeight, 0, 0);
                }
            }
        }, 300);

    }


    public void changeFragment(int index) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // Hiding all four and then showing one leaves exactly one tab visible for indexes 0–3; any
        // other index leaves every tab hidden.
        fragmentTransaction.hide(homeFrg);
        fragmentTransaction.hide(discoveryFrg);
        fragmentTransaction.hide(msg3Frg);
        fragmentTransaction.hide(myFrg);
        // These checks run on every tab switch, whichever tab is shown: missing cached home data
        // triggers homeFrg.refreshData, and an empty cover flow list triggers
        // discoveryFrg.getDate.
        if (HelpUtils.mapList == null || HelpUtils.mLeimuList == null || HelpUtils.supportList == null || HelpUtils.mHomeTopBanner == null || HelpUtils.mHomeBottomAd == null || HelpUtils.mCityList == null) { //有些数据为空时重新刷新
            if (homeFrg != null)
                homeFrg.refreshData();
        }
        if (discoveryFrg.mFancyCoverFlows == null || discoveryFrg.mFancyCoverFlows.size() == 0) {
            discoveryFrg.getDate();
        }

        switch (index) {
            case 0:
                fragmentTransaction.show(homeFrg);
                break;
            case 1:
                fragmentTransaction.show(discoveryFrg);
                break;
            case 2:
                //通知Msg3Frg中的广播接收者刷新数据
                Intent intent = new Intent();
                intent.setAction("Msg3FrgReceiver");
                sendBroadcast(intent);
                fragmentTransaction.show(msg3Frg);
                // Opening the messages tab also clears its red dot.
                bottomMenus.get(2).hideRed();
                break;
            case 3:
                fragmentTransaction.show(myFrg);
                break;
        }
        // Unlike commit, this does not throw if the activity state was already saved, as can
        // happen when a broadcast triggers the switch.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void initBottomBar() {
        // Clears the old bars so a repeat call does not duplicate them; bottomMenus is rebuilt in
        // the same order as the views.
        menuContaner.removeAllViews();
        bottomMenus = new ArrayList<BottomBar>();
        for (int i = 0; i < selectedImgs.length; i++) {
            final int index = i;
            // Width 0 with weight 1 gives each of the four bars an equal share of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            BottomBar bar = new BottomBar(this, selectedColor, unSelectedColor, selectedImgs[i], unSelectedImgs[i],
                    barsName[i]);
            layoutParams.weight = 1;
            bar.setLayoutParams(layoutParams);
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The messages tab needs a login; without one, LoginAct is opened with isMain
                    // set and the current tab stays selected.
                    if (index == 2) {
                        if (MyApplication.getInstance().isLogin()) {
                            changeFragment(index);
                            resetBottomBar(index);
                        } else {
                            Intent intent = new Intent(MainActivity.this, LoginAct.class);
                            intent.putExtra("isMain", true);
                            startActivity(intent);
                        }
                    } else {
                        changeFragment(index);
                        resetBottomBar(index);
                    }
                }
            });
            menuContaner.addView(bar);
            bottomMenus.add(bar);
        }
    }


    /**
     * Field initializers run when the activity is constructed, so both colors are set before
     * onCreate calls initBottomBar, even though they are declared below it.
     */
    int unSelectedColor = Color.parseColor("#939393");
    int selectedColor = Color.parseColor("#f95e00");

    /**
     * Deselects every bar and then selects the one at index; an index outside 0–3 makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public void resetBottomBar(int index) {
        for (int i = 0; i < bottomMenus.size(); i++) {
            bottomMenus.get(i).changeState(false);
        }
        bottomMenus.get(index).changeState(true);
    }

    /**
     * Shows the "my" tab underneath and then opens the order list on top, so returning from it
     * lands on that tab.
     */
    private void goToMyOrder() {
        changeFragment(3);
        resetBottomBar(3);
        Intent i = new Intent(MainActivity.this, MyOrderListAct.class);
        startActivity(i);
    }

    @Override
    public void notify(Object data) {
        // ErrorData is shown as a toast. A RetData whose status is not 200 shows its message, and
        // status 1100 also logs the user out through StrUtil.setLogOut. Only status 200 reaches
        // notifyData, and other object types are ignored.
        if (data instanceof ErrorData) {
            ErrorData errorData = (ErrorData) data;
            doErrorData(errorData);
        } else if (data instanceof RetData) {
            RetData retData = (RetData) data;
            if (retData.status != 200) {
                ToastUtil.showToast(retData.message);
                if (retData.status == 1100) {
                    StrUtil.setLogOut(this);
                }
            } else {
                notifyData(data);
            }
        }
    }

    public void doErrorData(ErrorData errorData) {

        ToastUtil.showToast(errorData.errorMsg);
    }

    protected void notifyData(Object data) {
        // A CommenRet is kept on MyApplication. A RedPointInfoRet with newmsgcnt above 0 shows the
        // dot on tab 2, while a count of 0 or less hides it.
        if (data instanceof CommenRet) {
            CommenRet commenRet = (CommenRet) data;
            MyApplication.getInstance().commenRet = commenRet;
        } else if (data instanceof RedPointInfoRet) {
            RedPointInfoRet redPointInfoRet = (RedPointInfoRet) data;

            if (redPointInfoRet.newmsgcnt > 0) {
                bottomMenus.get(2).showRed(-1);
            } else {
                bottomMenus.get(2).hideRed();
            }
        }
    }

}
