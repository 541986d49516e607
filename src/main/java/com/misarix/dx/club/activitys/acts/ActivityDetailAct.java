/*
 * Shows one club activity with its host club and signed-up members, and lets a logged-in user sign
 * up, cancel a sign-up or join the club. onCreate binds the views; init then reads the activity id
 * from the intent, prepares the member list and picture grid, and posts the detail request. Every
 * post carries an action id that Success switches on: 1 hands the reply to setData, which fills
 * the views, keeps the activity and club in baseActivity and baseLeague, and lets
 * initActivityState pick the bottom button's label and colour; 2 and 100 (club join) and 3
 * (sign-up cancel) send refresh broadcasts. onClick reads the same two fields, so the bottom
 * button ignores taps until a detail reply has arrived.
 */
package com.misarix.dx.club.activitys.acts;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.adapters.leagueDetailMemberAdapter;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.club.league.acts.ClubMoreDetailAct;
import com.misarix.dx.club.league.acts.RequestNoticeAct;
import com.misarix.dx.club.models.League;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.club.models.LeagueMember;
import com.misarix.dx.club.views.HorizontalItemDecoration;
import com.misarix.dx.club.views.MyEditAlert;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ExtraUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.ImageDetail;
import com.misarix.dx.view.CircularImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityDetailAct extends NetWorkBaseAct {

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

    /**
     * Action string this screen registers its receiver under in init, and also sends with type 2
     * after a club join or a cancel succeeds.
     */
    public static String receiver_tag = "ActivityDetailActReceiver";
    /**
     * Intent extra key that init reads the activity id from; callers must put an int under it.
     */
    public static final String EXTRA_ACTIVITYID = "activityId";
    /**
     * Stays -1 when the intent lacks the extra, and in that case is sent to the server as the text
     * -1.
     */
    int activityId = -1;
    /**
     * Applied to server times after they are turned from seconds into milliseconds; the pattern
     * gives month, day, hour and minute, with no year.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Holds -1 until a club has been loaded; taps on the club row do nothing while it does.
     */
    int leagueId = -1;
    leagueDetailMemberAdapter adapter;
    CommonAdapter<String> picAdapter;
    @InjectView(R.id.detailEnroolCommit)
    TextView detailEnroolCommit;
    @InjectView(R.id.scroll)
    ScrollView scroll;
    /**
     * The activity and club from the last detail reply. Both are null until setData stores them,
     * and the bottom button's handling reads them.
     */
    LeagueCampaign baseActivity;
    League baseLeague;
    MyEditAlert editAlert;
    @InjectView(R.id.detailTel)
    TextView detailTel;
    /**
     * Contact number from the last reply; the dial tap does nothing while it is empty.
     */
    private String tel="";
    /**
     * Request code shared by joinLeague's startActivityForResult and the check in
     * onActivityResult.
     */
    private int JoinReasonResult = 10;
    @InjectView(R.id.detailNotice)
    TextView detailNotice;

    /**
     * Registered in init and unregistered in onDestroy.
     */
    BaseReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activity_detail);
        // Views must be bound before init, which pads topLayout and configures detailJoinRecycler
        // and detailPicGrid.
        ButterKnife.inject(this);


        init();
    }


    /**
     * The order matters: the request helper and both adapters are set before initData posts,
     * because the reply goes to setData, which fills adapter and picAdapter.
     */
    private void init() {

        // okHttpActionHelper is the inherited field that every post in this class goes through.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        editAlert = new MyEditAlert(this);

        // When ZhUtils.isCanChenjin() holds, the top bar gets top padding equal to
        // ZhUtils.getStatusBarHeight2, so its content starts below that height.
        if (ZhUtils.isCanChenjin()) {
            topLayout.setPadding(0, ZhUtils.getStatusBarHeight2(this), 0, 0);
        }
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra(EXTRA_ACTIVITYID, -1);
        }
        receiver = ZhUtils.initReceiver(this, receiver_tag);

        initRecycler();

        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }


    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Hides the progress dialog that joinLeague and quitActivityRequest open with showDialog.
        stopDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecycler() {
        // Members scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailJoinRecycler.setLayoutManager(manager);

        adapter = new leagueDetailMemberAdapter(this);
        detailJoinRecycler.setAdapter(adapter);
        detailJoinRecycler.addItemDecoration(new HorizontalItemDecoration(this, 4));


        // Starts with no data; setData supplies the picture names from showImgs.
        picAdapter = new CommonAdapter<String>(this, null, R.layout.liu_activitydetail_pic_item) {
            @Override
            public void convert(final ViewHolder helper, String item) {

                // Each item is a file name appended to a fixed image host prefix, the same prefix
                // setData uses for the cover and the club logo.
                ImageLoadHelper.loadPic(mContext, "http://image.sportsapp.example/app/" + item, (ImageView) helper.getView(R.id.itemImg));
                helper.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActivityDetailAct.this, ImageDetail.class);
                        // Passes the whole list and the tapped position so ImageDetail can open at
                        // that picture. setData always stores an ArrayList, so the cast holds for
                        // the data it supplies.
                        intent.putExtra("data", (ArrayList) picAdapter.getmDatas());
                        intent.putExtra("index", helper.getPosition());
                        startActivity(intent);
                    }
                });
            }
        };
        detailPicGrid.setAdapter(picAdapter);
    }


    /**
     * Logged-in users get a request map built for login and others one without. Either way the
     * activity id goes as decimal text, and action id 1 routes the reply to setData through
     * Success.
     */
    public void initData() {

        HashMap<String, String> pa;
        if (MyApplication.getInstance().isLogin()) {
            pa = ZhUtils.getLoginRequestMap(true);

        } else {
            pa = ZhUtils.getLoginRequestMap(false);
        }
        pa.put("activityID", activityId + "");
        okHttpActionHelper.post(1, ParamsUtils.activityDetail, pa, this);
    }

    @Override
    @OnClick({R.id.topLeft, R.id.detailRight, R.id.detailTel, R.id.detailJoinShowAll, R.id.detailLeaguell,R.id.detailLeagueCommit,R.id.detailEnroolCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topLeft:
                MyApplication.getInstance().removeAct(this);
                break;
            case R.id.detailTel:
                if (!TextUtils.isEmpty(tel)){
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhone);
                }

                break;
            case R.id.detailJoinShowAll:
                startActivity(new Intent(this, ActivityMemberAct.class).putExtra("activityId", activityId));
                break;
            case R.id.detailLeaguell:
                // leagueId stays -1 until setData has loaded a club, so the tap is ignored before
                // that.
                if (leagueId == -1)
                    return;
                startActivity(new Intent(this, ClubMoreDetailAct.class).putExtra("_leagueId", leagueId));
                break;
            case R.id.detailLeagueCommit:
               // Guests go to the login screen. Logged-in users go through joinLeague with no
               // reason, which first opens the reason screen when the club needs approval.
               if (MyApplication.getInstance().isLogin()) {
                   joinLeague(null);
               }else{
                       startActivity( new Intent(this, LoginAct.class));
                   }
                break;
            case R.id.detailEnroolCommit:
                // There is nothing to act on before the detail reply has arrived.
                if (baseActivity == null){
                    return;
                }
              if (MyApplication.getInstance().isLogin()) {

                  // Only statuses 1 (sign-up open) and 2 (full) act on a tap; any other status
                  // falls through and the tap does nothing.
                  switch (baseActivity.getStatus()){
                      case 1:
                          // An open value above zero lets any logged-in user reach the sign-up
                          // form, which is opened with this activity id when they are not signed
                          // up yet (isJoin 0).
                          if (baseActivity.getOpen().intValue()> 0){
                              if (baseActivity.getIsJoin().intValue() == 1){//已报名-if
                                  // Cancelling asks for a reason only for a paid activity. A price
                                  // of 25 goes to quitActivity(v, true) and the reason dialog,
                                  // while a null price or 0 cancels at once.
                                  if (baseActivity.getPrice() == null){
                                      quitActivity(v,false);
                                  }else if (baseActivity.getPrice() > 0){
                                      quitActivity(v,true);
                                  }else{
                                      quitActivity(v,false);
                                  }
                              }else if (baseActivity.getIsJoin().intValue() == 0){
                                  startActivity( new Intent(this, ActivitySignUpDetail.class).putExtra("activityId", activityId));
                              }

                          }else{//对俱乐部会员开放    //已报名过社团
                              // For club members this behaves exactly like an open activity.
                              if (baseLeague.getIsJoin() == 1){
                                  if (baseActivity.getIsJoin().intValue() == 1){//已报名-if
                                      if (baseActivity.getPrice() == null){
                                          quitActivity(v,false);
                                      }else if (baseActivity.getPrice() > 0){
                                          quitActivity(v,true);
                                      }else{
                                          quitActivity(v,false);
                                      }
                                  }else if (baseActivity.getIsJoin().intValue() == 0){
                                      startActivity( new Intent(this, ActivitySignUpDetail.class).putExtra("activityId", activityId));
                                  }
                              }else{
                                  // Non-members, including those whose join is still pending (2),
                                  // may still cancel an existing sign-up, but get a toast instead
                                  // of the sign-up form.
                                  if (baseActivity.getIsJoin().intValue() == 1){//已报名-if
                                      if (baseActivity.getPrice() == null){
                                          quitActivity(v,false);
                                      }else if (baseActivity.getPrice() > 0){
                                          quitActivity(v,true);
                                      }else{
                                          quitActivity(v,false);
                                      }
                                  }else if (baseActivity.getIsJoin().intValue() == 0){
                                      ZhUtils.ToastUtils.MyToast(this,"加入社团后报名");
                                  }
                              }

                          }

                          break;
                      case 2:
                          // A full activity still lets a signed-up user cancel, with the same
                          // price rule; everyone else only gets a toast.
                          if (baseActivity.getIsJoin().intValue() == 1){//已报名-if
                              if (baseActivity.getPrice() == null){
                                  quitActivity(v,false);
                              }else if (baseActivity.getPrice() > 0){
                                  quitActivity(v,true);
                              }else{
                                  quitActivity(v,false);
                              }
                          }else if (baseActivity.getIsJoin().intValue() == 0){
                              ZhUtils.ToastUtils.MyToast(this,"名额已满");
                          }
                          break;
                  }
              }else{
                  startActivity( new Intent(this, LoginAct.class));
              }

                break;

        }
    }

    /**
     * The activity, the club and the member list are each optional in the reply and are handled on
     * their own. A null result leaves every view unchanged.
     */
    private void setData(JSONObject result ) {

        if (result != null) {
            // Kept in baseActivity for onClick and initActivityState; a reply without an activity
            // leaves the previous one in place.
            final LeagueCampaign activity = result.getObject("activity", LeagueCampaign.class);
            if (activity != null) {
                baseActivity = activity;

                detailNotice.setText(activity.getActivityNotice());
                ImageLoadHelper.loadPic(this, "http://image.sportsapp.example/app/" + activity.getActivityImg(), detailImg);
                detailTitle.setText(activity.getActivityName());
                // Server times are in seconds, so both are multiplied by 1000 as a long: a start
                // of 3600 becomes 3600000 ms. The label joins start and end with a dash.
                detailTime.setText((dateFormat.format(activity.getActivityStartTime() * 1000l) + "-") + dateFormat.format(activity.getActivityEndTime() * 1000l));
                detailAddress.setText(activity.getAssemblyPlaceStr());
                // A null or non-positive price shows the free label; a price of 25 shows the yen
                // sign followed by ZhUtils.keep2Double of 25.
                if (activity.getPrice() == null || activity.getPrice() <= 0) {
                    detailPrice.setText("免费");
                } else {
                    detailPrice.setText("¥" + ZhUtils.keep2Double(activity.getPrice()));
                }
                // A null count and a zero count both show zero in the join label.
                if (activity.getJoinNum() != null && activity.getJoinNum() > 0) {
                    detailJoinNum.setText("参加(" + activity.getJoinNum() + ")");
                } else {
                    detailJoinNum.setText("参加(0)");
                }

                detailTel.setText(activity.getContactTel());
                // Saved for the dial tap in onClick.
                tel = activity.getContactTel();
                detailIntro.setText(activity.getActivityDesc());

                String imgs = activity.getShowImgs();
                if (imgs != null) {
                    // showImgs is a comma-separated list, so a.jpg,b.jpg yields two grid items; a
                    // null value leaves the grid's current data.
                    String[] split = imgs.split(",");
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        strings.add(split[i]);
                    }
                    picAdapter.setmDatas(strings);
                }


            }

            final League league = result.getObject("league", League.class);
            if (league != null) {
                baseLeague = league;
                ImageLoadHelper.loadPic(this, "http://image.sportsapp.example/app/" + league.getLeagueLogo(), detailLegueImg);
                detailLeagueName.setText(league.getLeagueName());
                detailLeagueContent.setText(league.getLeagueIntro());

                // Enables the club-row tap in onClick.
                leagueId = league.getLeagueID();
                // A join code outside 0 to 2 leaves the join button as the layout or an earlier
                // reply set it.
                switch (league.getIsJoin()) {
                    case 0://0=无关系
                        detailLeagueCommit.setText("加入");
                        detailLeagueCommit.setVisibility(View.VISIBLE);
                        break;
                    case 1://1=已加入
                        detailLeagueCommit.setVisibility(View.GONE);
                        break;
                    case 2://2=待审核
                        detailLeagueCommit.setText("待审核");
                        detailLeagueCommit.setVisibility(View.VISIBLE);
                        break;
                }


            }

            JSONArray members = result.getJSONArray("members");
            if (members != null) {

                // The array is turned back into JSON text and parsed into typed members. The
                // show-all arrow appears only when at least one member is present.
                List<LeagueMember> leagueMembers = JSON.parseArray(members.toJSONString(), LeagueMember.class);
                if (leagueMembers != null && leagueMembers.size() > 0) {
                    detailJoinShowAll.setVisibility(View.VISIBLE);
                } else {
                    detailJoinShowAll.setVisibility(View.GONE);
                }
                adapter.setNewData(leagueMembers);
            }


            // Runs after both fields are stored, and returns at once when no activity has ever
            // been loaded.
            initActivityState();
        }
    }

    /**
     * Picks the bottom button's text, colour and visibility from the activity status. Every case
     * that shows the button also pads the bottom of the scroll view by 40dp, so the last content
     * can scroll clear of it. Statuses 0, 6, 7 and any unlisted value leave both the button and
     * the padding untouched.
     */
    private void initActivityState() {
        if (baseActivity == null)
            return;

        int dip2px = ZhUtils.DimenTrans.dip2px(this, 40);
        switch (baseActivity.getStatus()) {
            case 0:     //活动审核中
                break;
            case 1:     //活动报名中
                // Open activity: signed-up users see the cancel label and others the sign-up
                // label, both in orange.
                if (baseActivity.getOpen().intValue() > 0) {//公开活动
                    scroll.setPadding(0, 0, 0, dip2px);
                    if (baseActivity.getIsJoin().intValue() == 1){
                        detailEnroolCommit.setText("取消报名");
                        detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));
                    }else if (baseActivity.getIsJoin().intValue() == 0){
                        detailEnroolCommit.setText("报名");
                        detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));
                    }

                    detailEnroolCommit.setVisibility(View.VISIBLE);
                } else {
                    // Relies on baseLeague having been set by the same response; pending (2)
                    // counts as not a member until signed up, as on tap.
                    if (baseLeague.getIsJoin() == 0 || baseLeague.getIsJoin() == 2 && baseActivity.getIsJoin().intValue() == 0) {
                        scroll.setPadding(0, 0, 0, dip2px);
                        detailEnroolCommit.setText("加入社团后报名");
                        detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                        detailEnroolCommit.setVisibility(View.VISIBLE);
                    } else {
                        scroll.setPadding(0, 0, 0, dip2px);
                        if (baseActivity.getIsJoin().intValue() == 1){
                            detailEnroolCommit.setText("取消报名");
                            detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));
                        }else if (baseActivity.getIsJoin().intValue() == 0){
                            detailEnroolCommit.setText("报名");
                            detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));
                        }
                        detailEnroolCommit.setVisibility(View.VISIBLE);
                    }

                }

                break;
            case 2:     //活动名额已满
                // A full activity keeps an orange cancel button for users already signed up;
                // everyone else sees a grey full label.
                if (baseActivity.getIsJoin().intValue() == 1){
                    detailEnroolCommit.setText("取消报名");
                    detailEnroolCommit.setBackgroundColor(Color.parseColor("#f95e00"));
                }else if (baseActivity.getIsJoin().intValue() == 0){
                    detailEnroolCommit.setText("名额已满");
                    detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                }

                scroll.setPadding(0, 0, 0, dip2px);
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 3:     //活动报名截止
                // Statuses 3, 4, 5 and 8 only show a grey label, and onClick has no branch for
                // them.
                scroll.setPadding(0, 0, 0, dip2px);
                detailEnroolCommit.setText("报名已截止");
                detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 4:     //活动进行中
                scroll.setPadding(0, 0, 0, dip2px);
                detailEnroolCommit.setText("活动进行中");
                detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 5:     //活动已结束
                scroll.setPadding(0, 0, 0, dip2px);
                detailEnroolCommit.setText("活动已结束");
                detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;
            case 6:     //活动被禁用
                break;
            case 7:     //活动被删除
                break;
            case 8:     //已申请取消报名
                scroll.setPadding(0, 0, 0, dip2px);
                detailEnroolCommit.setText("已申请取消报名");
                detailEnroolCommit.setBackgroundColor(Color.parseColor("#c4c3c2"));
                detailEnroolCommit.setVisibility(View.VISIBLE);
                break;

        }


    }


    /**
     * Acts only when the user has no relation to the club (0); members and pending users get
     * nothing. A club that takes members without approval is joined at once through action 2. A
     * club that needs approval first opens RequestNoticeAct with reason null; onActivityResult
     * then calls back here with the entered text, which is posted as the introduction under action
     * 100. Any other approval value does nothing.
     */
    private void joinLeague(String reason) {
        if (baseLeague.getIsJoin() == 0){
            if (baseLeague.getNeedVerifyWhenJoin() == 0){

                showDialog();
                HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                pa.put("leagueID", leagueId + "");
                okHttpActionHelper.post(2, ParamsUtils.leagueJoin, pa, this);
            }
            else if(baseLeague.getNeedVerifyWhenJoin() == 1){
                if (reason == null){
                    startActivityForResult(new Intent(this, RequestNoticeAct.class),JoinReasonResult);
                }else{
                    showDialog();
                    HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                    pa.put("leagueID", leagueId + "");
                    pa.put("introduction", "" + reason);
                    okHttpActionHelper.post(100, ParamsUtils.leagueJoin, pa, this);
                }
            }



        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the reason screen counts. A missing intent or extra sends no
        // request, so the user stays outside the club.
        if (resultCode == RESULT_OK && requestCode == JoinReasonResult) {
                if (data != null) {
                    String extra = data.getStringExtra(ExtraUtils._Notice);
                    if (extra != null)
                        joinLeague(extra);
                }
        }
    }


    private void quitActivity(View v, boolean res) {
        if (res) {
            // init already made one, so this only guards a null field.
            if (editAlert == null) {
                editAlert = new MyEditAlert(this);
            }
            // The confirm listener reads the text box when it is tapped. Blank or all-space input
            // shows a toast and leaves the dialog open; other text is trimmed, passed to
            // quitActivityRequest, and the dialog is closed.
            editAlert.show(v, "取消报名", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et = (EditText) editAlert.dialog.findViewById(R.id.simple_simpleEdit);
                    if (TextUtils.isEmpty(et.getText().toString().trim())) {
                        ZhUtils.ToastUtils.MyToast(ActivityDetailAct.this, "请说明一下您取消报名的理由吧");
                    } else {
                        quitActivityRequest(et.getText().toString().trim());
                        editAlert.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAlert.dismiss();
                }
            }, "确定", "取消", 0, "请说明一下您取消报名的理由吧", 3, 300);

        }else{
            // Free activities cancel at once, without a reason.
            quitActivityRequest(null);

        }
    }

    /**
     * quitReason is left out entirely when no reason is given. Action id 3 makes Success show the
     * server message and broadcast a refresh.
     */
    private void quitActivityRequest(String s) {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("activityID", activityId + "");
        if (s != null){
            pa.put("quitReason", s + "");
        }

        okHttpActionHelper.post(3, ParamsUtils.activityQuit, pa, this);
    }


    @Override
    protected void Success(int actionId, JSONObject object) {
        // The message is read for every reply but only shown after a cancel.
        String msg = object.getString("message");
        JSONObject result;
        switch (actionId) {
            case 1:
                // A reply without infobean gives null, which setData ignores.
                result = object.getJSONObject("infobean");
                setData(result);
                break;
            case 2:
            case 100:
                // A successful join notifies the club list, a receiver named
                // NetWorkFragmentReceiver, the club detail screen and this screen, the last two
                // with type 2; what gets refreshed is up to those receivers.
                sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                sendBroadcast(new Intent(ClubDetailAct.receiver_tag).putExtra("type", 2));
                sendBroadcast(new Intent(receiver_tag).putExtra("type",2));
                break;
            case 3:
                sendBroadcast(new Intent(receiver_tag).putExtra("type",2));
                if (msg != null)
                    ZhUtils.ToastUtils.MyToast(this, msg);
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }
}
