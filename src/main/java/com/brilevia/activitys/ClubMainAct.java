/*
 * Hosts the club section. Two tabs swap between a league-list fragment (index 0) and the user's
 * own-clubs fragment (index 1) inside clubContain, while header buttons close the screen or open
 * club creation. Fragments are created on first use, cached in the fragments map, and hidden or
 * shown in one transaction per switch. A join request from a fragment stores its tab index and row
 * position, so the network callback can mark that row joined. A receiver, registered in onCreate
 * and unregistered in onDestroy, reloads one or both fragments when a refresh broadcast arrives.
 */
package com.brilevia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.fragments.ClubMineFragment;
import com.brilevia.fragments.LeagueFragment;
import com.brilevia.models.League;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.utils.StrUtil;

import java.util.HashMap;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ClubMainAct extends BaseAct implements OnActionListener {


    //刷新界面的广播
    public static String receiver_tag = "ClubMainActReceiver";
    //0刷新全部  1刷新我的俱乐部
    public static String receiver_valuesType = "type";
    /**
     * Passed as the action id of the join request and matched in onActionSuccess. The value only
     * serves as a key for that call.
     */
    public static final int joinActionId = 0x03;

    @InjectView(R.id.clubLeftll)
    LinearLayout clubLeftll;
    @InjectView(R.id.clubTeamTv)
    TextView clubTeamTv;
    @InjectView(R.id.clubTeamll)
    LinearLayout clubTeamll;
    @InjectView(R.id.clubMineTv)
    TextView clubMineTv;
    @InjectView(R.id.clubMinell)
    LinearLayout clubMinell;
    @InjectView(R.id.clubCentll)
    LinearLayout clubCentll;
    @InjectView(R.id.clubRightll)
    LinearLayout clubRightll;
    @InjectView(R.id.clubTopll)
    LinearLayout clubTopll;
    @InjectView(R.id.clubTeamLineView)
    View clubTeamLineView;
    @InjectView(R.id.clubMineLineView)
    View clubMineLineView;
    @InjectView(R.id.clubContain)
    LinearLayout clubContain;


    /**
     * Keyed by tab index 0 or 1. An entry exists only after its fragment was added to a
     * transaction, so a null entry means that tab was never opened.
     */
    HashMap<Integer, Fragment> fragments;

    /**
     * Stays -1 until sentJoinRequest runs, and is set back to -1 only after a successful join
     * updates a LeagueFragment row.
     */
    private int joinPosition = -1;//点击加入按钮的位置
    private int fragmentIndex = 0;//点击加入按钮所在的fragment

    RefreshReceiver refreshReceiver;

    /**
     * Listens for the receiver_tag action alone. The matching unregisterReceiver is in onDestroy,
     * so each registration here is paired with one removal there.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_tag);
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_main);
        // Must run before changeFragment(0), because resetMenu and the fragment add both use
        // injected views.
        ButterKnife.inject(this);
        // The map has to exist before the receiver can fire and before changeFragment reads it.
        fragments = new HashMap<>();
        initReceiver();
        changeFragment(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog a pending join request may still be showing.
        stopDialog();
        unregisterReceiver(refreshReceiver);
    }

    @OnClick({R.id.clubLeftll, R.id.clubTeamll, R.id.clubMinell, R.id.clubRightll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clubLeftll:
                // The left header button leaves through the application's removeAct instead of
                // calling finish() here.
                MyApplication.getInstance().removeAct(this);
                break;
            case R.id.clubTeamll:
                changeFragment(0);
                break;
            case R.id.clubMinell:
                // The own-clubs tab and the create button both need a logged-in user. Otherwise
                // LoginAct opens and the current tab stays as it was.
                if (MyApplication.getInstance().isLogin()) {
                    changeFragment(1);
                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }
                break;
            case R.id.clubRightll:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(this, ClubCreatAct.class));
                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }
                break;
        }
    }

    /**
     * Hides both cached fragments, then shows the requested one, or creates it if needed, all in
     * one commit. For example, a first changeFragment(1) with only index 0 cached hides 0, builds
     * a ClubMineFragment and adds it to clubContain. A later changeFragment(0) hides both and
     * shows 0. Any other index hides both and adds nothing.
     */
    public void changeFragment(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragments.get(0) != null)
            fragmentTransaction.hide(fragments.get(0));
        if (fragments.get(1) != null)
            fragmentTransaction.hide(fragments.get(1));
        resetMenu(index);
        if (fragments.get(index) == null) {//null就new一个fragment
            Fragment fragment = getFragment(index);
            if (fragment != null) {
                fragments.put(index, getFragment(index));
                fragmentTransaction.add(clubContain.getId(), fragments.get(index));
            }

        } else {
            fragmentTransaction.show(fragments.get(index));
        }
        // Allowing state loss lets a switch triggered after onSaveInstanceState commit without an
        // IllegalStateException, though that change may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 重置menu
     */
    private void resetMenu(int index) {
        clubTeamLineView.setVisibility(View.INVISIBLE);
        clubMineLineView.setVisibility(View.INVISIBLE);
        clubTeamTv.setTextColor(Color.parseColor("#c4c3c2"));
        clubMineTv.setTextColor(Color.parseColor("#c4c3c2"));
        if (index == 0) {
            clubTeamLineView.setVisibility(View.VISIBLE);
            clubTeamTv.setTextColor(Color.parseColor("#f95e00"));
        }
        if (index == 1) {
            clubMineLineView.setVisibility(View.VISIBLE);
            clubMineTv.setTextColor(Color.parseColor("#f95e00"));
        }
    }

    /**
     * 获取Fragment
     */
    private Fragment getFragment(int selectedIndex) {
        // Returns null for any index other than 0 or 1, and changeFragment checks for that before
        // adding.
        Fragment fragment = null;
        switch (selectedIndex) {
            case 0:
                fragment = LeagueFragment.getInstance(this);
                break;
            case 1:
                fragment = ClubMineFragment.getInstance(this);
                break;
        }
        return fragment;
    }

    /**
     * 加入俱乐部
     * @param position 点击按钮的位置 adapter位置
     * @param league league
     */
    public void sentJoinRequest(int fragmentIndex,int position,League league){
        this.fragmentIndex = fragmentIndex;
        this.joinPosition = position;
        // Every callback closes this dialog: success and failure do it at once, and an exception
        // does it ten seconds later.
        showDialog();
        HashMap<String, String> pa = new HashMap<>();
        pa.put("userID", MyApplication.getInstance().userInfo.userid + "");
        pa.put("sessionToken", MyApplication.getInstance().userInfo.token + "");
        pa.put("leagueID", league.getLeagueID() + "");
        ActionHelper.request(1, joinActionId, "https://clubapi.example/", ParamsUtils.leagueJoin, pa, this);
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        stopDialog();
        switch (actionId) {
            case joinActionId:
                if (status == 200) {
                    // instanceof is false for a missing entry, so a join reported for a tab that
                    // was never created skips the row update but still broadcasts.
                    if (fragments.get(fragmentIndex) instanceof LeagueFragment){
                        LeagueFragment fragment = (LeagueFragment)fragments.get(fragmentIndex);
                        fragment.adapter.getData().get(joinPosition).setIsJoin(1);//加入成功
                        fragment.adapter.notifyItemChanged(joinPosition);
                        joinPosition = -1;
                        ZhUtils.ToastUtils.MyToast(ClubMainAct.this, msg);
                    }
                    // This activity's own RefreshReceiver picks this up as type 1, so
                    // ClubMineFragment reloads only if that tab was already created.
                    sendBroadcast(new Intent(ClubMainAct.receiver_tag).putExtra(ClubMainAct.receiver_valuesType, 1));
                } else if (status == 1100) {
                    StrUtil.setLogOut(ClubMainAct.this);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubMainAct.this, msg);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubMainAct.this, msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        stopDialog();
    }

    @Override
    public void onActionException(int actionId, String ret) {
        // Keeps the dialog up for 10000 ms after an exception before closing it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 10000);
    }

    /**
     * 更新ui
     */
    class RefreshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ClubMainAct.receiver_tag)) {
                int type = intent.getIntExtra(ClubMainAct.receiver_valuesType, 0);//刷新哪一个fragment
                switch (type) {
                    case 0://刷新二个
                        if (fragments!=null){
                            if (fragments.get(0)!=null)
                                ((LeagueFragment)fragments.get(0)).refreshData();
                            if (fragments.get(1)!=null)
                                ((ClubMineFragment)fragments.get(1)).initData();
                        }
                        break;
                    case 1://刷新已加入的俱乐部
                        if (fragments.get(1)!=null){
                            ClubMineFragment fragment = (ClubMineFragment)fragments.get(1);
                            fragment.initData();
                        }
                        break;
                }
            }
        }
    }

}
