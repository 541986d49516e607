/*
 * Android screen that shows a ranking list for one venue at a time, with popups for venue choice,
 * a menu, team checks, challenge results and team sharing. Setup reads the city id from the intent
 * and requests that city's venues. The first venue returned is selected and its ranking is
 * requested. Every server reply comes back through notifyData, which branches on the reply's type.
 * Fields tie these steps together: saveVenueID is the venue in use, rankingID is the list row last
 * acted on, and isClickMyPartnerInfo tells the team-check reply which action started it.
 */
package com.misarix.dx.langyalist.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.langyalist.adapter.LangyaListAdapter;
import com.misarix.dx.langyalist.adapter.VenueListAdapter;
import com.misarix.dx.langyalist.data.datainfo.GoshareInfo;
import com.misarix.dx.langyalist.data.datainfo.LangyaListInfo;
import com.misarix.dx.langyalist.data.datainfo.StatusInfo;
import com.misarix.dx.langyalist.data.datainfo.VenueListInfo;
import com.misarix.dx.langyalist.data.datareq.ChallengeReq;
import com.misarix.dx.langyalist.data.datareq.GoshareReq;
import com.misarix.dx.langyalist.data.datareq.HasTeamReq;
import com.misarix.dx.langyalist.data.datareq.LangyaListReq;
import com.misarix.dx.langyalist.data.datareq.VenueListReq;
import com.misarix.dx.langyalist.data.datareturn.ChallengeRet;
import com.misarix.dx.langyalist.data.datareturn.GoshareRet;
import com.misarix.dx.langyalist.data.datareturn.HasTeamRet;
import com.misarix.dx.langyalist.data.datareturn.LangyaListRet;
import com.misarix.dx.langyalist.data.datareturn.VenueListRet;
import com.misarix.dx.langyalist.http.HcHttpRequest;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.SupportPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 琅琊榜列表
 */
public class LangyaListAct extends LangyaBaseAct_SSO implements IPopupWindow, LangyaListAdapter.CallBack,VenueListAdapter.VenueCallBack{

    //PopupWindow
    PopupWindow mPop;
    /**
     * Menu popup content; its four text entries route their taps back to onClick.
     */
    View popup;
    /**
     * Rebuilt by initPopup on every tap of the title arrow, so it always binds the venue list
     * current at that moment.
     */
    PopupWindow venuePop;
    View venuePopup;
    /**
     * Built by initGosharePopup before the detail request, so its views exist when the GoshareRet
     * reply fills them.
     */
    PopupWindow gosharePop;
    View gosharePopup;

    //挑战弹窗
    PopupWindow challengePop;
    /**
     * Shown only when a challenge reply carries status 400; other statuses go to the challenge
     * list instead.
     */
    View challengePopup;

    //是否有球队弹窗
    PopupWindow isHasTeamPop;
    /**
     * Team-check popup, built before each team request so the reply can write its message into
     * isHasTeamMessageTv.
     */
    View isHasTeamPopup;
    //TopBar右边图标
    Drawable upRightDrawable;
    /**
     * Swapped on the title arrow: the up image while the venue popup opens, the down image when it
     * closes or a venue is picked.
     */
    Drawable downRightDrawable;
    //PopupWindow弹窗
    TextView challengeRuleTv, myChallengeTv, myPartnerTv, myHistoryTv;

    ListView lvList;
    protected View vNoData;
    /**
     * Bound once to mInfos; replies clear and refill that same list in place, so the adapter never
     * needs rebinding.
     */
    LangyaListAdapter mAdapter;
    LayoutInflater layoutInflater;

    //场馆列表弹窗
    ListView venueListTv;
    /**
     * Bound to vInfos when the venue popup is built; vInfos is replaced by the reply's list
     * object, and that is why the adapter is created fresh on each open.
     */
    VenueListAdapter vAdapter;

    //挑战弹窗
    TextView messageTv;
    TextView challengeTv;
    ImageView closeIv;

    //战队分享弹窗
    TextView teamNameTv;
    ImageView captainIv;
    ImageView partnerIv;
    ImageView captainsexIv;
    ImageView partnersexIv;
    TextView rankingTv;
    TextView venueNameTv;
    TextView cancelTv;
    TextView goshareTv;
    TextView nextStartTimeTv;


    //是否有球队弹窗
    TextView isHasTeamMessageTv;
    TextView setTv;
    //场馆列表总集合
    ArrayList<VenueListInfo> vInfos = new ArrayList<VenueListInfo>();

