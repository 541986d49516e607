/*
 * Shows one club's header (logo, name, intro), a two-column paged list of its activities and a
 * join/quit button, all keyed by the league id passed under EXTRA_LEAGUEID. Every server call goes
 * through ActionHelper.request with an action id (1 first page, 2 join, 3 quit, 4 next page, 5
 * delete), and each reply lands in onActionSuccess, which switches on that id. The fields
 * pageIndex, isLoagding and hasData coordinate the first load with the adapter's load-more
 * callback. memberRole from the first reply decides what the toolbar and commit button do. A
 * broadcast on receiver_tag reloads page one, which is how a successful delete refreshes the list.
 */
package com.brilevia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.Views.GridVerItemDecoration;
import com.brilevia.adapters.ClubDetailAdapter;
import com.brilevia.models.League;
import com.brilevia.models.LeagueCampaign;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyOccupying;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ClubDetailAct  extends BaseAct implements OnActionListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Intent key for the league id; init reads it, and the create and more-detail screens are
     * started with it.
     */
    public static final String EXTRA_LEAGUEID = "_leagueId";
    @InjectView(R.id.clubDetailToolBar)
    MyToolBar mToolBar;
    @InjectView(R.id.clubDetailRecycler)
    RecyclerView mRecycler;
    @InjectView(R.id.clubDetailListLayout)
    LinearLayout clubDetailListLayout;
    @InjectView(R.id.hintText)
    TextView hintText;

    ClubDetailAdapter activityAdapter;
    /**
     * Stays -1 until the first reply; roles 0 and 1 may start activities and get no commit button,
     * 2 is offered quitting and 3 joining, and join or quit success flips it between 2 and 3.
     */
    public int memberRole = -1;

    RefreshReceiver refreshReceiver;
    /**
     * RefreshReceiver listens on this action; an int extra under receiver_valuesType picks the
     * work, and only 0 is handled, which is also the value read when the extra is absent.
     */
    public static String receiver_tag = "ClubDetailActReceiver", receiver_valuesType = "type";

    /**
     * Placeholder swapped in for the recycler when the first page has no activities.
     */
    MyOccupying listOccupying;

    ImageLoader imageLoader;

    //头部布局

    LinearLayout itemLayout;
    CircularImage itemIcon;
    TextView itemName;
    TextView itemContent;
    TextView itemCommit;


    /**
     * -1 means no id was passed, in which case initData sends nothing.
     */
    int leagueId = -1;
    /**
     * Last page requested: initData resets it to 1 and loadData increments it before each
     * next-page request.
     */
    int pageIndex = 1;
    /**
     * Sent as the page size and also used as the threshold: a page shorter than this ends paging.
     */
    int pageSize = 10;
    /**
     * True from a list request until its reply, failure or exception arrives; the load-more guard
     * checks it to avoid overlapping requests.
     */
    public boolean isLoagding = false;
    public boolean hasData = true;
    /**
     * -1 when idle; deleteLeague sets it and a successful delete reply checks and resets it.
     */
    int position = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because inject looks the views up in it.
        setContentView(R.layout.liu_activity_club_detail);
        ButterKnife.inject(this);
        // The receiver stays registered until onDestroy, so reload broadcasts reach this screen
        // for as long as it exists.
        initReceiver();
        init();
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page one through the same path as the first load.
        initData();
    }
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_tag);
        registerReceiver(refreshReceiver, intentFilter);
    }
    private void init() {
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ClubDetailAct.this);
            }
        });
        mToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Roles 0 and 1 open ActivityCreateAct for this league, 2 and 3 get a toast, and
                // -1 (before the first reply) does nothing.
                switch (memberRole){
                    case 0:
                        startActivity(new Intent(ClubDetailAct.this,ActivityCreateAct.class).putExtra(EXTRA_LEAGUEID,leagueId));
                        break;
                    case 1:
                        startActivity(new Intent(ClubDetailAct.this,ActivityCreateAct.class).putExtra(EXTRA_LEAGUEID,leagueId));
                        break;
                    case 2:
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this,"只有社团创建者才能发起活动哦");
                        break;
                    case 3:
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this,"只有社团创建者才能发起活动哦");
                        break;
                }

            }
        });
        imageLoader = ImageLoader.getInstance();
        listOccupying = new MyOccupying(this);
        // Configures the placeholder with the club image and the empty-list message, then
        // recolours its text and pads it 100dp from the top.
        listOccupying.reset(R.mipmap.club_bg_placeholder, "社团还没发布活动,耐心等等吧", "", null, 0, 0, View.GONE);
        listOccupying.text.setTextColor(Color.parseColor("#c4c3c2"));
        listOccupying.setPadding(0, ZhUtils.DimenTrans.dip2px(this, 100), 0, 0);
        listOccupying.setGravity(Gravity.CENTER_HORIZONTAL);
        // Also binds the header views and their click listeners, which setData fills later.
        initRecycler();
        listOccupying.setVisibility(View.GONE);
        // Inserted at index 0 so it sits first among clubDetailListLayout's children; it stays
        // hidden until changeOccupy(0, false).
        clubDetailListLayout.addView(listOccupying,0);
        Intent intent = getIntent();
        if (intent != null) {
            leagueId = intent.getIntExtra(EXTRA_LEAGUEID, -1);
        }
        // Runs last because it needs leagueId; without the extra, leagueId stays -1 and no request
        // is made.
        initData();
    }

    private void initData() {
        if (leagueId != -1){
            // Resets paging to page one and marks loading so the adapter's load-more cannot fire
            // meanwhile; the reply replaces the adapter data in setData.
            isLoagding = true;
            hasData = true;
            pageIndex = 1;
            HashMap<String, String> pa = new HashMap<>();
            pa.put("leagueID", "" + leagueId);
            pa.put("userID", "" +MyApplication.getInstance().userInfo.userid);
            pa.put("sessionToken", "" +MyApplication.getInstance().userInfo.token);
            // Action 1 sends no page parameters; its reply carries memberRole, the league header
            // and the first batch of activities together.
            ActionHelper.request(1, 1, "https://clubapi.example/", ParamsUtils.leagueActivityList, pa, this);
        }
    }

    /**
     * 显示隐藏页面占位布局
     *
     * @param index
     * @param type
     */
    public void changeOccupy(int index, boolean type) {
        // Only index 0 is handled: true shows the recycler and hint text, false hides both and
        // shows the placeholder; other indexes do nothing.
        switch (index) {
            case 0:
                if (type) {
                    hintText.setVisibility(View.VISIBLE);
                    listOccupying.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.GONE);
                    listOccupying.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
    private void initRecycler() {
        // Two columns laid out vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        activityAdapter = new ClubDetailAdapter(this);
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new GridVerItemDecoration(this, 15));
        // A bare TextView serves as the load-more footer.
        activityAdapter.setLoadingView(new TextView(this));
        activityAdapter
                .setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Skips when the last page came back short or a request is pending.
                        // Example: the first page returns 10 items, so hasData is true; reaching
                        // the end calls loadData with pageNum 2.
                        if (hasData && !isLoagding) {
                            loadData();
                        }
                    }
                });
        mRecycler.setAdapter(activityAdapter);
        //HeadLayout
        itemIcon = (CircularImage) findViewById(R.id.itemIcon);
        itemName = (TextView) findViewById(R.id.itemName);
        itemContent = (TextView) findViewById(R.id.itemContent);
        itemCommit = (TextView) findViewById(R.id.itemCommit);
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        // Both header clicks go to onClick, which switches on the view id.
        itemCommit.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        isLoagding = true;
        // Uses action 4 so the reply goes to setLoadData and is appended instead of replacing the
        // list.
        pageIndex++;
        HashMap<String, String> pa = new HashMap<>();
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        pa.put("leagueID", "" + leagueId);
        ActionHelper.request(1, 4, "https://clubapi.example/", ParamsUtils.activityListOfLeague, pa, this);
    }
    //退出社团
    private void exitLeague() {
        // The dialog opened here is dismissed in whichever callback the request ends in; the reply
        // is action 3.
        showDialog();
        HashMap<String, String> pa = new HashMap<>();
        pa.put("userID", "" +MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" +MyApplication.getInstance().userInfo.token);
        pa.put("leagueID", "" + leagueId);
        ActionHelper.request(1, 3, "https://clubapi.example/", ParamsUtils.leagueQuit, pa, this);
    }

    //加入社团
        private void joinLeague() {
        // Same shape as exitLeague but with action 2 and the join endpoint.
        showDialog();
        HashMap<String, String> pa = new HashMap<>();
        pa.put("userID", "" +MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" +MyApplication.getInstance().userInfo.token);
        pa.put("leagueID", "" + leagueId);
        ActionHelper.request(1, 2, "https://clubapi.example/", ParamsUtils.leagueJoin, pa, this);
    }
    //删除活动
    public void deleteLeague(int position,LeagueCampaign campaign) {
        showDialog();
        // The position is kept only as a marker; the list is refreshed by a reload broadcast
        // rather than by removing that row.
        this.position = position;
        HashMap<String, String> pa = new HashMap<>();
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        pa.put("activityID", "" + campaign.getActivityID());
        ActionHelper.request(1, 5, "https://clubapi.example/", ParamsUtils.activityDelete, pa, this);
    }

    private void setData(JSONObject result) {
        if (result != null) {
            // With fastjson's getIntValue, a missing field reads as 0.
            memberRole = result.getIntValue("memberRole");
            League league = result.getObject("league",League.class);
            if (league != null){
                    // The logo file name is appended to the image base path.
                    imageLoader.displayImage("http://image.example/app/" + league.getLeagueLogo(), itemIcon);
                    itemName.setText(league.getLeagueName());
                    itemContent.setText(league.getLeagueIntro());
            }
            // A missing activities array leaves the list and placeholder as they were.
            JSONArray array = result.getJSONArray("activities");
            if (array != null){
                List<LeagueCampaign> leagueCampaigns = JSON.parseArray(array.toJSONString(), LeagueCampaign.class);
                if (leagueCampaigns != null && leagueCampaigns.size() > 0) {
                    // Example: 7 items, fewer than 10, set hasData false and close load-more;
                    // exactly 10 keep it open so another page is requested at the end of the list.
                    if (leagueCampaigns.size() < pageSize) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    activityAdapter.openLoadMore(pageSize, hasData);
                    // setNewData replaces the rows, so a reload after a delete drops the stale
                    // ones.
                    activityAdapter.setNewData(leagueCampaigns);
                    changeOccupy(0, true);
                } else {
                    // An empty list shows the placeholder, clears the adapter and closes
                    // load-more.
                    changeOccupy(0, false);
                    activityAdapter.setNewData(leagueCampaigns);
                    hasData = false;
                    activityAdapter.openLoadMore(pageSize, false);
                }
            }
            // Every known role gets the toolbar button label; the commit button is hidden for 0
            // and 1, styled for quitting for 2 and for joining for 3; any other value changes
            // nothing here.
            switch (memberRole){
                case 0:
                    mToolBar.setRightBtn("发起");
                    itemCommit.setVisibility(View.GONE);
                    break;
                case 1:
                    mToolBar.setRightBtn("发起");
                    itemCommit.setVisibility(View.GONE);
                    break;
                case 2:
                    mToolBar.setRightBtn("发起");
                    itemCommit.setText("退出");
                    itemCommit.setBackgroundResource(R.drawable.bg_shape_unselected);
                    itemCommit.setTextColor(Color.parseColor("#c4c3c2"));
                    itemCommit.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mToolBar.setRightBtn("发起");
                    itemCommit.setTextColor(Color.parseColor("#f95e00"));
                    itemCommit.setBackgroundResource(R.drawable.bg_shape_selected);
                    itemCommit.setText("加入");
                    itemCommit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    @Override
    public void onActionSuccess(int actionId, String ret) {
        // status and message are read once and shared by every action branch below.
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        // Cleared for every action id, not only list loads.
        isLoagding = false;
        // The progress dialog is dismissed 100 ms later through a new Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 100);
        switch (actionId) {
            case 1:
                if (status == 200) {
                        JSONObject infobean = object.getJSONObject("infobean");
                        setData(infobean);
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                }
                break;
            case 2:
                if (status == 200) {
                    if (msg != null) {
                        // Join success notifies ClubMainAct through its broadcast, restyles the
                        // button for quitting and sets memberRole to 2 so the next tap quits; the
                        // whole branch is skipped when the message is null.
                        sendBroadcast(new Intent(ClubMainAct.receiver_tag));//发送全局广播
                        itemCommit.setText("退出");
                        itemCommit.setBackgroundResource(R.drawable.bg_shape_unselected);
                        itemCommit.setTextColor(Color.parseColor("#c4c3c2"));
                        itemCommit.setVisibility(View.VISIBLE);
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                        memberRole = 2;
                    }
                } else if (status == 1100) {
                    // Status 1100 on join, quit or delete calls StrUtil.setLogOut and broadcasts
                    // MainReceiver.RECEIVER_TAG after the toast.
                    StrUtil.setLogOut(this);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                }
                break;
            case 3:
                if (status == 200) {
                    if (msg != null) {
                        // Mirror of the join branch: the button is restyled for joining and
                        // memberRole becomes 3 so the next tap joins.
                        sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                        itemCommit.setTextColor(Color.parseColor("#f95e00"));
                        itemCommit.setBackgroundResource(R.drawable.bg_shape_selected);
                        itemCommit.setText("加入");
                        itemCommit.setVisibility(View.VISIBLE);
                        memberRole = 3;
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                } else if (status == 1100) {
                    StrUtil.setLogOut(this);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                }
                break;
            case 4:
                if (status == 200) {
                    // For action 4 infobean is an array of activities, not the object used by
                    // action 1.
                    JSONArray infobean = object.getJSONArray("infobean");
                    setLoadData(infobean);
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                }
                break;
            case 5:
                if (status == 200) {
                    if (position != -1) {
                        // This broadcast carries no type extra, so RefreshReceiver reads 0 and
                        // calls initData, reloading page one.
                        sendBroadcast(new Intent(receiver_tag));
                        position = -1;
                    }
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                } else if (status == 1100) {
                    StrUtil.setLogOut(this);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, msg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A page of at least pageSize rows keeps load-more on; a shorter page ends paging. Example:
     * page 3 returning 4 rows sets hasData false. A null array changes nothing.
     */
    private void setLoadData(JSONArray infobean) {
        if (infobean != null) {
            List<LeagueCampaign> leagueCampaigns = JSON.parseArray(infobean.toJSONString(), LeagueCampaign.class);
            if(leagueCampaigns != null && leagueCampaigns.size() >= pageSize){
                hasData = true;
                activityAdapter.notifyDataChangedAfterLoadMore(leagueCampaigns,hasData);
            }else{
                hasData = false;
                activityAdapter.notifyDataChangedAfterLoadMore(leagueCampaigns,hasData);
            }
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // Clearing the flag here lets load-more retry; the dialog is dismissed after 1 ms.
        isLoagding = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 1);
    }
    @Override
    public void onActionException(int actionId, String exception) {
        // Unlike the failure path, the loading flag is cleared inside the delayed runnable, so it
        // stays true until that runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
                isLoagding = false;
            }
        }, 1);
    }
    @Override
    public void onClick(View view) {
        // A header tap opens ClubMoreDetailAct for this league. The commit button needs a login
        // and opens LoginAct otherwise; when logged in, role 2 quits, role 3 joins and other roles
        // are ignored.
        switch (view.getId()){
            case R.id.itemLayout:
                startActivity(new Intent(ClubDetailAct.this,ClubMoreDetailAct.class).putExtra(EXTRA_LEAGUEID,leagueId));
                break;
            case R.id.itemCommit:
                if (MyApplication.getInstance().isLogin()) {
                    switch (memberRole) {
                        case 2:
                            exitLeague();
                            break;
                        case 3:
                            joinLeague();
                            break;
                        default:
                            break;
                    }
                } else {
                    startActivity(new Intent(ClubDetailAct.this, LoginAct.class));
                }
                break;
        }
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(receiver_tag)){
                // Defaults to 0, so a broadcast without the extra still triggers the reload.
                int receiver_type = intent.getIntExtra(receiver_valuesType, 0);
                switch (receiver_type){
                    case 0:
                        initData();
                        break;
                }
            }
        }
    }
}
