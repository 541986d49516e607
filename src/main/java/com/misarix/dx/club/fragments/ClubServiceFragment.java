/*
 * Shows two lists of leagues, a horizontal recommended row and a vertical hot list, both filled
 * from one leagueHot request, and lets the user join a league from either. initialise wires both
 * adapters and sends action 1; Success routes every reply by action id, where 1 fills the lists
 * and 3 and 4 mark the pending row as joined and broadcast the change. A join records the row in
 * doPosition and the list in joinIndex. A league with no verification is joined at once with
 * action 3; otherwise RequestNoticeAct opens with request code 10 and onActivityResult posts
 * action 4 with the returned notice.
 */
package com.misarix.dx.club.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.adapters.HotClubAdapter;
import com.misarix.dx.club.adapters.RecommendClubAdapter;
import com.misarix.dx.club.interfaces.LeagueListener;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.club.league.acts.RequestNoticeAct;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.base.widget.MyRefreshLayout;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.utils.helper.ExtraUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

public class ClubServiceFragment extends NetWorkFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rv_recommend_club)
    RecyclerView rvRecommendClub;
    /**
     * Holds the evenLeague array; joinIndex 0 points Success at this adapter.
     */
    RecommendClubAdapter recommendClubAdapter;

    @InjectView(R.id.rv_clubs)
    RecyclerView rvClubs;
    /**
     * Holds the oddLeague array; joinIndex 1 points Success at this adapter.
     */
    HotClubAdapter hotClubAdapter;

    @InjectView(R.id.srl_refresh)
    MyRefreshLayout srlRefresh;

    /**
     * Row index of the league whose join request is pending. -1 means none; it is set before a
     * join starts and reset after actions 3 and 4 succeed or when new list data arrives.
     */
    int doPosition = -1;

    /**
     * League waiting on the notice screen; set only on the verified join path and read in
     * onActivityResult to build action 4.
     */
    private  League leagueTemp=null;
    /**
     * Which list doPosition refers to: 0 for the recommended row, 1 for the hot list.
     */
    int joinIndex=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_club, container, false);
        // Views must be injected before initialise, which uses every injected field.
        ButterKnife.inject(this, view);
        initialise();
        return view;
    }

    private void initialise() {
        // Refresh and both join posts use this helper, so it must be set before the refresh() call
        // at the end of initialise.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        srlRefresh.setOnRefreshListener(this);

        rvRecommendClub.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvRecommendClub.addItemDecoration(new HorizontalItemDe(getActivity(), 5, 0));
        recommendClubAdapter = new RecommendClubAdapter(getActivity());
        recommendClubAdapter.setLeagueListener(new LeagueListener() {
            @Override
            public void join(int position, League league) {
                sentJoinRequest(position,league);
                // joinIndex is assigned after sentJoinRequest returns and is read by Success only
                // when the reply for action 3 or 4 arrives.
                joinIndex=0;
            }
        });
        rvRecommendClub.setAdapter(recommendClubAdapter);


        rvClubs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvClubs.addItemDecoration(new VerticalItemDe(getActivity(), 0, 7));
        hotClubAdapter = new HotClubAdapter(getActivity());
        hotClubAdapter.setLeagueListener(new LeagueListener() {
            @Override
            public void join(int position, League league) {
                sentJoinRequest(position,league);
                joinIndex=1;
            }
        });
        rvClubs.setAdapter(hotClubAdapter);

        // Loads both lists as soon as the view is built, without waiting for a pull.
        refresh();
    }

    private void refresh() {
        HashMap<String, String> params = ZhUtils.getLoginRequestMap(true);
        // Action id 1 is handled by case 1 in Success.
        okHttpActionHelper.get(1, ParamsUtils.leagueHot, params, this);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void Success(int actionId, JSONObject object) {
        // Read for every action, but only shown as a toast after a join (actions 3 and 4).
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                JSONObject infobean = object.getJSONObject("infobean");
                setInitData(infobean);
                break;
            case 3:
                // Example: tapping join on the third hot row sets doPosition 2 and joinIndex 1, so
                // hot row 2 gets isJoin 1 here.
                if(doPosition>=0&&joinIndex==0){
                    // A refresh that replaced the data in between resets doPosition to -1, so no
                    // row of the new list is marked.
                    recommendClubAdapter.getData().get(doPosition).setIsJoin(1);
                    recommendClubAdapter.notifyItemChanged(doPosition);

                }else if(doPosition>=0&&joinIndex==1){
                    hotClubAdapter.getData().get(doPosition).setIsJoin(1);
                    hotClubAdapter.notifyItemChanged(doPosition);
                }

                doPosition = -1;
                ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                // Both broadcasts go out after every successful join so listeners elsewhere learn
                // of the new membership.
                getActivity().sendBroadcast(new Intent(ClubMainAct.receiver_tag).putExtra(ClubMainAct.receiver_valuesType, 1));
                getActivity().sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                break;
            case 4:
                if(doPosition>=0&&joinIndex==0){
                    // A join that went through the notice screen is marked with isJoin 2, while a
                    // direct join is marked with 1.
                    recommendClubAdapter.getData().get(doPosition).setIsJoin(2);
                    recommendClubAdapter.notifyItemChanged(doPosition);

                }else if(doPosition>=0&&joinIndex==1){
                    hotClubAdapter.getData().get(doPosition).setIsJoin(2);
                    hotClubAdapter.notifyItemChanged(doPosition);
                }
                doPosition = -1;
                ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                getActivity().sendBroadcast(new Intent(ClubMainAct.receiver_tag).putExtra(ClubMainAct.receiver_valuesType, 1));
                getActivity().sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                break;
        }
    }

    @Override
    public void Exception(int actionId, String exception) {

    }

    @Override
    public void Failed(int actionId, int httpStatus) {

    }

    @Override
    public void requestOtherInit() {
        // Hides the pull-to-refresh spinner.
        srlRefresh.setRefreshing(false);
    }

    /**
     * A null infobean leaves both lists, their visibility and doPosition as they were.
     */
    private void setInitData(JSONObject infobean) {
        if (infobean != null) {
            srlRefresh.setVisibility(View.VISIBLE);
            doPosition = -1;
            // evenLeague fills the recommended row and oddLeague fills the hot list; each is
            // reparsed from its JSON text into League objects.
            JSONArray evenLeague = infobean.getJSONArray("evenLeague");
            List<League> leagues = JSON.parseArray(evenLeague.toJSONString(), League.class);
            recommendClubAdapter.setNewData(leagues);

            JSONArray oddLeagueArray = infobean.getJSONArray("oddLeague");
            List<League> oddLeague = JSON.parseArray(oddLeagueArray.toJSONString(), League.class);
            hotClubAdapter.setNewData(oddLeague);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.ll_more_club)
    public void onClick(View view) {
        // Only the more-clubs row is handled; it opens ClubMainAct.
        switch (view.getId()) {
            case R.id.ll_more_club:
                Intent intent = new Intent(getActivity(), ClubMainAct.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void refreshInit() {

    }

    public void sentJoinRequest(int position, League league) {
        // needVerifyWhenJoin 0 means the join is posted at once as action 3; any other value asks
        // for a notice first.
        if (league.getNeedVerifyWhenJoin() == 0) {
            doPosition = position;
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("leagueID", "" + league.getLeagueID());
            okHttpActionHelper.post(3, ParamsUtils.leagueJoin, pa, this);
        } else {
            Intent intent = new Intent(getActivity(), RequestNoticeAct.class);
            // Request code 10 is the one onActivityResult checks.
            startActivityForResult(intent, 10);
            // doPosition and leagueTemp stay set while the notice screen is open; a cancelled
            // screen leaves them until the next list load resets doPosition.
            doPosition = position;
            leagueTemp=league;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 10 with a non-null notice and a stored league goes on to
        // post action 4.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if (data != null) {
                String notice = data.getStringExtra(ExtraUtils._Notice);
                if(notice!=null){
                    if(leagueTemp!=null){
                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                        pa.put("leagueID", "" + leagueTemp.getLeagueID());
                        // The notice typed on the request screen is sent as the introduction
                        // parameter.
                        pa.put("introduction", ""+notice);
                        okHttpActionHelper.post(4, ParamsUtils.leagueJoin, pa, this);
                    }

                }
            }
        }
    }
}
