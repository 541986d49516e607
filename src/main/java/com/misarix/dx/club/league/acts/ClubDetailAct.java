/*
 * Shows one league's detail screen: a header with logo, name, intro and a join/quit button, above
 * a two-column grid of the league's activities that loads further pages as the user scrolls.
 * onCreate injects the views, then init builds the alerts, receiver, grid and placeholder, reads
 * the league id from the intent and, after 500 ms, calls initData. Every request is posted with
 * this activity as callback under a numeric action id, and Success dispatches on that id (1
 * detail, 2 join, 3 quit, 4 next page, 5 delete, 15 off-shelf, 100 join with reason, 1000 limit
 * change). The fields memberRole, league, pageIndex, hasData, isLoagding, position and numString
 * carry state from each request to its result branch. requestOtherInit is the only place that sets
 * isLoagding back to false.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.acts.ActivityCreateAct;
import com.misarix.dx.club.adapters.ClubDetailAdapter;
import com.misarix.dx.club.models.League;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.club.views.GridVerItemDecoration;
import com.misarix.dx.club.views.MyEditAlert;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ExtraUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;
import java.util.List;

/**
 * onRefresh reloads from page one through initData; onClick handles the header layout and the
 * commit button.
 */
public class ClubDetailAct extends NetWorkBaseAct implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.clubDetailToolBar)
    MyToolBar mToolBar;
    @InjectView(R.id.clubDetailRecycler)
    RecyclerView mRecycler;
    @InjectView(R.id.clubDetailListLayout)
    LinearLayout clubDetailListLayout;

    MyMessageAlert messageAlert;
    MyEditAlert editAlert;
    ClubDetailAdapter activityAdapter;
    /**
     * Intent extra key for the league id; init reads it, and it is forwarded to ActivityCreateAct
     * and ClubMoreDetailAct.
     */
    public static final String EXTRA_LEAGUEID = "_leagueId";
    /**
     * -1 means no id arrived, and in that case initData and the delayed first load both do
     * nothing.
     */
    int leagueId = -1;
    /**
     * Set true whenever a list request is posted; while it is true the load-more listener ignores
     * scroll requests.
     */
    public boolean isLoagding = false;
    /**
     * Becomes false once a page returns fewer than pageSize items, which stops further loadData
     * calls.
     */
    public boolean hasData = true;
    MyOccupying listOccupying;
    BaseReceiver receiver;
    public static String receiver_tag = "ClubDetailActReceiver";
    TextView itemName, itemContent, itemCommit;
    CircularImage itemIcon;
    LinearLayout itemLayout;
    /**
     * Role from the detail response. Roles 0 and 1 hide the commit button, role 2 makes it a quit
     * action and role 3 a join action; the value is -1 until detail loads.
     */
    public int memberRole = -1;
    /**
     * Kept from the last detail response; joinLeague does nothing while it is null, and the join
     * and quit results update its isJoin.
     */
    League league;
    /**
     * List index of the item whose delete, off-shelf or limit change is pending; -1 means none,
     * and Success resets it after handling.
     */
    int position = -1;
    /**
     * Holds the submitted limit until action 1000 succeeds, so the matching adapter item can be
     * patched without a reload.
     */
    String numString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_detail);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration done in init.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    private void init() {
        // Every post passes this activity as callback, and the results are handled by action id in
        // Success, Exception and Failed.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        editAlert = new MyEditAlert(this);
        messageAlert = new MyMessageAlert(this);
        receiver = ZhUtils.initReceiver(this, receiver_tag);
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands this activity to MyApplication.removeAct instead of calling
                // finish here.
                MyApplication.getInstance().removeAct(ClubDetailAct.this);
            }
        });
        mToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Roles 0 and 1 open ActivityCreateAct for this league, and roles 2 and 3 only
                // show a toast. Any other value, including -1 before detail loads, does nothing.
                switch (memberRole) {
                    case 0:
                        startActivity(new Intent(ClubDetailAct.this, ActivityCreateAct.class).putExtra(EXTRA_LEAGUEID, leagueId));
                        break;
                    case 1:
                        startActivity(new Intent(ClubDetailAct.this, ActivityCreateAct.class).putExtra(EXTRA_LEAGUEID, leagueId));
                        break;
                    case 2:
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, "只有社团创建者才能发起活动哦");
                        break;
                    case 3:
                        ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, "只有社团创建者才能发起活动哦");
                        break;
                }

            }
        });
        // Besides the grid, initRecycler also looks up the header views and attaches their click
        // listeners.
        initRecycler();
        listOccupying = new MyOccupying(this);
        listOccupying.reset(R.mipmap.club_bg_placeholder, "社团还没发布活动,耐心等等吧", "", null, 0, 0, 8);
        listOccupying.text.setTextColor(Color.parseColor("#c4c3c2"));
        listOccupying.setPadding(0, ZhUtils.DimenTrans.dip2px(this, 100), 0, 0);
        listOccupying.setGravity(Gravity.CENTER_HORIZONTAL);
        listOccupying.setVisibility(View.GONE);
        // The placeholder goes at index 0 of the list layout and starts hidden; changeOccupy swaps
        // it with the grid.
        clubDetailListLayout.addView(listOccupying, 0);
        Intent intent = getIntent();
        if (intent != null) {
            leagueId = intent.getIntExtra(EXTRA_LEAGUEID, -1);
        }


        // The first load waits 500 ms behind a progress dialog; without a league id neither the
        // dialog nor the request starts.
        if (leagueId != -1) {
            showDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 500);
        }
    }

    /**
     * Restarts paging by re-enabling load more, resetting hasData and setting pageIndex to 1, then
     * posts action 1. Its response carries the league and the first page of activities together.
     * No pageNum or pageSize is sent here; setData compares the returned count with pageSize.
     */
    public void initData() {
        if (leagueId != -1) {
            activityAdapter.setEnableLoadMore(true);
            isLoagding = true;
            hasData = true;
            pageIndex = 1;

            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("leagueID", leagueId + "");
            okHttpActionHelper.post(1, ParamsUtils.leagueActivityList, pa, this);
        }
    }

    /**
     * Only index 0 is handled: true shows the grid and hides the placeholder, and false does the
     * reverse. Any other index does nothing.
     */
    public void changeOccupy(int index, boolean type) {
        switch (index) {
            case 0:
                if (type) {
                    listOccupying.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                } else {
                    mRecycler.setVisibility(View.GONE);
                    listOccupying.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        activityAdapter = new ClubDetailAdapter(this);
        mRecycler.setHasFixedSize(true);
        activityAdapter.setEnableLoadMore(true);
        mRecycler.addItemDecoration(new GridVerItemDecoration(this, 15));
        LoadMoreView moreView = new SimpleLoadMoreView();
        activityAdapter.setLoadMoreView(moreView);
        // A next page is fetched only while hasData is true and no request is in flight, so
        // scrolling during a refresh does not post a second page.
        activityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    if (!isLoagding) {
                        loadData();
                    }
                }
            }
        }, mRecycler);
        mRecycler.setAdapter(activityAdapter);
        // These header views come from the content layout through findViewById, not through
        // injection.
        itemIcon = (CircularImage) findViewById(R.id.itemIcon);
        itemName = (TextView) findViewById(R.id.itemName);
        itemContent = (TextView) findViewById(R.id.itemContent);
        itemCommit = (TextView) findViewById(R.id.itemCommit);
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        itemCommit.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    int pageIndex = 1;
    int pageSize = 10;

    /**
     * Advances pageIndex before posting action 4, on a different endpoint from initData. If the
     * request fails, Exception and Failed step the index back so the same page is asked for again.
     * For example, after initData the index is 1, the first load-more asks for page 2, and a
     * failure returns it to 1.
     */
    private void loadData() {

        isLoagding = true;
        pageIndex = pageIndex + 1;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("pageNum", pageIndex + "");
        pa.put("pageSize", pageSize + "");
        pa.put("leagueID", leagueId + "");
        okHttpActionHelper.post(4, ParamsUtils.activityListOfLeague, pa, this);
    }


    /**
     * Action 3; the result branch flips the button back to join and sets role 3.
     */
    private void exitLeague() {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("leagueID", leagueId + "");
        okHttpActionHelper.post(3, ParamsUtils.leagueQuit, pa, this);
    }

    /**
     * Acts only when a league is loaded and its isJoin is 0. If needVerifyWhenJoin is 0, it posts
     * action 2 at once. If it is 1 and no reason is given, it opens RequestNoticeAct and returns;
     * onActivityResult calls back here with the text, which is then posted as introduction under
     * action 100. Any other verify value does nothing.
     */
    private void joinLeague(String reason) {
        if (league != null) {
            if (league.getIsJoin() == 0) {
                if (league.getNeedVerifyWhenJoin() == 0) {//0不需要审核　1需要审核
                    showDialog();
                    HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                    pa.put("leagueID", leagueId + "");
                    okHttpActionHelper.post(2, ParamsUtils.leagueJoin, pa, this);
                } else if (league.getNeedVerifyWhenJoin() == 1) {
                    if (reason == null) {
                        startActivityForResult(new Intent(this, RequestNoticeAct.class), JoinReasonResult);
                    } else {
                        showDialog();
                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                        pa.put("leagueID", leagueId + "");
                        pa.put("introduction", reason + "");
                        okHttpActionHelper.post(100, ParamsUtils.leagueJoin, pa, this);
                    }
                }
            }
        }
    }

    /**
     * Stores the position so that Success case 5 knows a deletion was pending.
     */
    public void deleteLeague(int position, LeagueCampaign campaign) {
        showDialog();
        this.position = position;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("activityID", campaign.getActivityID() + "");
        okHttpActionHelper.post(5, ParamsUtils.activityDelete, pa, this);
    }

    /**
     * Builds the hint from the current limit, falling back to the joined count and then to 0. For
     * example, a null limit with joinNum 8 asks for a number above 8.
     */
    public void updateLeagueNum(View v, int listPosition, final LeagueCampaign campaign) {
        if (editAlert == null) {
            editAlert = new MyEditAlert(this);
        }
        String s;
        if (campaign.getPersionNumLimit() == null) {
            if (campaign.getJoinNum() == null) {
                s = "请输入大于0的数字";
            } else {
                s = "请输入大于" + campaign.getJoinNum() + "的数字";
            }
        } else {
            s = "请输入大于" + campaign.getPersionNumLimit() + "的数字";
        }
        editAlert.show(v, "修改活动人数", "",
                new View.OnClickListener() {//确定
                    @Override
                    public void onClick(View v) {
                        EditText view = (EditText) editAlert.dialog.findViewById(R.id.simple_simpleEdit);
                        // Accepts only a number greater than the current limit, or, when there is
                        // no limit, greater than the joined count. For example, with limit 20 the
                        // value 20 is refused and 21 posts action 1000. With both values null, any
                        // non-empty entry passes.
                        if (TextUtils.isEmpty(view.getText().toString().trim())) {
                            ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, "请输入活动人数");
                        } else if (campaign.getPersionNumLimit() != null && Integer.parseInt(view.getText().toString().trim()) <= campaign.getPersionNumLimit()) {
                            ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, "请输入大于" + campaign.getPersionNumLimit() + "的数字");
                        } else if (campaign.getJoinNum() != null && campaign.getPersionNumLimit() == null && Integer.parseInt(view.getText().toString().trim()) <= campaign.getJoinNum()) {
                            ZhUtils.ToastUtils.MyToast(ClubDetailAct.this, "请输入大于" + campaign.getJoinNum() + "的数字");
                        } else {
                            editAlert.dismiss();
                            // position and numString are saved before posting so that Success case
                            // 1000 can patch that adapter item.
                            ClubDetailAct.this.position = listPosition;
                            showDialog();
                            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                            pa.put("activityID", campaign.getActivityID() + "");
                            pa.put("persionNumLimit", view.getText().toString().trim() + "");
                            numString = view.getText().toString().trim();
                            okHttpActionHelper.post(1000, ParamsUtils.activityUpdatePersionNumLimit, pa, ClubDetailAct.this);
                        }
                    }
                },
                new View.OnClickListener() {//取消
                    @Override
                    public void onClick(View v) {
                        editAlert.dismiss();
                    }
                },
                "确定", "取消", 0, s, 4, 5);
    }

    /**
     * Records the position for Success case 15, which treats -1 as nothing pending.
     */
    public void offShelfLeague(int position, LeagueCampaign campaign) {
        showDialog();
        this.position = position;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("activityID", campaign.getActivityID() + "");
        okHttpActionHelper.post(15, ParamsUtils.activityOffShelf, pa, this);
    }

    /**
     * Request code that ties the RequestNoticeAct result back to joinLeague.
     */
    private int JoinReasonResult = 10;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with a non-null notice extra calls joinLeague again; cancelling
        // leaves the join state as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == JoinReasonResult && data != null) {
                String extra = data.getStringExtra(ExtraUtils._Notice);
                if (extra != null) {
                    joinLeague(extra);
                }
            }
        }
    }

    /**
     * Fills the header from the league, replaces the grid with the first page, then styles the
     * commit button by isJoin and sets its visibility by memberRole. A page shorter than pageSize
     * ends load more: 7 items with pageSize 10 sets hasData false and calls loadMoreEnd(true),
     * while 10 items keeps loading open.
     */
    private void setData(JSONObject result) {
        if (result != null) {
            memberRole = result.getIntValue("memberRole");


            // This local shadows the field; a response without a league keeps the previously
            // stored one.
            League league = result.getObject("league", League.class);
            if (league != null) {
                // The logo name is appended to a fixed image base path.
                ImageLoadHelper.loadPic(this, "http://image.clubapp.example/app/" + league.getLeagueLogo(), itemIcon);
                itemName.setText(league.getLeagueName());
                itemContent.setText(league.getLeagueIntro());
                this.league = league;
            }


            JSONArray array = result.getJSONArray("activities");
            if (array != null) {
                List<LeagueCampaign> leagueCampaigns = JSON.parseArray(array.toJSONString(), LeagueCampaign.class);

                if (leagueCampaigns != null && leagueCampaigns.size() > 0) {
                    if (leagueCampaigns.size() < pageSize) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    activityAdapter.setNewData(leagueCampaigns);
                    if (hasData) {
                        activityAdapter.loadMoreComplete();
                    } else {
                        activityAdapter.loadMoreEnd(true);
                    }
                    changeOccupy(0, true);
                } else {
                    // An empty list shows the placeholder instead of the grid. When the activities
                    // array is absent, the list and placeholder are left untouched.
                    changeOccupy(0, false);
                    activityAdapter.setNewData(leagueCampaigns);
                    hasData = false;
                    activityAdapter.loadMoreEnd();
                }


            }

            // isJoin 0 styles the button as join, 1 as quit and 2 as pending review; any other
            // value keeps the current look.
            if (league != null && league.getIsJoin() != null) {
                switch (league.getIsJoin()) {
                    case 0:
                        itemCommit.setTextColor(Color.parseColor("#f95e00"));
                        itemCommit.setBackgroundResource(R.drawable.bg_shape_selected);
                        itemCommit.setText("加入");
                        break;
                    case 1:
                        itemCommit.setText("退出");
                        itemCommit.setBackgroundResource(R.drawable.bg_shape_unselected);
                        itemCommit.setTextColor(Color.parseColor("#c4c3c2"));
                        break;
                    case 2:
                        itemCommit.setTextColor(Color.parseColor("#f95e00"));
                        itemCommit.setBackgroundResource(R.drawable.bg_shape_selected);
                        itemCommit.setText("待审核");
                        break;
                }
            }
            // Roles 0 and 1 hide the commit button; each of the four known roles sets the
            // toolbar's right button.
            switch (memberRole) {
                case 0:
                    mToolBar.setRightBtn("发起");
                    itemCommit.setVisibility(View.GONE);
                    break;
                case 1:
                    mToolBar.setRightBtn("发起");
                    itemCommit.setVisibility(View.GONE);
                    break;
                case 2:
                    itemCommit.setVisibility(View.VISIBLE);
                    mToolBar.setRightBtn("发起");
                    break;
                case 3:
                    itemCommit.setVisibility(View.VISIBLE);
                    mToolBar.setRightBtn("发起");
                    break;
            }

        }
    }

    /**
     * Passes the page to the adapter's closeLoad together with hasData. Here a page of exactly
     * pageSize keeps loading open, matching the less-than-pageSize test in setData.
     */
    private void setLoadData(JSONArray infobean) {
        if (infobean != null) {
            List<LeagueCampaign> leagueCampaigns = JSON.parseArray(infobean.toJSONString(), LeagueCampaign.class);
            if (leagueCampaigns != null && leagueCampaigns.size() >= pageSize) {
                hasData = true;
            } else {
                hasData = false;
            }
            activityAdapter.closeLoad(leagueCampaigns, hasData);
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The server's message field; the join, quit and apply branches run only when it is
        // present.
        String msg = object.getString("message");
        switch (actionId) {
            case 1://详情
                JSONObject infobean = object.getJSONObject("infobean");
                setData(infobean);
                break;
            case 2://加入
                // After joining, the role becomes 2, so the next tap on the button offers to quit.
                if (msg != null) {
                    sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                    itemCommit.setText("退出");
                    itemCommit.setBackgroundResource(R.drawable.bg_shape_unselected);
                    itemCommit.setTextColor(Color.parseColor("#c4c3c2"));
                    itemCommit.setVisibility(View.VISIBLE);
                    ZhUtils.ToastUtils.MyToast(this, msg);
                    league.setIsJoin(1);
                    memberRole = 2;
                }
                break;
            case 3://退出
                // After quitting, the role becomes 3, so the next tap joins again; this branch
                // also broadcasts to NetWorkFragmentReceiver.
                if (msg != null) {
                    sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                    sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                    itemCommit.setTextColor(Color.parseColor("#f95e00"));
                    itemCommit.setBackgroundResource(R.drawable.bg_shape_selected);
                    itemCommit.setText("加入");
                    itemCommit.setVisibility(View.VISIBLE);
                    memberRole = 3;
                    league.setIsJoin(0);
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
            case 4://加载更多
                JSONArray nextPage = object.getJSONArray("infobean");
                setLoadData(nextPage);
                break;
            case 5://删除
                if (position != -1) {
                    // The adapter is not changed here; the type 2 broadcast on receiver_tag, the
                    // tag registered in init, is what follows a deletion.
                    sendBroadcast(new Intent(receiver_tag).putExtra("type", 2));
                    position = -1;
                }
                if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
            case 1000://修改人数
                if (position != -1) {
                    // Writes the submitted limit into the cached item and redraws only that cell;
                    // an empty numString clears the limit instead.
                    LeagueCampaign item = activityAdapter.getItem(position);
                    if (numString == null || numString.equals("")) {
                        item.setPersionNumLimit(null);
                    } else {
                        if (numString != null) {
                            item.setPersionNumLimit(Integer.parseInt(numString));
                        }
                    }
                    activityAdapter.notifyItemChanged(position);
                    numString = null;
                    position = -1;
                }


                if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
            case 15://下架
                if (position != -1) {
                    // Handled the same way as deletion: a type 2 broadcast, then the position is
                    // cleared.
                    sendBroadcast(new Intent(receiver_tag).putExtra("type", 2));
                    position = -1;

                }
                if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
            // Sets isJoin to 2 (pending) and the role to 3. The button then reads pending review,
            // yet a tap still reaches joinLeague, which ignores it because isJoin is no longer 0.
            case 100://申请加入
                if (msg != null) {
                    sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                    sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                    itemCommit.setText("待审核");
                    itemCommit.setBackgroundResource(R.drawable.bg_shape_selected);
                    itemCommit.setTextColor(Color.parseColor("#f95e00"));
                    itemCommit.setVisibility(View.VISIBLE);
                    ZhUtils.ToastUtils.MyToast(this, msg);
                    league.setIsJoin(2);
                    memberRole = 3;

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // Only the load-more action is rolled back; other failed actions change no state here.
        if (actionId == 4) {
            pageIndex = pageIndex - 1;
            activityAdapter.loadMoreFail();
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        if (actionId == 4) {
            pageIndex = pageIndex - 1;
            activityAdapter.loadMoreFail();
        }
    }

    @Override
    public void requestInit() {

    }

    /**
     * Stops the dialog and clears isLoagding, which lets the load-more listener fetch again.
     */
    @Override
    public void requestOtherInit() {
        stopDialog();
        isLoagding = false;
    }


    @Override
    public void onClick(View view) {
        // Tapping the header opens ClubMoreDetailAct. The commit button needs a login; after that,
        // role 2 asks to confirm quitting and role 3 starts joining, while other roles do nothing.
        switch (view.getId()) {
            case R.id.itemLayout:
                startActivity(new Intent(this, ClubMoreDetailAct.class).putExtra(EXTRA_LEAGUEID, leagueId));
                break;
            case R.id.itemCommit:
                if (MyApplication.getInstance().isLogin()) {
                    switch (memberRole) {
                        case 2:
                            if (messageAlert == null) {
                                messageAlert = new MyMessageAlert(this);
                            }
                            messageAlert.show(view, MyMessageAlert.showMessage("确定退出?", "退出后无法享有会员权益"), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    exitLeague();
                                    messageAlert.dismiss();
                                }
                            }, null, 0);
                            break;
                        case 3:
                            joinLeague(null);
                            break;
                    }
                } else {
                    startActivity(new Intent(this, LoginAct.class));
                }
                break;
        }
    }

    /**
     * Asks for confirmation before deleting or taking an activity off the shelf. The row position
     * is read from the holder when the user confirms, not when the dialog opens.
     */
    public void DelOrOffShelf(boolean isDel, final ClubDetailAct act, BaseViewHolder baseViewHolder, LeagueCampaign leagueCampaign) {
        if (isDel) {
            messageAlert.show(null, MyMessageAlert.showMessage("删除活动", "确定删除活动吗？"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    messageAlert.dismiss();
                    act.deleteLeague(baseViewHolder.getPosition(), leagueCampaign);
                }
            }, null, 0);
        } else {
            messageAlert.show(null, MyMessageAlert.showMessage("下架活动", "确定下架活动吗？"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.offShelfLeague(baseViewHolder.getPosition(), leagueCampaign);
                    messageAlert.dismiss();
                }
            }, null, 0);
        }
    }
}