    //数据集合
    public int cityID;
    /**
     * Ranking rows for the venue in saveVenueID; the city id stored just above comes from the
     * intent and only feeds the venue request.
     */
    ArrayList<LangyaListInfo> mInfos = new ArrayList<LangyaListInfo>();
    /**
     * Holds the statuses from the last challenge reply; only the first entry is read.
     */
    ArrayList<StatusInfo> sInfos = new ArrayList<StatusInfo>();
    /**
     * Team detail from the last GoshareRet reply, used to fill the share popup.
     */
    GoshareInfo goshareInfo = new GoshareInfo();

    //场馆ID
    public int saveVenueID;
    //记录是否初始拉取第一次列表，如果不是则不在刷新数据
    public boolean isFirst = true;
    //记录是否进入我的战队界面
    public boolean isClickMyPartnerInfo = false;

    //球队名称
    String teamName;
    //场馆名称
    String venueName;
    //球队排名
    int ranking;
    //下次开赛时间
    String nextStartTime;

    /**
     * Ranking row id from the last adapter callback; challenge, detail and share requests all send
     * it.
     */
    public int rankingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.langyalist);
        layoutInflater = getLayoutInflater();
        // The intent must carry a "cityID" int extra; initView below sends it with the venue
        // request at once.
        cityID = getIntent().getExtras().getInt("cityID");
        // initView runs before the arrow images are loaded, but those images are only used after a
        // tap or reply, so this order is enough.
        initView();
        //上下 位图
        upRightDrawable = getResources().getDrawable(R.mipmap.btn_list_up);
        // setCompoundDrawables draws with the drawable's own bounds, so the size is set here from
        // its minimum width and height; with no bounds set the arrow would not be visible.
        upRightDrawable.setBounds(0, 0, upRightDrawable.getMinimumWidth(), upRightDrawable.getMinimumHeight());
        downRightDrawable = getResources().getDrawable(R.mipmap.btn_list_down);
        downRightDrawable.setBounds(0, 0, downRightDrawable.getMinimumWidth(), downRightDrawable.getMinimumHeight());
    }

    @Override
    protected void onDestroy() {
        // Each popup is dismissed before the window goes away, because a popup still showing on a
        // destroyed activity leaks its window.
        dismissPop(mPop);
        dismissPop(venuePop);
        dismissPop(gosharePop);
        dismissPop(challengePop);
        dismissPop(isHasTeamPop);
        super.onDestroy();
    }

    /**
     * Popups built lazily may still be null here, so only a built and showing popup is dismissed.
     */
    private void dismissPop(PopupWindow pop) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirst turns false after a challenge is sent or the top-right menu is opened, so coming
        // back from the screens those lead to refetches the ranking for saveVenueID.
        if (!isFirst) {//如果不是初始第一次加载，就刷新列表。否则不要刷新
            LangyaListReq langyaListReq = new LangyaListReq(saveVenueID);
            HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_FETCHRANK, langyaListReq, new LangyaListRet(), this, this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        // The right icon calls back into onClick, where the R.id.vRight branch opens the menu
        // popup.
        topBar.setRight("", R.mipmap.btn_homepage_menu, this);

        vNoData = findViewById(R.id.vNoData);
        popup = layoutInflater.inflate(R.layout.popup, null, true);
        // A tap anywhere on the full-screen overlay closes the menu; taps on the four entries go
        // to onClick instead.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        //挑战的弹窗
        challengePopup = layoutInflater.inflate(R.layout.challenge_popup, null, true);
        // A tap on the full-screen overlay closes the challenge-failure popup.
        challengePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengePop.dismiss();
            }
        });


        challengeRuleTv = (TextView) popup.findViewById(R.id.challengeRuleTv);
        myChallengeTv = (TextView) popup.findViewById(R.id.myChallengeTv);
        myPartnerTv = (TextView) popup.findViewById(R.id.myPartnerTv);
        myHistoryTv = (TextView) popup.findViewById(R.id.myHistoryTv);

        //挑战弹窗
        closeIv = (ImageView) challengePopup.findViewById(R.id.closeIv);
        messageTv = (TextView) challengePopup.findViewById(R.id.messageTv);
        challengeTv = (TextView) challengePopup.findViewById(R.id.challengeTv);

        challengeRuleTv.setOnClickListener(this);
        myChallengeTv.setOnClickListener(this);
        myPartnerTv.setOnClickListener(this);
        myHistoryTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        challengeTv.setOnClickListener(this);

        lvList = (ListView) findViewById(R.id.lvList);
        // Zero divider height lets the row layouts do their own spacing.
        lvList.setDividerHeight(0);
        mAdapter = new LangyaListAdapter(this, mInfos, this);
        lvList.setAdapter(mAdapter);
        //获取场馆列表
        VenueListReq venueListReq = new VenueListReq(cityID);
        // Starts the load chain: the venue reply picks the first venue, and that in turn requests
        // its ranking.
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_VENUELIST, venueListReq, new VenueListRet(), this, this);

        mPop = new SupportPopupWindow(popup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on
        // outside touches; the same pattern is used for every popup here.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        challengePop = new SupportPopupWindow(challengePopup,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        challengePop.setBackgroundDrawable(new BitmapDrawable());
        challengePop.setOutsideTouchable(true);
    }

    /**
     * 点击场馆名弹出listview
     */
    public void initPopup() {
        venuePopup = layoutInflater.inflate(R.layout.langya_venue_popuplist, null, true);
        // A tap on the overlay outside the list closes the venue popup and restores the down
        // arrow.
        venuePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topBar.topBar_centerdown.setCompoundDrawables(null, null, downRightDrawable, null);
                venuePop.dismiss();
            }
        });

        venueListTv = (ListView) venuePopup.findViewById(R.id.venueListTv);

        // Each call replaces venuePop, so an older instance is no longer referenced once it is
        // dismissed.
        venuePop = new SupportPopupWindow(venuePopup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        venuePop.setBackgroundDrawable(new BitmapDrawable());
        venuePop.setOutsideTouchable(true);

        vAdapter = new VenueListAdapter(this, vInfos, this);
        venueListTv.setAdapter(vAdapter);
    }

    /**
     * 点击我的战队的弹窗
     */
    public void initIsHasTeamPopup(){
        // Inflated again on each call, so the reply always writes into the views of the popup
        // about to be shown.
        isHasTeamPopup = layoutInflater.inflate(R.layout.mycenter_popup,null,true);
        isHasTeamPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHasTeamPop.dismiss();
            }
        });
        isHasTeamMessageTv = (TextView) isHasTeamPopup.findViewById(R.id.messageTv);
        setTv = (TextView) isHasTeamPopup.findViewById(R.id.setTv);

        // The single button goes through onClick, which opens the team setup screen for
        // saveVenueID.
        setTv.setOnClickListener(this);

        isHasTeamPop = new SupportPopupWindow(isHasTeamPopup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        isHasTeamPop.setBackgroundDrawable(new BitmapDrawable());
        isHasTeamPop.setOutsideTouchable(true);
    }

    /**
     * 战队分享的弹窗
     */
    public void initGosharePopup(){
        gosharePopup = layoutInflater.inflate(R.layout.goshare_popup, null, true);
        gosharePopup.setOnClickListener(new View.OnClickListener() {
            // Left empty, so taps on the share overlay do not close it; only the cancel button,
            // the back key or an outside touch do.
            @Override
            public void onClick(View v) {

            }
        });

        teamNameTv = (TextView) gosharePopup.findViewById(R.id.teamNameTv);
        captainIv = (ImageView) gosharePopup.findViewById(R.id.captainIv);
        partnerIv = (ImageView) gosharePopup.findViewById(R.id.partnerIv);
        captainsexIv = (ImageView) gosharePopup.findViewById(R.id.captainsexIv);
        partnersexIv = (ImageView) gosharePopup.findViewById(R.id.partnersexIv);
        rankingTv = (TextView) gosharePopup.findViewById(R.id.rankingTv);
        venueNameTv = (TextView) gosharePopup.findViewById(R.id.venueNameTv);
        nextStartTimeTv = (TextView) gosharePopup.findViewById(R.id.nextStartTimeTv);
        cancelTv = (TextView) gosharePopup.findViewById(R.id.cancelTv);
        goshareTv = (TextView) gosharePopup.findViewById(R.id.goshareTv);
        cancelTv.setOnClickListener(this);
        goshareTv.setOnClickListener(this);

        gosharePop = new SupportPopupWindow(gosharePopup,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT, false);
        // Focusable means the popup takes key events, so the back key closes it before it reaches
        // the activity.
        gosharePop.setFocusable(true);
        gosharePop.setBackgroundDrawable(new BitmapDrawable());
        gosharePop.setOutsideTouchable(true);
    }
    @Override
    public void isHasTeamClick(int id) {
        // Adapter callback for a challenge on a row: remembers the row, then asks the server
        // whether the user has a team at this venue. Clearing isClickMyPartnerInfo makes the reply
        // open the confirm dialog instead of the team screen.
        rankingID = id;
        initIsHasTeamPopup();//组队设置的弹窗
        isClickMyPartnerInfo = false;
        HasTeamReq hasTeamReq = new HasTeamReq(saveVenueID);
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_HASTEAM, hasTeamReq, new HasTeamRet(), this, this);
    }

    @Override
    public void goshareClick(int id) {
        // Adapter callback for sharing a row: the popup views are built first, then the detail
        // request fills them when GoshareRet arrives.
        rankingID = id;
        initGosharePopup();//弹出分享弹窗
        GoshareReq goshareReq = new GoshareReq(rankingID);
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_DETAIL, goshareReq, new GoshareRet(), this, this);
    }
    /**
     * 点击场馆名称
     *
     * @param view
     * @param venueName
     * @param venueID
     */
    @Override
    public void venueClick(View view, String venueName, int venueID) {
        // Picking a venue makes it current for later refreshes, team checks and the extras passed
        // to other screens.
        saveVenueID = venueID;
        //更新title
        topBar.setCenterTitle(venueName, this);
        topBar.topBar_centerdown.setCompoundDrawables(null, null, downRightDrawable, null);
        topBar.topBar_centerdown.setVisibility(View.VISIBLE);
        venuePop.dismiss();
        LangyaListReq langyaListReq = new LangyaListReq(venueID);
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_FETCHRANK, langyaListReq, new LangyaListRet(), this, this);

    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        //拉取场馆列表数据
        if (data instanceof VenueListRet) {
            VenueListRet venueListRet = (VenueListRet) data;
            //如果请求码是场馆列表的请求码
            if (venueListRet.reqCode == REQCODE.LANGYA_VENUELIST) {
                //场馆列表有场馆集合的数据话就更新场馆名
                if (venueListRet.venueList != null && venueListRet.venueList.size() > 0) {
                    // The first venue is the default: its name becomes the title and its id is
                    // stored in saveVenueID before its ranking is requested.
                    topBar.setCenterTitle(venueListRet.venueList.get(0).venueName, this);
                    topBar.topBar_centerdown.setVisibility(View.VISIBLE);
                    topBar.topBar_centerdown.setEnabled(true);
                    // Replaces the list reference, not its contents, so an adapter bound earlier
                    // keeps the old list until initPopup rebinds.
                    vInfos = venueListRet.venueList;
                    int venueID = venueListRet.venueList.get(0).venueID;
                    saveVenueID = venueID;
                    LangyaListReq langyaListReq = new LangyaListReq(venueID);
                    HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_FETCHRANK, langyaListReq, new LangyaListRet(), this, this);
                } else {
                    // With no venues the title arrow stays visible but is disabled, so the venue
                    // popup cannot open, and the empty view is shown.
                    topBar.setCenterTitle("没有场馆数据", this);
                    topBar.topBar_centerdown.setVisibility(View.VISIBLE);
                    topBar.topBar_centerdown.setEnabled(false);
                    checkNoData(venueListRet.venueList);
                }

            }
        }
        //拉取对与场馆的排名数据
        if (data instanceof LangyaListRet) {
            LangyaListRet langyaListRet = (LangyaListRet) data;
            // Clearing before adding makes each reply replace the rows rather than add to them; an
            // empty reply leaves the list empty and shows the no-data view.
            mInfos.clear();
            mInfos.addAll(langyaListRet.langyaList);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
        }
        //拉取是否有球队判断
        if (data instanceof HasTeamRet) {
            HasTeamRet hasTeamRet = (HasTeamRet) data;
            // The first info entry decides; when true, isClickMyPartnerInfo routes to the team
            // screen (menu entry) or to the challenge confirmation (row callback).
            if (hasTeamRet.mInfos.get(0).infobean) {//如果返回有球队则判断点击的是谁
                if (isClickMyPartnerInfo) {//如果是我的战队，则跳进MyPartnerInfoAct
                    Intent intent = new Intent(this, MyPartnerInfoAct.class);
                    intent.putExtra("venueID",saveVenueID);
                    startActivity(intent);
                }else{
                    // Uses the shared 500 ms window, so a second reply within that time shows no
                    // second dialog.
                    if(isFastDoubleClick()){//防止多次点击挑战暴得
                        return;
                    }
                    //否则是发起挑战
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定发起挑战吗?");
                    // The left-hand positive button only closes the dialog; only the negative
                    // button labelled confirm sends the challenge.
                    builder.setPositiveButton("取消", null);
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getChallenge();
                        }
                    });
                    builder.create().show();
                }
            } else {//如果没有球队就弹出设置的弹窗
                // With no team, the server message fills the popup built just before the request,
                // and the button sends the user to team setup.
                isHasTeamMessageTv.setText(hasTeamRet.mInfos.get(0).getMessage());
                setTv.setText("去设置");
                try {
                    // Dismiss then show re-anchors the popup at screen centre on the decor view;
                    // any failure while showing is only logged.
                    if (isHasTeamPop.isShowing()) {
                        isHasTeamPop.dismiss();
                    }
                    View parent = this.getWindow().getDecorView();
                    isHasTeamPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //拉取挑战的数据
        if (data instanceof ChallengeRet) {
            ChallengeRet challengeRet = (ChallengeRet) data;
            sInfos.clear();
            sInfos.addAll(challengeRet.statusInfos);
            // Status 400 from the first entry means the challenge failed; its message is shown in
            // the popup and the list stays as it was.
            if (sInfos.get(0).status == 400) {//说明发送挑战失败,展示popup
                messageTv.setText(sInfos.get(0).message);
                try {
                    if (challengePop.isShowing()) {
                        challengePop.dismiss();
                    }
                    View parent = this.getWindow().getDecorView();
                    challengePop.showAtLocation(parent, Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //发送成功，刷新一遍列表
                LangyaListReq langyaListReq = new LangyaListReq(saveVenueID);
                HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_FETCHRANK, langyaListReq, new LangyaListRet(), this, this);
                //跳进我的挑战列表
                Intent intent = new Intent(this, LangyaChallengeListAct.class);
                startActivity(intent);
            }
        }

        //拉取战队分享的数据
        if(data instanceof GoshareRet){
            GoshareRet goshareRet = (GoshareRet) data;
            goshareInfo = goshareRet.goshareInfo;
            // The fast-click check runs after goshareInfo is stored. A rejected check leaves the
            // popup as it is without filling it.
            if(isFastDoubleClick()){//防暴呢
                return;
            }

            teamName = goshareInfo.teamName;
            // The team name holds two player names split by "/"; for example "A/B" puts A and B
            // into the congratulation text.
            String[] names = teamName.split("/");
            ranking = goshareInfo.ranking;
            venueName = goshareInfo.venueName;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // nextStartTime is in seconds and SimpleDateFormat takes milliseconds, so 60 becomes
            // 60000 before it is formatted as year-month-day.
            nextStartTime = simpleDateFormat.format(goshareInfo.nextStartTime * 1000L);

            teamNameTv.setText(Html.fromHtml("<font color='#1d1d26'>恭喜</font><font color='#f95e00'>"+names[0]+"</font>" +
            "<font color='#1d1d26'>和</font><font color='#f95e00'>"+names[1]+"</font>" +
            "<font color='#1d1d26'>在示例网琅琊榜挑战赛中获得:</font>"));
            rankingTv.setText("第"+ranking+"名");
            venueNameTv.setText(venueName);
            nextStartTimeTv.setText(nextStartTime);
            ImageLoadHelper.loadPicWithHead(this,"http://image.host.example/app/" + goshareInfo.captainImgUrl,captainIv);
            ImageLoadHelper.loadPicWithHead(this,"http://image.host.example/app/" + goshareInfo.partnerImgUrl,partnerIv);
            // A sex value of 0 shows the female icon; any other value shows the male icon. The
            // partner check below follows the same rule.
            if(goshareInfo.captainSex ==0 ){//如果性别是0就是女生，否则是男生
                captainsexIv.setImageResource(R.mipmap.ic_female2);
            }else{
                captainsexIv.setImageResource(R.mipmap.ic_man2);
            }
            if(goshareInfo.partnerSex ==0){
                partnersexIv.setImageResource(R.mipmap.ic_female2);
            }else{
                partnersexIv.setImageResource(R.mipmap.ic_man2);
            }

            try {
                // Same dismiss-then-show pattern as the other popups, centring the share panel on
                // the decor view.
                if (gosharePop.isShowing()) {
                    gosharePop.dismiss();
                }
                View parent = this.getWindow().getDecorView();
                gosharePop.showAtLocation(parent, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (data instanceof ShareContentRet) {
            // Stores the reply in the inherited shareContentRet field, then shares the row in
            // rankingID again.
            shareContentRet = (ShareContentRet) data;
            share(rankingID);
        }



    }

    /**
     * 确定发起挑战
     */
    public void getChallenge() {
        // Marks the screen as past its first load, so onResume refetches the ranking after the
        // challenge list closes.
        isFirst = false;
        ChallengeReq challengeReq = new ChallengeReq(rankingID);
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_CHALLENGE, challengeReq, new ChallengeRet(), this, this);

    }

    /**
     * Shows the empty view for a null or empty list and hides it otherwise; does nothing if the
     * layout has no vNoData.
     */
    protected void checkNoData(List<?> mInfos) {
        if (vNoData != null) {
            if (mInfos != null && mInfos.size() > 0) {
                vNoData.setVisibility(View.GONE);
            } else {
                vNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so the click window is shared by every instance of this screen and survives it being
     * recreated.
     */
    private static long lastClickTime;
    /**
     * 判断是否快速点击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only accepted calls update lastClickTime. With one accepted at 1000 ms, a call at 1300
        // gives 300 and is rejected, leaving 1000; a call at 1600 gives 600 and is accepted,
        // setting 1600. A gap of 0 or less also counts as accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rebuilds the venue popup so it binds the latest vInfos, then shows it pinned to the top
        // of the window.
        if (v.getId() == R.id.topBar_centerdown) {//点击下标后更换icon，并弹出周边场馆的popup
            topBar.topBar_centerdown.setCompoundDrawables(null, null, upRightDrawable, null);
            initPopup();
            try {
                if (venuePop.isShowing()) {
                    topBar.topBar_centerdown.setCompoundDrawables(null, null, downRightDrawable, null);
                    venuePop.dismiss();
                }
                View parent = this.getWindow().getDecorView();
                venuePop.showAtLocation(parent, Gravity.TOP, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.vRight) {
            // Opening the menu marks the first load as done, so returning from any screen the menu
            // opens refetches the ranking.
            isFirst = false;
            try {
                if (mPop.isShowing()) {
                    mPop.dismiss();
                }
                View parent = this.getWindow().getDecorView();
                mPop.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.challengeRuleTv) {
            Intent intent = new Intent(this,LangyaChallengeRuleAct.class);
            startActivity(intent);
            mPop.dismiss();
        } else if (v.getId() == R.id.myChallengeTv) {
            Intent intent = new Intent(this,LangyaChallengeListAct.class);
            startActivity(intent);
            mPop.dismiss();
        } else if (v.getId() == R.id.myPartnerTv) {
            //这地方需要判断，如果没有球队就会弹出填写球队，如果有球队就跳入我的战队
            initIsHasTeamPopup();
            // Set true so the team reply opens the team screen instead of the challenge dialog;
            // the request uses the current venue.
            isClickMyPartnerInfo = true;
            HasTeamReq hasTeamReq = new HasTeamReq(saveVenueID);
            HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_HASTEAM, hasTeamReq, new HasTeamRet(), this, this);
            mPop.dismiss();
        } else if (v.getId() == R.id.myHistoryTv) {
            Intent intent = new Intent(this,HistoryListAct.class);
            // vInfos is passed whole as an extra, so the history screen gets the same venues
            // without fetching them again.
            intent.putExtra("venueList",vInfos);
            startActivity(intent);
            mPop.dismiss();
        } else if (v.getId() == R.id.closeIv||v.getId()==R.id.challengeTv) {//如果点击的是弹窗关闭或者是去看看按钮则都关闭弹窗,刷新数据
            // Both the close icon and the second button close the failure popup and redraw the
            // rows from the data already held.
            mAdapter.notifyDataSetChanged();
            challengePop.dismiss();
        }else if(v.getId()==R.id.setTv){//去设置的按钮
            //去设置后，跳进我的战队，需要传递场馆id
            Intent intent = new Intent(this,MyPartnerAct.class);
            // The team setup screen gets the current venue id, and the team popup is closed after
            // it starts.
            intent.putExtra("venueID",saveVenueID);
            startActivity(intent);
            isHasTeamPop.dismiss();

        }else if(v.getId()==R.id.cancelTv){
            gosharePop.dismiss();
        }else if(v.getId()==R.id.goshareTv){
            // Shares the row from the last goshareClick; a ShareContentRet reply also leads back
            // to share with this id.
            share(rankingID);
        }
    }

    @Override
    public void onItemOnclick(int index, int id, String value) {

    }

    @Override
    public void onPopDismiss() {

    }
}
