/*
 * Runs a paged club search on RefreshListFragment and lets the user join a club straight from the
 * results. beforeCreate sets the servlet, the model class and the empty-state content.
 * getRequestMap supplies the page size, page index and keyword for each load. afterCreate attaches
 * a HotClubAdapter whose join callback goes to sentJoinRequest. Clubs that need no verification
 * are joined directly as action 3; for the others, RequestNoticeAct collects a note, and its
 * result sends an application as action 4. Success marks the affected row and broadcasts to the
 * main club screen and to the club data receiver.
 */
package com.misarix.dx.club.fragments;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.adapters.HotClubAdapter;
import com.misarix.dx.club.interfaces.LeagueListener;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.club.league.acts.RequestNoticeAct;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.utils.helper.ExtraUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社团——搜索
 */
public class ClubSearchFragment extends RefreshListFragment<League> {

    /**
     * Row index of the latest join attempt, or -1; action 4 uses it to find the row to mark.
     */
    private int doPosition =-1;
    /**
     * League waiting for a note from RequestNoticeAct; onActivityResult reads its id to build the
     * action 4 request.
     */
    private League leagueTemp;
    /**
     * Leagues whose direct join (action 3) was sent and not yet answered, oldest first.
     */
    private final ArrayList<League> joining = new ArrayList<>();


    /**
     * pageSize, pageIndex and keyword come from the base class; the numbers are sent as decimal
     * strings.
     */
    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("pageSize", pageSize+"");
        pa.put("pageNum", pageIndex+"");
        pa.put("condition", keyword);
        return pa;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }




    /**
     * The adapter must exist before initAdapter runs, and the cast depends on it being the
     * HotClubAdapter created on the line above.
     */
    @Override
    public void afterCreate() {
        adapter = new HotClubAdapter(getActivity());
        //扩展对社团的监听器
        ((HotClubAdapter)adapter)
                .setLeagueListener(new LeagueListener() {
            @Override
            public void join(int position, League league) {
                sentJoinRequest(position, league);
            }
        });


        setTopVisiable(false);
        initAdapter(5, 10);

    }



    //发送加入请求
    public void sentJoinRequest(int position,League league){
        // A needVerifyWhenJoin of 0 joins at once; any other value asks for a note first. The
        // league is queued in joining before the post so Success can pair the reply with it. Two
        // quick taps queue two leagues, and their replies are matched oldest first.
        if (league.getNeedVerifyWhenJoin() == 0) {//直接加入
            doPosition = position;
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("leagueID", league.getLeagueID()+"");
            joining.add(league);
            okHttpActionHelper.post(3, ParamsUtils.leagueJoin, pa, this);
        } else {//跳转到附言页面
            // Request code 10 must match the check in onActivityResult.
            startActivityForResult(new Intent(getActivity(), RequestNoticeAct.class), 10);
            doPosition = position;
            leagueTemp = league;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Action 4 is sent only for a RESULT_OK reply to request 10 that carries a non-null note
        // while leagueTemp is set; cancelling sends nothing and leaves doPosition and leagueTemp
        // as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if (data != null) {
                String extra = data.getStringExtra(ExtraUtils._Notice);
                if (extra != null) {
                    if(leagueTemp!=null){
                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                        pa.put("leagueID", leagueTemp.getLeagueID()+"");
                        pa.put("introduction", extra + "");
                        //发送申请
                        okHttpActionHelper.post(4, ParamsUtils.leagueJoin, pa, this);
                    }

                }
            }
        }
    }



    /**
     * Sets the request helper, the search servlet, the class that results are parsed into, and the
     * empty-state image and text that the base class reads.
     */
    @Override
    public void beforeCreate() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        servlet = ParamsUtils.leagueSearch;
        classT = League.class;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
    }

    @Override
    public void requestInit() {
    }

    /**
     * Runs the base handling first, then reacts only to the two join replies.
     */
    @Override
    public void Success(int actionId, JSONObject object) {
        super.Success(actionId, object);
        String msg = object.getString("message");
        switch (actionId) {
            case 3://加入社团
                // Takes the oldest pending league and finds its row with indexOf, which compares
                // by League.equals. If a reload has removed that league, the index is -1 and no
                // row changes, but the message and both broadcasts still go out.
                League joined = joining.isEmpty() ? null : joining.remove(0);
                int joinedIndex = joined == null ? -1 : adapter.getData().indexOf(joined);
                if (joinedIndex >= 0) {
                    ((League)adapter.getData().get(joinedIndex)).setIsJoin(1);
                    adapter.notifyItemChanged(joinedIndex);
                }
                ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                //发送广播 通知主页面
                getActivity().sendBroadcast(new Intent(ClubMainAct.receiver_tag).putExtra(
                        ClubMainAct.receiver_valuesType, 1
                ));
                //通知社团刷新数据
                getActivity().sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                break;
            case 4://申请加入社团
                ((League)adapter.getData().get(doPosition)).setIsJoin(2);
                adapter.notifyItemChanged(doPosition);
                doPosition=-1;
                ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                //发送广播 通知主页面
                getActivity().sendBroadcast(new Intent(ClubMainAct.receiver_tag).putExtra(
                        ClubMainAct.receiver_valuesType, 1
                ));
                //通知社团刷新数据
                getActivity().sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                break;

        }
    }

    @Override
    public void refreshInit() {
        initData();
    }


}
