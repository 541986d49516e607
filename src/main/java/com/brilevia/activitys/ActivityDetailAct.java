/*
 * Shows one activity's details, using the activity id read from the launching intent. init
 * registers a broadcast receiver, sets up the horizontal member list and the picture grid, and
 * then requests the detail data. Three requests (detail, join league, quit activity) all report
 * back through onActionSuccess, which tells them apart by action id. setData stores tel, leagueId,
 * canEnrool and activityStatus from the detail reply, and onClick reads those fields to pick what
 * each tap does. A broadcast on receiver_tag reloads the data, and a successful quit sends that
 * broadcast itself.
 */
package com.brilevia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.Views.HorizontalItemDecoration;
import com.brilevia.adapters.leagueDetailMemberAdapter;
import com.brilevia.models.League;
import com.brilevia.models.LeagueCampaign;
import com.brilevia.models.LeagueMember;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.dx.liu.arena.activitys.ImageDetail;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.CommonAdapter;
import com.misarix.dx.dx.liu.views.SpreadGridView;
import com.misarix.dx.dx.liu.views.ViewHolder;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ActivityDetailAct extends BaseAct implements OnActionListener {
    @InjectView(R.id.detailImg)
    ImageView detailImg;
    @InjectView(R.id.detailTitle)
    TextView detailTitle;
    @InjectView(R.id.detailTime)
    TextView detailTime;
    @InjectView(R.id.detailAddress)
    TextView detailAddress;
    @InjectView(R.id.detailPrice)
    TextView detailPrice;
    @InjectView(R.id.detailJoinNum)
    TextView detailJoinNum;
    @InjectView(R.id.detailJoinRecycler)
    RecyclerView detailJoinRecycler;
    @InjectView(R.id.detailJoinShowAll)
    ImageView detailJoinShowAll;
    @InjectView(R.id.detailLegueImg)
    CircularImage detailLegueImg;
    @InjectView(R.id.detailLeagueName)
    TextView detailLeagueName;
    @InjectView(R.id.detailLeagueContent)
    TextView detailLeagueContent;
    @InjectView(R.id.detailLeagueCommit)
    TextView detailLeagueCommit;
    @InjectView(R.id.detailIntro)
    TextView detailIntro;
    @InjectView(R.id.detailPic)
    TextView detailPic;
    @InjectView(R.id.detailPicGrid)
    SpreadGridView detailPicGrid;
    @InjectView(R.id.topLeft)
    LinearLayout topLeft;
    @InjectView(R.id.topTitle)
    TextView topTitle;
    @InjectView(R.id.detailRight)
    LinearLayout detailRight;
    @InjectView(R.id.topLayout)
    LinearLayout topLayout;
    @InjectView(R.id.detailEnroolCommit)
    TextView detailEnroolCommit;
    @InjectView(R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.detailTel)
    TextView detailTel;


    leagueDetailMemberAdapter adapter;
    RefreshReceiver refreshReceiver;
    /**
     * The action string that RefreshReceiver listens for. It is public so other screens can send a
     * broadcast that makes this screen reload.
     */
    public static String receiver_tag = ActivityDetailAct.class.getSimpleName() + "Receiver";
    /**
     * Extra key holding the refresh type. A broadcast without this key reads as type 0, which
     * means reload.
     */
    public static String receiver_valuesType = "type";

    /**
     * Called once from init. The receiver it registers is unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_tag);
        registerReceiver(refreshReceiver, intentFilter);
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only receiver_tag, so this check passes for every delivered
            // intent.
            if (intent.getAction().equals(receiver_tag)) {
                int receiver_type = intent.getIntExtra(receiver_valuesType, 0);
                // Only type 0 is handled. Any other int value is ignored, so the broadcast does
                // nothing.
                switch (receiver_type) {
                    case 0:
                        initData();
                        break;
                }
            }
        }

    }


    DisplayImageOptions options;
    ImageLoader imageLoader;
    CommonAdapter<String> picAdapter;

    /**
     * Intent extra key for the activity id. It is also used when starting the member list and
     * sign-up screens.
     */
    public static final String EXTRA_ACTIVITYID = "activityId";
    /**
     * Stays -1 when the intent has no id. The detail request is then still sent, with activityID
     * "-1".
     */
    int activityId = -1;
    /**
     * Times from the server are in seconds and are multiplied by 1000 before formatting. For
     * example, 3600 becomes 3600000 ms.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activity_detail);
        ButterKnife.inject(this);
        init();
    }

    /**
     * The order matters. imageLoader must be set before the picture adapter can display images.
     * The adapters must exist before initData's reply reaches setData, which calls
     * picAdapter.setmDatas and adapter.setNewData.
     */
    private void init() {
        imageLoader = ImageLoader.getInstance();
        // Adds top padding equal to the status bar height whenever ZhUtils.isCanChenjin is true.
        if (ZhUtils.isCanChenjin())
            topLayout.setPadding(0, ZhUtils.getStatusBarHeight2(this), 0, 0);
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra(EXTRA_ACTIVITYID, -1);
        }
        initReceiver();
        initRecycler();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initReceiver.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The member list scrolls horizontally. The picture grid starts with no data and is filled
     * later by setData.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        detailJoinRecycler.setLayoutManager(manager);
        adapter = new leagueDetailMemberAdapter(this);
        detailJoinRecycler.setAdapter(adapter);
        detailJoinRecycler.addItemDecoration(new HorizontalItemDecoration(
                ActivityDetailAct.this, 4));
        picAdapter = new CommonAdapter<String>(ActivityDetailAct.this, null, R.layout.liu_activitydetail_pic_item) {
            @Override
            public void convert(final ViewHolder helper, String item) {
                // Each grid item is a relative image path, appended to the image host prefix.
                imageLoader.displayImage("http://image.sportsclub.example/app/" + item, (ImageView) helper.getView(R.id.itemImg));
                helper.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActivityDetailAct.this, ImageDetail.class);
                        // Sends the whole picture list along with the tapped position, so the
                        // viewer can open at that image. The cast holds because setData always
                        // supplies an ArrayList.
                        intent.putExtra("data", (ArrayList<String>) picAdapter.getmDatas());
                        intent.putExtra("index", helper.getPosition());
                        startActivity(intent);
                    }
                });
            }
        };
        detailPicGrid.setAdapter(picAdapter);

    }


    /**
     * Sends the detail request with action id 1. The user id and session token are added only when
     * logged in, so a logged-out user gets the reply without them. The reply goes to the case 1
     * branch of onActionSuccess.
     */
    private void initData() {
        HashMap<String, String> pa = new HashMap<>();
        pa.put("activityID", "" + activityId);
        if (MyApplication.getInstance().isLogin()) {
            pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
            pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        }
        ActionHelper.request(
                1,
                1,
                "https://clubapi.sportsclub.example/",
                ParamsUtils.activityDetail,
                pa,
                this
        );
    }

    /**
     * A single handler for every tap, chosen by view id. It reads the state that setData stored,
     * so taps made before the reply arrives see the starting values (tel "", leagueId -1,
     * activityStatus -1).
     */
    @OnClick({R.id.topLeft, R.id.detailTel, R.id.detailJoinShowAll, R.id.detailLeaguell, R.id.detailLeagueCommit, R.id.detailEnroolCommit, R.id.detailRight})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topLeft:
                MyApplication.getInstance().removeAct(this);
                break;
            case R.id.detailTel:
                // tel starts as "" and is set from the reply. The dial screen opens only once a
                // non-empty number has been loaded.
                if (!TextUtils.isEmpty(tel)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.detailJoinShowAll:
                startActivity(new Intent(ActivityDetailAct.this, ActivityMemberAct.class).putExtra(ActivityDetailAct.EXTRA_ACTIVITYID, activityId));
                break;
            case R.id.detailLeaguell:
                // leagueId keeps -1 until a reply with a league arrives. Until then, tapping the
                // league row does nothing.
                if (leagueId != -1)
                    startActivity(new Intent(ActivityDetailAct.this, ClubMoreDetailAct.class).putExtra("_leagueId", leagueId));
                break;
            case R.id.detailLeagueCommit:
                if (MyApplication.getInstance().isLogin()) {
                    joinLeague();
                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }
                break;
            case R.id.detailEnroolCommit:
                if (MyApplication.getInstance().isLogin()) {
                    // Status 1 (sign-up open): an enrolled user (canEnrool 1) cancels, and a user
                    // not enrolled (0) opens the sign-up screen. Status 2: only cancelling is
                    // offered. Any other status, including the starting -1, does nothing on tap.
                    switch (activityStatus) {
                        case 1:
                            if (canEnrool == 1)
                                quitActivity();
                            else if (canEnrool == 0)
                                startActivity(new Intent(ActivityDetailAct.this, ActivitySignUpDetail.class).putExtra(EXTRA_ACTIVITYID, activityId));
                            break;
                        case 2:
                            if (canEnrool == 1)
                                quitActivity();
                            else if (canEnrool == 0) {
                            }
                            break;
                        case 3:

                            break;
                        case 4:

                            break;
                    }
                } else {
                    startActivity(new Intent(this, LoginAct.class));

                }
                break;
            case R.id.detailRight:
                break;
        }
    }

    /**
     * These three fields are set by setData and read by onClick and initActivityState. canEnrool
     * holds the server's isJoin flag, where 1 means already joined.
     */
    int leagueId = -1;
    int canEnrool = 1;
    int activityStatus = -1;

    /**
     * Fills each section only when its part of the reply is present, so a missing activity, league
     * or members entry leaves that section as it was. A null result changes nothing.
     */
    private void setData(JSONObject result) {
        if (result != null) {
            LeagueCampaign campaign = result.getObject("activity", LeagueCampaign.class);
            if (campaign != null) {
                imageLoader.displayImage("http://image.sportsclub.example/app/" + campaign.getActivityImg(), detailImg);
                detailTitle.setText(campaign.getActivityName());

                // Shows a start–end range. Each end is converted from seconds to milliseconds
                // before formatting.
                detailTime.setText(dateFormat.format(campaign.getActivityStartTime() * 1000L)
                        + "-" + dateFormat.format(campaign.getActivityEndTime() * 1000L));
                detailAddress.setText(campaign.getAssemblyPlaceStr());
                // A null, zero or negative price shows the free label. A positive price is shown
                // through keep2Double with a currency sign.
                if (campaign.getPrice() != null && !(campaign.getPrice() <= 0))
                    detailPrice.setText(ZhUtils.keep2Double(campaign.getPrice()) + "￥");
                else
                    detailPrice.setText("免费");
                // A null or non-positive count shows 0 in the join label.
                if (campaign.getJoinNum() != null && campaign.getJoinNum() > 0)
                    detailJoinNum.setText("参加(" + campaign.getJoinNum() + ")");
                else
                    detailJoinNum.setText("参加(0)");
                detailTel.setText(campaign.getContactTel());
                // Stored for the dial action in onClick.
                tel = campaign.getContactTel();
                detailIntro.setText(campaign.getActivityDesc());
                String showImgs = campaign.getShowImgs();

                // The images come as one comma-separated string. For example, "a.jpg,b.jpg" gives
                // two grid items. A null string leaves the grid as it was.
                if (showImgs != null) {
                    String[] db = showImgs.split(",");
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < db.length; i++) {
                        strings.add(db[i]);
                    }
                    picAdapter.setmDatas(strings);
                }
                // Must be set before initActivityState, which reads both fields to pick the button
                // text and color.
                canEnrool = campaign.getIsJoin();
                activityStatus = campaign.getStatus();
                initActivityState();
            }
            League league = result.getObject("league", League.class);
            if (league != null) {
                imageLoader.displayImage("http://image.sportsclub.example/app/" + league.getLeagueLogo(), detailLegueImg);
                detailLeagueName.setText(league.getLeagueName());
                detailLeagueContent.setText(league.getLeagueIntro());
                leagueId = league.getLeagueID();
                // isJoin 0 shows the join button and 1 hides it. Case 2 and any other value leave
                // the button unchanged.
                switch (league.getIsJoin()) {
                    case 0:
                        detailLeagueCommit.setText("加入");
                        detailLeagueCommit.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        detailLeagueCommit.setVisibility(View.GONE);
                        break;
                    case 2:
                        break;
                }
            }


            // Parsed into LeagueMember objects. The show-all icon appears only when at least one
            // member exists, and a null array leaves both the list and the icon unchanged.
            JSONArray members = result.getJSONArray("members");
            if (members != null) {
                List<LeagueMember> leagueMembers = JSON.parseArray(members.toJSONString(), LeagueMember.class);
                if (leagueMembers != null && leagueMembers.size() > 0)
                    detailJoinShowAll.setVisibility(View.VISIBLE);
                else
                    detailJoinShowAll.setVisibility(View.GONE);
                adapter.setNewData(leagueMembers);
            }
        }
    }

    /**
     * Shows the bottom button for statuses 1–5, and each time also adds bottom padding of that
     * button's 40dp height to the scroll view. Any other status, including the starting -1,
     * changes nothing.
     */
    private void initActivityState() {
        int height = ZhUtils.DimenTrans.dip2px(ActivityDetailAct.this, 40);
//        1=报名中，2=人数满，3=报名截止，4=活动进行中，5=活动已结束，
        switch (activityStatus) {
            case 1:
                scroll.setPadding(0, 0, 0, height);
                if (canEnrool == 1) {
                    detailEnroolCommit.setText("取消报名");
                    detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));
                } else if (canEnrool == 0) {
                    detailEnroolCommit.setText("报名");
                    detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));

                }
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Status 2: an enrolled user can still cancel and gets the active color. Otherwise
                // the button shows a grey "full" label.
                if (canEnrool == 1) {
                    detailEnroolCommit.setText("取消报名");
                    detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));
                } else if (canEnrool == 0) {
                    detailEnroolCommit.setText("名额已满");
                    detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                }
                scroll.setPadding(0, 0, 0, height);
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 3:
                scroll.setPadding(0, 0, 0, height);
                detailEnroolCommit.setText("报名已截止");
                detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 4:
                scroll.setPadding(0, 0, 0, height);
                detailEnroolCommit.setText("活动进行中");
                detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 5:
                scroll.setPadding(0, 0, 0, height);
                detailEnroolCommit.setText("活动已结束");
                detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the join-league request with action id 2. It is only called once onClick has checked
     * the user is logged in, since it reads userInfo directly. The loading dialog shown here is
     * closed in any of the three callbacks.
     */
    private void joinLeague() {
        showDialog();
        HashMap<String, String> pa = new HashMap<>();
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        pa.put("leagueID", "" + leagueId);

        ActionHelper.request(
                1,
                2,
                "https://clubapi.sportsclub.example/",
                ParamsUtils.leagueJoin,
                pa,
                this
        );
    }

    /**
     * Sends the cancel-enrollment request with action id 3, using the logged-in user's
     * credentials. The reply is handled in the case 3 branch of onActionSuccess.
     */
    private void quitActivity() {
        showDialog();
        HashMap<String, String> pa = new HashMap<>();
        pa.put("activityID", "" + activityId);
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);

        ActionHelper.request(
                1,
                3,
                "https://clubapi.sportsclub.example/",
                ParamsUtils.activityQuit,
                pa,
                this
        );
    }

    /**
     * Starts empty, so the dial action is skipped until setData stores a number.
     */
    private String tel = "";

    /**
     * Reads status and message from the reply, then branches on the action id passed to
     * ActionHelper.request. Status 200 means success. For actions 2 and 3, status 1100 logs the
     * user out and sends a broadcast on MainReceiver.RECEIVER_TAG.
     */
    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        final String msg = object.getString("message");
        // Every success reply closes the loading dialog after 200 ms, whatever its status or
        // action id. The failure and exception callbacks do the same.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 200);


        switch (actionId) {
            case 1:
                if (status == 200) {
                    // The detail payload is under "infobean". A missing key passes null, and
                    // setData then leaves the screen unchanged.
                    JSONObject result = object.getJSONObject("infobean");
                    setData(result);

                } else {
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, msg);
                }
                break;
            case 2:
                if (status == 200) {
                    // After a successful join, the club screens are told to refresh and the join
                    // button is hidden here without reloading this screen.
                    sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                    sendBroadcast(new Intent(ClubDetailAct.receiver_tag));
                    detailLeagueCommit.setVisibility(View.GONE);
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, msg);

                } else if (status == 1100) {
                    StrUtil.setLogOut(ActivityDetailAct.this);
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, msg);

                } else {
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, msg);
                }
                break;
            case 3:
                if (status == 200) {
                    // The field is set to not enrolled right away, and the broadcast on
                    // receiver_tag carries no type. So RefreshReceiver reads type 0 and calls
                    // initData, which reloads the screen and replaces canEnrool and the button
                    // state with the server's values.
                    canEnrool = 0;
                    sendBroadcast(new Intent(receiver_tag));
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, msg);

                } else if (status == 1100) {
                    StrUtil.setLogOut(ActivityDetailAct.this);
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, msg);
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, msg);
                }
                break;
        }

    }

    /**
     * Closes the dialog after 200 ms without any message. The screen keeps its current data.
     */
    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 200L);
    }

    /**
     * Handled the same as onActionFailed: the dialog closes after 200 ms and no state changes.
     */
    @Override
    public void onActionException(int actionId, String exception) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 200L);
    }
}
