/*
 * Shows one league's details: a header with logo, name, member count and introduction, plus a
 * horizontal strip of members. The "_leagueId" extra selects the league; when it is present, one
 * request (action 1) fetches everything, and onActionSuccess hands the reply's infobean object to
 * setData, which fills the header and the member adapter. Tapping the show-all image opens
 * ClubMemberAllAct2 for the same league.
 */
package com.brilevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.Views.HorizontalItemDecoration;
import com.brilevia.adapters.leagueDetailMemberAdapter;
import com.brilevia.models.League;
import com.brilevia.models.LeagueMember;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ClubMoreDetailAct extends BaseAct implements OnActionListener {
    @InjectView(R.id.clubmMoreDetailToolBar)
    MyToolBar mToolBar;
    @InjectView(R.id.bg)
    ImageView bg;
    @InjectView(R.id.legueImg)
    CircularImage legueImg;
    @InjectView(R.id.leagueName)
    TextView leagueName;
    @InjectView(R.id.leagueNum)
    TextView leagueNum;
    @InjectView(R.id.leagueMembersRecycler)
    RecyclerView leagueMembersRecycler;
    @InjectView(R.id.showAllPeople)
    ImageView showAllPeople;
    @InjectView(R.id.leagueIntr)
    TextView leagueIntr;
    /**
     * -1 means no league was passed; init then skips the request and the screen keeps its layout
     * defaults.
     */
    int leagueId = -1;
    leagueDetailMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_more_detail);
        butterknife.ButterKnife.inject(this);
        init();
    }

    private void init() {
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ClubMoreDetailAct.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            leagueId = intent.getIntExtra("_leagueId", -1);
        }
        // The adapter is built before any request is sent, since setData writes to it when the
        // reply arrives.
        initRecycler();
        if (leagueId != -1) {
            initData();
        }
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        leagueMembersRecycler.setLayoutManager(manager);
        adapter = new leagueDetailMemberAdapter(this);
        leagueMembersRecycler.addItemDecoration(new HorizontalItemDecoration(this, 4));
        leagueMembersRecycler.setAdapter(adapter);
    }

    private void initData() {
        HashMap<String, String> pa = new HashMap<>();
        pa.put("leagueID", leagueId + "");
        ActionHelper.request(1, 1, "http://clubapi.sports.example/", ParamsUtils.leagueDetail, pa, this);
    }

    @OnClick(R.id.showAllPeople)
    public void onClick() {
        // Passes leagueId under the same "_leagueId" key that ClubMemberAllAct2 reads, so the full
        // list is for this league; if leagueId is still -1, that activity sends no request.
        startActivity(new Intent(this, ClubMemberAllAct2.class).putExtra("_leagueId", leagueId));
    }

    /**
     * Fills the screen from the reply's infobean; a null object changes nothing, and each of its
     * two parts, "league" and "leagueMembers", is applied only when present, so one can update
     * without the other.
     */
    private void setData(JSONObject result) {
        if (result != null) {
            League league = result.getObject("league", League.class);
            if (league != null) {
                // The logo is loaded from a fixed base address plus the league's logo name, into
                // the circular image.
                imageLoader.displayImage("http://image.sports.example/app/" + league.getLeagueLogo(), legueImg);
                leagueName.setText(league.getLeagueName());
                // The count goes inside parentheses after the label text, so a joinNum of 12 ends
                // the label with (12).
                leagueNum.setText("成员(" + league.getJoinNum() + ")");
                leagueIntr.setText(league.getLeagueIntro());
                mToolBar.setTitle(league.getLeagueName());
            }
            JSONArray array = result.getJSONArray("leagueMembers");
            if (array != null) {
                List<LeagueMember> leagueMembers = JSON.parseArray(array.toJSONString(), LeagueMember.class);
                // The show-all button appears only when at least one member came back; an empty
                // array hides it, and a null array leaves its earlier visibility.
                if (leagueMembers != null && leagueMembers.size() > 0) {
                    showAllPeople.setVisibility(View.VISIBLE);
                } else {
                    showAllPeople.setVisibility(View.GONE);
                }
                adapter.setNewData(leagueMembers);
            }
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                // Any status other than 200 shows the server's message as a toast, when one is
                // given, and leaves the screen as it was.
                if (status == 200) {
                    JSONObject result = object.getJSONObject("infobean");
                    setData(result);
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(this, msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String exception) {

    }
}
