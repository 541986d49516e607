/*
 * Runs the club screen: two tabs, the league list at index 0 and the user's own clubs at index 1,
 * shown as fragments inside clubContain, plus back, search and create-club buttons. changeFragment
 * creates each tab fragment on its first visit, caches it in fragments, and then only hides or
 * shows it. A fragment starts a join through sentJoinRequest, which saves the tab index and list
 * row and posts to the league-join endpoint. Success later uses that saved state to mark the row
 * as joined and to broadcast refreshes. RefreshReceiver is registered in onCreate and unregistered
 * in onDestroy, and lets broadcasts reload the cached fragments.
 */
package com.misarix.dx.club.league.acts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.fragments.ClubMineFragment;
import com.misarix.dx.club.fragments.LeagueFragment;
import com.misarix.dx.club.models.League;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.utils.helper.ExtraUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

/**
 * 圈子页
 */

public class ClubMainAct extends NetWorkBaseAct {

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
    @InjectView(R.id.club_search)
    LinearLayout clubSearch;

    /**
     * Tab fragments keyed by index 0 or 1; changeFragment adds entries, RefreshReceiver and
     * Success read them, and nothing removes them.
     */
    HashMap<Integer, Fragment> fragments;
    RefreshReceiver refreshReceiver;
    /**
     * Extra key for the refresh type: 0, also the default when the extra is absent, reloads both
     * tabs; 1 reloads only the mine tab.
     */
    public static String receiver_valuesType = "type";
    /**
     * Action that RefreshReceiver listens for; Success also sends it to refresh the mine tab after
     * a join.
     */
    public static String receiver_tag = "ClubMainActReceiver";
    /**
     * Action id for a join that needs no verification; a join sent with a reason from
     * onActivityResult uses action id 4.
     */
    public final static int joinActionId = 0x03;
    /**
     * Adapter row of the pending join, or -1 when none is pending; Success sets it back to -1 once
     * the row is updated.
     */
    private int joinPosition = -1;
    /**
     * Key into fragments for the tab that started the pending join.
     */
    private int fragmentIndex = 0;
    public final static int JoinReasonResult = 0x0a;
    /**
     * League waiting for a join reason; it is set only on the verification branch of
     * sentJoinRequest.
     */
    League leagueTemp;
    int test = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == JoinReasonResult) {
            if (data != null) {
                String notice = data.getStringExtra(ExtraUtils._Notice);
                if (notice!=null&&leagueTemp!=null) {
                    showDialog();
                    HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                    pa.put("leagueID", "" + leagueTemp.getLeagueID());
                    pa.put("introduction", "" + notice);
                    okHttpActionHelper.post(4, ParamsUtils.leagueJoin, pa, this);
                }
            }
        }
    }

    /**
     * The receiver registered here must be unregistered in onDestroy, or the activity leaks it.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_tag);
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before changeFragment, which uses the tab views and
        // clubContain; the map and the HTTP helper must exist before any fragment or request uses
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_main);
        ButterKnife.inject(this);
        fragments = new HashMap<>();
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        initReceiver();
        changeFragment(0);

    }

    @Override
    protected void onDestroy() {
        // Dismisses any open progress dialog before the window goes away, then drops the broadcast
        // registration.
        super.onDestroy();
        stopDialog();
        unregisterReceiver(refreshReceiver);
    }


    @Override
    @OnClick({R.id.clubLeftll, R.id.clubTeamll, R.id.clubMinell, R.id.club_search, R.id.clubRightll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clubLeftll:
                MyApplication.getInstance().removeAct(this);
                break;
            case R.id.clubTeamll:
                changeFragment(0);
                break;
            case R.id.clubMinell:
                if (MyApplication.getInstance().isLogin()) {
                    changeFragment(1);
                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }
                break;
            case R.id.club_search:
                Intent intent = new Intent(this, MainSearchActivity.class);
                intent.putExtra("menuPosition", 4);
                startActivity(intent);
                break;
            case R.id.clubRightll:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(this, ClubCreateAct.class));
                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }

                break;
        }
    }

    /**
     * Hides every cached tab first, so only the requested one ends up visible. On the first visit
     * it builds the fragment and adds it to clubContain; later visits just show it. Example: calls
     * for 0, then 1, then 0 make the third call hide both, find 0 in the map and show it. An index
     * other than 0 or 1 hides both tabs, adds nothing and greys both labels.
     * commitAllowingStateLoss lets a switch made after state is saved go through instead of
     * throwing.
     */
    public void changeFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragments.get(0) != null) {
            ft.hide(fragments.get(0));
        }
        if (fragments.get(1) != null) {
            ft.hide(fragments.get(1));
        }
        resetMenu(index);
        if (fragments.get(index) == null) {
            Fragment fragment = getFragment(index);
            if (fragment != null) {
                // The fragment stored and added comes from a second getFragment call; the first
                // call only checks that the index is known.
                fragments.put(index, getFragment(index));
                ft.add(clubContain.getId(), fragments.get(index));
            }
        } else {
            ft.show(fragments.get(index));
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Greys both labels and hides both underlines, then highlights only the selected tab in
     * orange; any other index leaves both grey.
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
     * Returns null for any index other than 0 or 1; changeFragment then adds nothing.
     */
    private Fragment getFragment(int index) {
        Fragment fragment = null;
        switch (index) {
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
     * A league with NeedVerifyWhenJoin of 0 is joined at once under joinActionId. Any other value
     * opens RequestNoticeAct to collect a reason and keeps the league in leagueTemp for
     * onActivityResult. Both branches save the tab and row so Success can update the row.
     */
    public void sentJoinRequest(int fragmentIndex, int position, League info) {
        if (info.getNeedVerifyWhenJoin() == 0) {
            this.fragmentIndex = fragmentIndex;
            joinPosition = position;
            showDialog();
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("leagueID", "" + info.getLeagueID());
            okHttpActionHelper.post(joinActionId, ParamsUtils.leagueJoin, pa, this);
        } else {
            startActivityForResult(new Intent(ClubMainAct.this, RequestNoticeAct.class), JoinReasonResult);
            this.fragmentIndex = fragmentIndex;
            joinPosition = position;
            leagueTemp = info;
        }
    }

    /**
     * 刷新Fragment的Receiver
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The casts rely on entry 0 being a LeagueFragment and entry 1 a ClubMineFragment,
            // which is what getFragment creates.
            if (intent.getAction().equals(receiver_tag)) {
                int receiver_type = intent.getIntExtra(receiver_valuesType, 0);
                switch (receiver_type) {
                    case 0://刷新全部
                        if (fragments != null) {
                            if (fragments.get(0) != null) {
                                LeagueFragment leagueFragment = (LeagueFragment) fragments.get(0);
                                leagueFragment.refreshData();
                            }
                            if (fragments.get(1) != null) {
                                ClubMineFragment mineFragment = (ClubMineFragment) fragments.get(1);
                                mineFragment.initData();
                            }
                        }
                        break;
                    case 1://只刷新ClubMine
                        if (fragments.get(1) != null) {
                            ClubMineFragment mineFragment = (ClubMineFragment) fragments.get(1);
                            mineFragment.initData();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        String msg = object.getString("message");
        stopDialog();
        switch (actionId) {
            case joinActionId:
                if (fragments.get(fragmentIndex) instanceof LeagueFragment) {
                    LeagueFragment fragment = (LeagueFragment) fragments.get(fragmentIndex);
                    fragment.adapter.getData().get(joinPosition).setIsJoin(1);
                    fragment.adapter.notifyItemChanged(joinPosition);
                    joinPosition = -1;
                    ZhUtils.ToastUtils.MyToast(this,msg);
                }
                sendBroadcast(new Intent(ClubMainAct.receiver_tag).putExtra(ClubMainAct.receiver_valuesType, 1));
                sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                break;
            case 4:
                if (fragments.get(fragmentIndex) instanceof LeagueFragment) {
                    LeagueFragment fragment = (LeagueFragment) fragments.get(fragmentIndex);
                    fragment.adapter.getData().get(joinPosition).setIsJoin(2);
                    fragment.adapter.notifyItemChanged(joinPosition);
                    joinPosition = -1;
                    ZhUtils.ToastUtils.MyToast(this,msg);
                }
                sendBroadcast(new Intent(ClubMainAct.receiver_tag).putExtra(ClubMainAct.receiver_valuesType, 1));
                sendBroadcast(new Intent("NetWorkFragmentReceiver"));

                break;

        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog opened by the join requests.
        stopDialog();

    }
}
