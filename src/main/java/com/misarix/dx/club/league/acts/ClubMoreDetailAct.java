/*
 * Shows a league's detail page: the league id comes from the launching intent, three horizontal
 * lists are prepared, and a detail request is posted with action id 1. Success hands the
 * response's "infobean" object to setData, which fills the header, sport tags, picture strip,
 * member list and certification label. The memberRole value from that response is shared state: 0
 * shows the edit button, lets the edit and certification clicks navigate, and picks the owner
 * wording in initStatus. A receiver is registered during setup and unregistered in onDestroy.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.card.adapters.CardDetailCategoryAdapter;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.adapters.PicAdapter;
import com.misarix.dx.club.adapters.leagueDetailMemberAdapter;
import com.misarix.dx.club.models.League;
import com.misarix.dx.club.models.LeagueMember;
import com.misarix.dx.club.views.HorizontalItemDecoration;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.ImageDetail;
import com.misarix.dx.view.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubMoreDetailAct extends NetWorkBaseAct {
    /**
     * Used as the tag for the receiver that ZhUtils.initReceiver registers for this screen.
     */
    public static final String receiverTag = "ClubMoreDetailAct";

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
    @InjectView(R.id.authIcon)
    ImageView authIcon;
    @InjectView(R.id.authText)
    TextView authText;
    @InjectView(R.id.sportList)
    RecyclerView sportList;
    @InjectView(R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.picsList)
    RecyclerView picsList;
    @InjectView(R.id.telTv)
    TextView telTv;

    /**
     * -1 means the intent carried no league id, in which case no detail request is sent.
     */
    int leagueId = -1;

    leagueDetailMemberAdapter adapter;
    BaseReceiver receiver;

    /**
     * Assigned only when a response contains a league object, so it stays null until then and the
     * certification click does nothing while it is null.
     */
    League league;
    @InjectView(R.id.telLayout)
    LinearLayout telLayout;

    CardDetailCategoryAdapter chooseAdapter;
    PicAdapter picAdapter;
    /**
     * Starts at 0, the same value the code treats as the editing role, until setData overwrites it
     * with the response value.
     */
    int memberRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject so the required views exist, and init
        // runs last because it uses the injected fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_more_detail);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        // The helper must be set before initData posts through it, and initRecycler runs before
        // initData so the adapters exist when the response arrives.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ClubMoreDetailAct.this);
            }
        });
        mToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored for any other role; the button text is only set for role 0
                // in setData.
                if (memberRole == 0) {
                    startActivity(new Intent(ClubMoreDetailAct.this, ClubCreateAct.class).putExtra("_leagueId", leagueId));
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which keeps the page from requesting anything.
            leagueId = intent.getIntExtra("_leagueId", -1);
        }
        initRecycler();
        if (leagueId != -1) initData();
        receiver = ZhUtils.initReceiver(this, receiverTag);
    }

    /**
     * Sets up three horizontal lists: league members, sport names and pictures. Load-more is
     * turned off on the sport and picture adapters because each list is filled in one go from the
     * detail response.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leagueMembersRecycler.setLayoutManager(manager);
        adapter = new leagueDetailMemberAdapter(this);
        leagueMembersRecycler.addItemDecoration(new HorizontalItemDecoration(this, 4));
        leagueMembersRecycler.setAdapter(adapter);

        sportList.setHasFixedSize(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        chooseAdapter = new CardDetailCategoryAdapter(this);
        chooseAdapter.setEnableLoadMore(false);
        sportList.setAdapter(chooseAdapter);
        sportList.setLayoutManager(manager1);
        sportList.setHasFixedSize(true);
        sportList.addItemDecoration(new HorizontalItemDe(this, 0, 10));

        LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        picAdapter = new PicAdapter(this);
        picAdapter.setEnableLoadMore(false);
        picsList.setAdapter(picAdapter);
        picsList.setLayoutManager(manager2);
        picsList.setHasFixedSize(true);
        picsList.addItemDecoration(new HorizontalItemDe(this, 8, 10));
        picAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(ClubMoreDetailAct.this, ImageDetail.class);
                // The adapter data is cast to ArrayList so the overload taking a Serializable
                // carries the whole picture list, with the tapped position as index.
                intent.putExtra("data", (ArrayList) picAdapter.getData());
                intent.putExtra("index", i);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a progress dialog, adds leagueID to the login request map and posts with action id 1
     * and this activity as callback. Success only handles that id, and requestOtherInit stops the
     * dialog.
     */
    public void initData() {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("leagueID", leagueId + "");
        okHttpActionHelper.post(1, ParamsUtils.leagueDetail, pa, this);
    }

    /**
     * Dispatches by view id: showAllPeople opens the full member list, telLayout dials the shown
     * number, and authLayout opens a certification screen chosen by league status.
     */
    @OnClick({R.id.showAllPeople, R.id.telLayout, R.id.authLayout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showAllPeople:
                startActivity(new Intent(this, ClubMemberAllAct2.class).putExtra("_leagueId", leagueId));
                break;
            case R.id.telLayout:
                // The number is read back from telTv, so it is whatever setData last wrote there,
                // or empty before any response.
                String tel = telTv.getText().toString();
                ZhUtils.callPhone(this, tel);
                break;
            case R.id.authLayout:
                // Requires a loaded league and role 0. Status 0 opens the choice screen with the
                // league id, statuses 1 to 3 pass only the state, status 4 passes both, and any
                // other value does nothing.
                if (league != null && memberRole == 0)
                    switch (league.getStatus()) {
                        case 0:
                            startActivity(new Intent(this, ClubAuthChooseAct.class).putExtra("_leagueId", leagueId));
                            break;
                        case 1:
                            startActivity(new Intent(this, ClubAuthActivity.class).putExtra("state", league.getStatus()));
                            break;
                        case 2:
                            startActivity(new Intent(this, ClubAuthActivity.class).putExtra("state", league.getStatus()));
                            break;
                        case 3:
                            startActivity(new Intent(this, ClubAuthActivity.class).putExtra("state", league.getStatus()));
                            break;
                        case 4:
                            startActivity(new Intent(this, ClubAuthActivity.class).putExtra("state", league.getStatus()).putExtra("_leagueId", leagueId));
                            break;
                        default:
                            break;

                    }
                break;
            default:
                break;
        }
    }

    /**
     * A null result is ignored. memberRole is read first so the toolbar button and initStatus use
     * the current role. fastjson's getIntValue gives 0 for a missing key, so a response without
     * memberRole is treated as role 0.
     */
    private void setData(JSONObject result) {
        if (result != null) {
            // This local league shadows the field, which is only replaced when the response
            // actually has a league, so earlier data is kept otherwise.
            League league = result.getObject("league", League.class);
            memberRole = result.getIntValue("memberRole");
            if (memberRole == 0) {
                mToolBar.setRightBtn("编辑");
            }
            if (league != null) {
                this.league = league;
                telTv.setText(league.getLeagueTel());
                // The logo name from the response is appended to a fixed image prefix before
                // loading.
                ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + league.getLeagueLogo(), legueImg);
                leagueName.setText(league.getLeagueName());
                // For example, a joinNum of 12 yields the label 成员(12).
                leagueNum.setText("成员(" + league.getJoinNum() + ")");
                leagueIntr.setText(league.getLeagueIntro());
                mToolBar.setTitle(league.getLeagueName());

                // Type ids are mapped to names by HelpUtils; the list is hidden when the types are
                // null or map to an empty list.
                if (league.getSportTypes() != null) {
                    ArrayList<String> list = HelpUtils.getSportTypeNameById(league.getSportTypes());
                    chooseAdapter.setNewData(list);
                    if (list.size() > 0) sportList.setVisibility(View.VISIBLE);
                    else sportList.setVisibility(View.GONE);
                } else {
                    sportList.setVisibility(View.GONE);

                }

                String showImages = league.getShowImages();
                if (showImages != null && !TextUtils.isEmpty(showImages)) {
                    // Pictures arrive as one comma-separated string, so "a.jpg,b.jpg" gives two
                    // items. String.split drops trailing empty pieces, so "a.jpg," gives just one.
                    String[] split = showImages.split(",");
                    ArrayList<String> pics = new ArrayList<>();
                    for (String s : split) {
                        pics.add(s);
                    }
                    picsList.setVisibility(View.VISIBLE);
                    picAdapter.setNewData(pics);
                } else picsList.setVisibility(View.GONE);
                // Runs after memberRole has been set, so the label wording matches the role from
                // the same response.
                initStatus(league.getStatus());
            }
            // Members are handled separately from the league, so a missing array leaves the member
            // list and showAllPeople as they were, while an empty array hides showAllPeople.
            JSONArray array = result.getJSONArray("leagueMembers");
            if (array != null) {
                List<LeagueMember> leagueMembers = JSON.parseArray(array.toJSONString(), LeagueMember.class);
                if (leagueMembers != null && leagueMembers.size() > 0)
                    showAllPeople.setVisibility(View.VISIBLE);
                else showAllPeople.setVisibility(View.GONE);
                adapter.setNewData(leagueMembers);
            }
        }
    }

    /**
     * A null status is treated as 0. Role 0 gets wording aimed at the club's own side and an
     * underlined prompt for status 0, while other roles get neutral wording. Values outside 0 to 4
     * leave the icon and text unchanged.
     */
    private void initStatus(Integer status) {
        if (status == null) status = 0;
        if (memberRole == 0) {
            switch (status) {
                case 0:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_unsel);
                    authText.setText("还没认证？去认证");
                    // Only the underline flag is added here. The other branches clear
                    // it so an underline left from status 0 disappears.
                    authText.getPaint().setFlags(authText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
                    break;
                case 1:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_unsel);
                    authText.setText("社团认证中");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case 2:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_sel);
                    authText.setText("社团已通过示例平台个人认证");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case 3:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_enterprise_sel);
                    authText.setText("社团已通过示例平台企业认证");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case 4:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_unsel);
                    authText.setText("社团认证失败");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                default:
                    break;
            }
        } else {
            switch (status) {
                case 0:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_unsel);
                    authText.setText("此社团尚未认证");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case 1:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_unsel);
                    authText.setText("此社团认证中");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case 2:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_sel);
                    authText.setText("此社团已通过示例平台个人认证");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case 3:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_enterprise_sel);
                    authText.setText("此社团已通过示例平台企业认证");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case 4:
                    authIcon.setImageResource(R.mipmap.club_ic_certification_persion_unsel);
                    authText.setText("此社团认证失败");
                    authText.getPaint().setFlags(authText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // The "infobean" object may be absent, and setData ignores a null.
                JSONObject result = object.getJSONObject("infobean");
                setData(result);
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
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog opened in initData.
        stopDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that init registered.
        unregisterReceiver(receiver);
    }
}
