/*
 * Shows one venue's detail screen. init reads the venue id, name, distance and type from the
 * launching Intent and requests the venue detail. Success routes each reply by action id: 1 fills
 * the page through setInitData, 10 replaces the ticket list after a sport-type tap, and 1000 and
 * 2000 apply a like or a reply locally. praise and commentCreate record the target comment in
 * doPosition, and for a reply in currentSubCommentListBean, until that reply arrives. setInitData
 * stores venueDetailVo, gymnasiumInfo, tel, endHour and the share content, which the click
 * handlers read later. A receiver registered in init and unregistered in onDestroy reloads the
 * page on a RECEIVER_TAG broadcast.
 */
package com.misarix.dx.venue.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.GymnasiumOrderHalfAct;
import com.misarix.dx.act.GymnasiumOrderTicketAct;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.MapAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.OrderConfirm2TicketAct;
import com.misarix.dx.act.WebViewGiftAct;
import com.misarix.dx.card.act.CardListAct;
import com.misarix.dx.club.views.MyEditAlert;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.course.acts.CourseDetailAct;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.CycleViewPager;
import com.misarix.dx.other.base.widget.views.MyScrollView;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.base.widget.views.SpreadListView;
import com.misarix.dx.utils.helper.DictHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ViewFactory;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.adapters.CommentListAdapter;
import com.misarix.dx.venue.adapters.DirectSeedingAdapter;
import com.misarix.dx.venue.adapters.MovementTypeAdapter;
import com.misarix.dx.venue.adapters.SportCourseAdapter;
import com.misarix.dx.venue.adapters.SupportFacilitiesAdapter;
import com.misarix.dx.venue.adapters.VenueCoachAdapter;
import com.misarix.dx.venue.adapters.VenueCourseAdapter;
import com.misarix.dx.venue.entity.AirQualityVo;
import com.misarix.dx.venue.interfaces.CommentInterface;
import com.misarix.dx.venue.models.ACoach;
import com.misarix.dx.venue.models.ADInfo;
import com.misarix.dx.course.models.CourseDetail;
import com.misarix.dx.venue.models.DetailCategory;
import com.misarix.dx.venue.models.SiteTicketListBean;
import com.misarix.dx.venue.models.TVenueLiveVo;
import com.misarix.dx.venue.models.TVenuePanoramaVo;
import com.misarix.dx.venue.models.VenueCommentVo;
import com.misarix.dx.venue.models.VenueDetailVo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 场馆详情页面
 */

public class VenueDetailAct extends NetWorkBaseAct implements CommentInterface {

    /**
     * Keys for the Intent extras that init reads. A missing _venueID yields -1, and with that
     * value no detail request is made.
     */
    public static final String _Distance = "distance";
    public static final String _venueID = "venueID";
    public static final String _venueName = "venueName";
    @InjectView(R.id.rv_course_menu)
    RecyclerView movementTypeRv;
    @InjectView(R.id.list_support_item)
    SpreadListView mSupportCourseList;
    @InjectView(R.id.rv_support_course)
    RecyclerView mCourseList;
    @InjectView(R.id.ll_course)
    LinearLayout llCourse;
    @InjectView(R.id.tv_vip_card)
    TextView tvVipCard;
    @InjectView(R.id.tv_venue_name)
    TextView mDetailName;
    @InjectView(R.id.tv_venue_describe)
    TextView mDetailDetail;


    @InjectView(R.id.tv_show_all)
    TextView tvShowAll;
    @InjectView(R.id.tv_comment_number)
    TextView tvCommentNum;

    @InjectView(R.id.list_comment)
    SpreadListView mCommentListRv;
    @InjectView(R.id.rv_support_item)
    RecyclerView supportFacilitiesRv;
    @InjectView(R.id.iv_comment_replace)
    ImageView ivCommentReplace;
    @InjectView(R.id.rv_coach)
    RecyclerView coachRecycler;
    @InjectView(R.id.ll_coach)
    LinearLayout coachLayout;
    @InjectView(R.id.view_detail_img)
    CycleViewPager mDetailImg;
    @InjectView(R.id.view_toolbar)
    MyToolBar viewToolbar;
    @InjectView(R.id.ll_panorama)
    LinearLayout llPanorama;
    @InjectView(R.id.rv_direct_seeding)
    RecyclerView rvDirectSeeding;
    @InjectView(R.id.ll_direct_seeding)
    LinearLayout llDirectSeeding;
    @InjectView(R.id.tv_direct_more)
    TextView tvDirectMore;
    //滑动
    @InjectView(R.id.view_detail)
    MyScrollView svVenueDetail;
    //toolbar父控件
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    //最大滑动距离
    private int MAX_HEIGHT;
    /**
     * These adapters are created empty in initRecyclers and filled later, in setInitData or
     * Success.
     */
    MovementTypeAdapter movementTypeAdapter;
    VenueCourseAdapter courseAdapter;
    SportCourseAdapter mSupportCourseAdapter;
    SupportFacilitiesAdapter supportFacilitiesAdapter;
    CommentListAdapter commentAdapter;

    @InjectView(R.id.tv_temperature_value)
    TextView tvTemperatureValue;
    @InjectView(R.id.tv_humidity_value)
    TextView tvHumidityValue;
    @InjectView(R.id.tv_pm_value)
    TextView tvPmValue;
    @InjectView(R.id.tv_ch2o_value)
    TextView tvCh2oValue;
    @InjectView(R.id.ll_aerial_detection)
    LinearLayout llAerialDetection;

    /**
     * The value is -1 when the Intent has no venue id. It is sent with every venue request and
     * passed to the screens opened from here.
     */
    int venueID;
    String venueName = "";
    double distance = 0;
    /**
     * Holds the "type" extra. The course click listener compares it with a course id to decide
     * whether to close this screen or open the course.
     */
    int type = 0;
    /**
     * 监听场馆详情刷新
     */
    RefreshReceiver refreshReceiver;
    /**
     * Action name that RefreshReceiver is registered for. Another screen must send a broadcast
     * with this action to make this page reload.
     */
    public static final String RECEIVER_TAG = "ArenaDetailTAG";
    /**
     * True while the description shows in full. toggle flips it, and setInitData resets the text's
     * line limit only while it is false.
     */
    private boolean isExpanding = false;
    /**
     * Integer.MAX_VALUE used as the line limit means the description is not cut.
     */
    private int maxLine = Integer.MAX_VALUE;
    /**
     * Filled from the detail reply and dialed by the ll_phone click. The value stays empty until
     * the detail has loaded.
     */
    String tel = "";//电话
    String img = "";//照片
    //状态栏高度
    int statusBarHeight;
    MyEditAlert editAlert;

    private VenueDetailVo venueDetailVo;
    private MyMessageAlert messageAlert;
    /**
     * The reply built locally in commentCreate. It is appended to the comment's sub-list only when
     * the action-2000 reply succeeds, and then cleared.
     */
    private VenueCommentVo.SubCommentListBean currentSubCommentListBean;

    DirectSeedingAdapter directSeedingAdapter;
    VenueCoachAdapter coachAdapter;

    /**
     * Carousel pages and their sources. initialize rebuilds views so that it holds info.size() + 2
     * images.
     */
    ArrayList<ImageView> views = new ArrayList<>();
    ArrayList<ADInfo> info = new ArrayList<>();


    /**
     * Taps on carousel images are received but do nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
        }

    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * The order matters. The layout must exist before ButterKnife.inject, and init reads the
     * injected views. On API 19 and above the toolbar is shifted down by two thirds of the status
     * bar height, for example 72 px gives 48 px of top padding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_detail);
        ButterKnife.inject(this);
        statusBarHeight = ZhUtils.getStatusBarHeight2(this);
        if (Build.VERSION.SDK_INT >= 19) {
            viewToolbar.setPadding(0, statusBarHeight * 2 / 3, 0, 0);
            viewToolbar.setVisibility(View.VISIBLE);
        }
        init();
    }

    /**
     * Builds a wrapped page list for a looping carousel: the last image, then all images, then the
     * first. With info [A, B, C], views becomes [C, A, B, C, A]. info must already hold at least
     * one entry, and views must be cleared before the call; setInitData does both.
     */
    private void initialize() {
        views.add(ViewFactory.getImageView(this, info.get(info.size() - 1).getImgUrl()));
        for (int i = 0; i < info.size(); i++) {
            views.add(ViewFactory.getImageView(this, info.get(i).getImgUrl()));
        }
        views.add(ViewFactory.getImageView(this, info.get(0).getImgUrl()));

        mDetailImg.setCycle(true);
        mDetailImg.setData(views, info, mAdCycleViewListener);
        mDetailImg.setWheel(true);
        mDetailImg.setTime(5000);
        mDetailImg.setIndicatorCenter();
    }


    /**
     * Sets up the whole screen. It reads the Intent, starts the detail request if there is a venue
     * id and a network connection, builds the lists and the receiver, and wires the toolbar.
     * initRecyclers runs even when no id was passed, so the adapters always exist.
     */
    private void init() {
        // 200 dp converted to pixels is the scroll distance over which the toolbar fades in. At a
        // density of 3 it is 600 px.
        MAX_HEIGHT = ZhUtils.DimenTrans.dip2px(this, 200.0F);
        messageAlert = new MyMessageAlert(this);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            venueID = intent.getIntExtra(_venueID, -1);
            venueName = intent.getStringExtra(_venueName);
            distance = intent.getDoubleExtra(_Distance, 0);
            type = intent.getIntExtra("type", 0);

            if (venueID != -1) {
                if (ZhUtils.isNetworkConnected(this))
                    loadData();
                else
                    ZhUtils.ToastUtils.netErrToast(this);
                // The title shows the passed name until setInitData replaces it with the name from
                // the server.
                viewToolbar.setTitle(venueName);
            }
        }
        initRecyclers();
        initReceiver();
        editAlert = new MyEditAlert(this);
        viewToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(VenueDetailAct.this);
            }
        });
        // The toolbar starts fully transparent and becomes opaque as the page scrolls.
        viewToolbar.setAlphas(0);
        svVenueDetail.setLis(new MyScrollView.ChangeTop() {
            @Override
            public void changeTop(int top) {
                // Alpha rises linearly with the scroll offset and is capped at 255. With
                // MAX_HEIGHT 600 and top 100, the alpha is 255*100/600 = 42 in integer math.
                // Multiplying before dividing keeps small offsets from rounding down to 0.
                if (top >= MAX_HEIGHT) {
                    viewToolbar.setAlphas(255);
                } else {
                    viewToolbar.setAlphas(255 * top / MAX_HEIGHT);
                }
            }
        });
        viewToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1, venueID);
            }
        });
    }

    /**
     * Registers the refresh receiver. onDestroy unregisters it, so the two calls must stay paired.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_TAG);
        registerReceiver(refreshReceiver, intentFilter);
    }

    //初始化Recyclers
    private void initRecyclers() {
        LinearLayoutManager supportLayoutManager = new LinearLayoutManager(this);
        supportLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        supportFacilitiesRv.setLayoutManager(supportLayoutManager);
        supportFacilitiesAdapter = new SupportFacilitiesAdapter(this);
        supportFacilitiesRv.setAdapter(supportFacilitiesAdapter);
        supportFacilitiesRv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager movementLayoutManager = new LinearLayoutManager(this);
        movementLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        movementTypeRv.setLayoutManager(movementLayoutManager);
        movementTypeAdapter = new MovementTypeAdapter(this);
        movementTypeRv.setAdapter(movementTypeAdapter);
        movementTypeRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        movementTypeAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // With no network connection, only a toast is shown: no request is made and the
                // selection stays as it was.
                DetailCategory detailCategory = movementTypeAdapter.getItem(i);
                if (!ZhUtils.isNetworkConnected(VenueDetailAct.this)) {
                    ZhUtils.ToastUtils.netErrToast(VenueDetailAct.this);
                } else {
                    // This asks for the tickets of the tapped sport type; the reply arrives as
                    // action 10. The selection is then made exclusive: every item is cleared and
                    // only the tapped one is marked.
                    requestStick(detailCategory.getId());

                    List<DetailCategory> detailCategories = movementTypeAdapter.getData();
                    for (int j = 0; j < detailCategories.size(); j++) {
                        detailCategories.get(j).setState(false);
                    }
                    detailCategories.get(i).setState(true);
                    movementTypeAdapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(this);
        courseLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCourseList.setLayoutManager(courseLayoutManager);
        courseAdapter = new VenueCourseAdapter(this);
        mCourseList.setAdapter(courseAdapter);
        mCourseList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        courseAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                CourseDetail courseVo = courseAdapter.getItem(i);
                // If the tapped course's id equals the "type" extra, this screen is handed to
                // MyApplication.removeAct instead of opening another course screen. Otherwise the
                // course screen receives this venue's id under "type".
                if (type == courseVo.getVenueCourseID()) {
                    MyApplication.getInstance().removeAct(VenueDetailAct.this);
                } else
                    startActivity(new Intent(VenueDetailAct.this, CourseDetailAct.class).putExtra(CourseDetailAct._courseId, courseVo.getVenueCourseID()).putExtra("type", venueID));
            }
        });

        mSupportCourseAdapter = new SportCourseAdapter(this);
        // Turns the tapped ticket row into a SportItemInfo. A null minimum price becomes 0.
        mSupportCourseAdapter.setClickHelper(new SportCourseAdapter.onClickHelper() {
            @Override
            public void onClick(SiteTicketListBean item) {
                SportItemInfo sportItemInfo = new SportItemInfo();
                sportItemInfo.itemid = item.getItemID();
                sportItemInfo.itemname = item.getItemName();
                sportItemInfo.venueid = venueID;
                if (item.getMinPrice()==null){
                    sportItemInfo.mminprice=0;
                }else {
                    sportItemInfo.mminprice=item.getMinPrice();
                }
                sportItemInfo.sporttype = item.getSportType();
                sportItemInfo.saletype = item.getSaleType();
                Intent intent = new Intent();
                // The sale type picks the next screen. A value of 3 opens OrderConfirm2TicketAct
                // with an OrderConfirmInfo whose buytype is 4. A value of 2 opens
                // GymnasiumOrderTicketAct, 1 opens GymnasiumOrderHalfAct, and 4 opens CardListAct
                // with the venue id. Any other value opens SiteDetailActivity.
                if (sportItemInfo.saletype == 3) {
                    OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
                    orderConfirmInfo.buytype = 4;
                    orderConfirmInfo.id = sportItemInfo.itemid;
                    intent.setClass(VenueDetailAct.this, OrderConfirm2TicketAct.class);
                    intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
                } else if (sportItemInfo.saletype == 2) {
                    intent.setClass(VenueDetailAct.this, GymnasiumOrderTicketAct.class);
                    intent.putExtra("SportItemInfo", sportItemInfo);
                } else if (sportItemInfo.saletype == 1) {
                    intent.setClass(VenueDetailAct.this, GymnasiumOrderHalfAct.class);
                    intent.putExtra("SportItemInfo", sportItemInfo);
                } else if (sportItemInfo.saletype == 4) {
                    intent.setClass(VenueDetailAct.this, CardListAct.class).putExtra("venueID", venueID);
                } else {
                    intent.setClass(VenueDetailAct.this, SiteDetailActivity.class);
                    intent.putExtra("SportItemInfo", sportItemInfo);
                    // endHour comes from setInitData. That method also fills the sport types from
                    // which this list is filled, so the value is set by the time a row can be
                    // tapped.
                    intent.putExtra("endHour", endHour);
                }
                startActivity(intent);
            }
        });
        mSupportCourseList.setAdapter(mSupportCourseAdapter);
        mSupportCourseList.setDividerHeight(0);


        commentAdapter = new CommentListAdapter(this);
        mCommentListRv.setDividerHeight(0);

        mCommentListRv.setAdapter(commentAdapter);
        // The footer opens the full comment list for this venue. It is added with isSelectable
        // false, so the list treats it as a non-selectable row.
        View footView = LayoutInflater.from(this).inflate(R.layout.liu_arena_detail_pinglun_bottom, null);
        TextView commit = (TextView) footView.findViewById(R.id.itemCommit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent go = new Intent(VenueDetailAct.this, VenueCommentListAct.class);
                go.putExtra("vennId", venueID);
                startActivity(go);
            }
        });
        mCommentListRv.addFooterView(footView, null, false);
        // The adapter calls back into praise and commentCreate through this interface.
        commentAdapter.setCommentInterface(this);

        rvDirectSeeding.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        );
        directSeedingAdapter = new DirectSeedingAdapter(this);
        rvDirectSeeding.addItemDecoration(new VerticalItemDe(this, 0, 10));
        rvDirectSeeding.setAdapter(directSeedingAdapter);
        directSeedingAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only the rows currently shown can be tapped, which are either the first two
                // streams or all of them, depending on the "more" toggle.
                doJoinDirect(i);
            }
        });

        coachAdapter = new VenueCoachAdapter(this);
        coachRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        coachRecycler.addItemDecoration(new HorizontalItemDe(this, 15, 10));
        coachRecycler.setAdapter(coachAdapter);
        coachAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                ACoach aCoach = coachAdapter.getItem(i);
                Intent intent = new Intent(VenueDetailAct.this, CoachDetailActivity.class);
                intent.putExtra("coachId", aCoach.getUserID());
                startActivity(intent);
            }
        });

    }

    /**
     * 进入直播
     *
     * @param i
     */
    private void doJoinDirect(int i) {
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else {
            final TVenueLiveVo venueLiveVo = directSeedingAdapter.getItem(i);
            if (venueLiveVo.getLiveStatus() == 1) {
                ZhUtils.ToastUtils.MyToast(this, "该场地现暂停直播");
            } else {
                if (ZhUtils.isWifiConnected(this)) {
                    startActivity(new Intent(this, DirectSeedingActivity.class)
                            .putExtra("title", venueLiveVo.getLiveName())
                            .putExtra("url", venueLiveVo.getUrl()));
                } else if (ZhUtils.isDataConnected(this)) {
                    messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "直播将消耗您的数据流量,是否继续播放？"), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {
                            startActivity(new Intent(VenueDetailAct.this, DirectSeedingActivity.class).putExtra("title", venueLiveVo.getLiveName())
                                    .putExtra("url", venueLiveVo.getUrl()));
                        }

                        @Override
                        public void right() {
                        }
                    }, 2);

                }
            }
        }
    }

    /**
     * Returns the first two live streams, or all of them when there are fewer than two. A null
     * list gives an empty result. The method reads venueDetailVo, so it is only used after
     * setInitData.
     */
    private List<TVenueLiveVo> getTop() {
        ArrayList<TVenueLiveVo> list = new ArrayList<>();
        if (venueDetailVo.getTVenueLiveList() != null) {
            if (venueDetailVo.getTVenueLiveList().size() >= 2) {
                list.add(venueDetailVo.getTVenueLiveList().get(0));
                list.add(venueDetailVo.getTVenueLiveList().get(1));
            } else {
                list.addAll(venueDetailVo.getTVenueLiveList());
            }
        }
        return list;
    }

    /**
     * Requests the venue detail with action id 1, and Success passes the reply to setInitData. The
     * loading dialog started here is stopped in requestOtherInit. RefreshReceiver also calls this
     * method to reload the page.
     */
    private void loadData() {
        HelpUtils.downDict(DictHelper.supportingListDict);
        dialogUtil.showDialog();
        HelpUtils.downDict(DictHelper.supportingListDict);
        HashMap<String, String> params = ZhUtils.getLoginRequestMap(true);
        params.put("venueID", venueID + "");
        okHttpActionHelper.get(1, "venue/detail", params, this);
    }

    /**
     * Adapter position of the comment whose like or reply is pending, or -1 when none is. Like and
     * reply share this one slot, so starting a second action before the first returns overwrites
     * the position.
     */
    private int doPosition = -1;

    /**
     * 点赞
     */
    @Override
    public void praise(String id, int position) {
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else {
            if (MyApplication.getInstance().isLogin()) {
                showDialog();
                doPosition = position;
                HashMap<String, String> params = ZhUtils.getLoginRequestMap(true);
                params.put("commentID", id + "");
                okHttpActionHelper.post(1000, ParamsUtils.commentLike, params, this);

            } else {
                startActivity(new Intent(this, LoginAct.class));
            }
        }
    }

    @Override
    public void commentCreate(View view, final String id, final int position, final VenueCommentVo.SubCommentListBean subCommentListBean) {
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else {
            if (MyApplication.getInstance().isLogin()) {
                if (editAlert == null)
                    editAlert = new MyEditAlert(this);
                String hint;
                if (subCommentListBean != null)
                    hint = "回复(" + subCommentListBean.getSubAssessorName() + ")";
                else
                    hint = "请输入评价";
                editAlert.show(view, "评论", "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                // The input is read straight from the dialog's view. The trimmed
                                // text is both sent and stored in the local reply.
                                EditText et = (EditText) editAlert.dialog.findViewById(R.id.simple_simpleEdit);
                                if (et.getText().toString().trim().length() <= 0) {
                                    ZhUtils.ToastUtils.MyToast(VenueDetailAct.this, "请输入评论内容");
                                } else {
                                    showDialog();
                                    doPosition = position;
                                    HashMap<String, String> params = ZhUtils.getLoginRequestMap(true);
                                    params.put("commentID", id + "");
                                    params.put("commentContent", et.getText().toString().trim());
                                    if (subCommentListBean != null)
                                        params.put("subAssesseeID", subCommentListBean.getSubAssessorID() + "");
                                    // The reply is built here from the logged-in user and the
                                    // current time. It is added to the list only when Success
                                    // handles action 2000, so a failed request leaves the list
                                    // unchanged.
                                    currentSubCommentListBean = new VenueCommentVo.SubCommentListBean();
                                    currentSubCommentListBean.setSubAssessorName(MyApplication.getInstance().userInfo.username);
                                    currentSubCommentListBean.setSubAssessorID(MyApplication.getInstance().userInfo.userid);
                                    if (subCommentListBean != null) {
                                        currentSubCommentListBean.setSubAssesseeID(subCommentListBean.getSubAssessorID());
                                        currentSubCommentListBean.setSubAssesseeName(subCommentListBean.getSubAssessorName());
                                    }
                                    currentSubCommentListBean.setCommentContent(et.getText().toString().trim());
                                    currentSubCommentListBean.setCurrentTime(System.currentTimeMillis());
                                    okHttpActionHelper.post(2000, ParamsUtils.commentSubCommentCreate, params, VenueDetailAct.this);
                                    editAlert.dismiss();
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                editAlert.dismiss();
                            }
                        },
                        "确定",
                        "取消",
                        0
                        , hint, 3, 300);
            } else {
                startActivity(new Intent(this, LoginAct.class));
            }
        }
    }


    // 设置主页初始化数据
    private void setInitData(VenueDetailVo infobean) {
        if (infobean != null) {
            venueDetailVo = infobean;
            // A null card flag shows the card entry, just as a positive flag does. Only zero or a
            // negative value hides it.
            if (infobean.getHaveCard() != null) {
                if (infobean.getHaveCard() > 0) {
                    tvVipCard.setVisibility(View.VISIBLE);
                } else {
                    tvVipCard.setVisibility(View.GONE);
                }
            } else {
                tvVipCard.setVisibility(View.VISIBLE);
            }
            viewToolbar.setTitle(infobean.getVenueName() + "");
            // Builds the facilities row. With hours 8 to 22 and facilities [X, Y], the result is
            // ["营业时间: 8:00-22:00", "场馆配套:X", "Y"]. With no facilities, an empty string takes the
            // first facility slot, so the hours are always in the first slot.
            ArrayList<String> support = HelpUtils.getDictValuesByKeys(DictHelper.supportingListDict, infobean.getSupportingList());
            if (support.size() == 0)
                support.add(0, "");
            else
                support.set(0, "场馆配套:" + support.get(0));
            support.add(0, "营业时间: " + infobean.getStartHour() + ":00-" + infobean.getEndHour() + ":00");
            endHour = infobean.getEndHour();
            supportFacilitiesAdapter.setNewData(support);

            ArrayList<DetailCategory> sportArrayList = HelpUtils.getNameById((ArrayList) infobean.getSportTypeList());
            if (sportArrayList != null && sportArrayList.size() > 0)
                movementTypeRv.setVisibility(View.VISIBLE);
            else
                movementTypeRv.setVisibility(View.GONE);
            // The first sport type is marked selected. The ticket list shown beside it comes from
            // the detail reply itself, not from requestStick.
            if (sportArrayList != null && sportArrayList.size() > 0)
                sportArrayList.get(0).setState(true);
            movementTypeAdapter.setNewData(sportArrayList);
            mSupportCourseAdapter.setmDatas(infobean.getSiteTicketList());
            if (infobean.getCourseList() != null && infobean.getCourseList().size() > 0)
                llCourse.setVisibility(View.VISIBLE);
            else
                llCourse.setVisibility(View.GONE);
            courseAdapter.setNewData(infobean.getCourseList());
            mDetailName.setText(infobean.getVenueName());
            // The line limit is lifted before the text is set, so getLineCount reports the full
            // length. The description is then collapsed only when it has more than 3 lines.
            if (!isExpanding)
                mDetailDetail.setMaxLines(maxLine);
            mDetailDetail.setText(infobean.getContent());
            int lineCount = mDetailDetail.getLineCount();
            if (!isExpanding) {
                mDetailDetail.setMaxLines(maxLine);
                if (lineCount > 3) {
                    // isExpanding is set to true so that toggle takes its collapse branch. The
                    // description ends cut to 3 lines, the button reads "显示全部", and the flag is
                    // false again.
                    isExpanding = true;
                    tvShowAll.setVisibility(View.VISIBLE);
                    toggle();
                } else {
                    tvShowAll.setVisibility(View.GONE);
                }
            }
            // A null comment count is shown as 0, and the placeholder image replaces the list in
            // that case.
            tvCommentNum.setText("全部评价(" + (infobean.getCommentCount() == null ? 0 : infobean.getCommentCount().intValue()) + ")");
            if (infobean.getCommentCount() != null && infobean.getCommentCount() > 0) {

                ivCommentReplace.setVisibility(View.GONE);
                mCommentListRv.setVisibility(View.VISIBLE);
            } else {
                ivCommentReplace.setVisibility(View.VISIBLE);
                mCommentListRv.setVisibility(View.GONE);
            }
            commentAdapter.setmDatas(infobean.getVenueCommentList());
            tel = infobean.getTel();
            if (infobean.getImages() != null) {
                // The images field is a comma-separated list of file names, each joined to the
                // image base address. The first name is also used as the share image. info and
                // views are cleared before the carousel is rebuilt, so a reload does not duplicate
                // pages.
                String[] array = infobean.getImages().split(",");
                if (array != null && array.length > 0)
                    img = array[0];
                info.clear();
                views.clear();
                for (int i = 0; i < array.length; i++) {
                    info.add(new ADInfo("http://image.venue-app.example/app/" + array[i]));
                }
                initialize();
            }
            // The share title uses venueName from the Intent, not the server's name. The share
            // link carries this venue's id.
            shareContentRet = new ShareContentRet();
            shareContentRet.title = venueName;
            shareContentRet.content = infobean.getVenueAddress();
            shareContentRet.img = "http://image.venue-app.example/app/" + img;
            shareContentRet.url = "https://api.venue-app.example/sports/shareVenue.action?venueID=" + venueID;
            gymnasiumInfo = new GymnasiumInfo();
            gymnasiumInfo.venuename = venueName;
            // Coordinates are parsed only when they are non-empty. A value that is not numeric
            // makes Double.parseDouble throw a NumberFormatException.
            if (infobean.getLatitude() != null && !infobean.getLatitude().equals(""))
                gymnasiumInfo.latitude = Double.parseDouble(infobean.getLatitude());
            if (infobean.getLongitude() != null && !infobean.getLongitude().equals(""))
                gymnasiumInfo.longitude = Double.parseDouble(infobean.getLongitude());

            if (infobean.getVenueCoachVos() != null && infobean.getVenueCoachVos().size() > 0) {
                coachLayout.setVisibility(View.VISIBLE);
                coachAdapter.setNewData(infobean.getVenueCoachVos());
            } else {
                coachLayout.setVisibility(View.GONE);
            }

            if (infobean.getTVenuePanoramaVo() == null) {
                llPanorama.setVisibility(View.GONE);
            } else {
                llPanorama.setVisibility(View.VISIBLE);
            }

            if (infobean.getTVenueLiveList() != null && infobean.getTVenueLiveList().size() > 0) {
                // The "more" button appears only when there are more than two streams, and the
                // list starts with the first two from getTop.
                if (infobean.getTVenueLiveList().size() > 2) {
                    tvDirectMore.setVisibility(View.VISIBLE);
                } else {
                    tvDirectMore.setVisibility(View.GONE);
                }
                llDirectSeeding.setVisibility(View.VISIBLE);
                directSeedingAdapter.setNewData(getTop());
            } else {
                llDirectSeeding.setVisibility(View.GONE);
            }

            // The air-quality panel is shown only when the reply contains air-quality data. A long
            // press hides the panel again.
            AirQualityVo airQualityVo = venueDetailVo.getAirQualityVo();
            if (airQualityVo == null) {
                llAerialDetection.setVisibility(View.GONE);
            } else {
                llAerialDetection.setVisibility(View.VISIBLE);
                tvTemperatureValue.setText(ZhUtils.keep2Double(airQualityVo.getTemperature()) +"");
                tvHumidityValue.setText(ZhUtils.keep2Double(airQualityVo.getHumidity())+"" + "%");
                tvPmValue.setText(ZhUtils.keep2Double(airQualityVo.getPm25())+"");
                tvCh2oValue.setText(ZhUtils.keep2Double(airQualityVo.getCh20())+"");
            }

        }
    }

    /**
     * Built in setInitData and passed to MapAct by the ll_navigation click. It stays null until
     * the detail has loaded.
     */
    private GymnasiumInfo gymnasiumInfo;
    private Integer endHour;

    /**
     * 请求成功的回调
     *
     * @param actionId 返回数据对应的映射id
     * @param object   返回数据的对象
     */
    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                VenueDetailVo infobean = object.getObject("infobean", VenueDetailVo.class);
                setInitData(infobean);
                break;
            case 10:
                JSONArray result = object.getJSONArray("infobean");
                // The reply's "infobean" is a JSON array, so it is re-serialized and parsed into
                // ticket beans, which then replace the list in the adapter.
                ArrayList<SiteTicketListBean> ticketList = (ArrayList<SiteTicketListBean>) JSON.parseArray(result.toJSONString(), SiteTicketListBean.class);
                mSupportCourseAdapter.setmDatas(ticketList);
                break;
            case 1000:
                //点赞
                if (doPosition != -1) {
                    VenueCommentVo venueCommentListBean = commentAdapter.getItem(doPosition);
                    venueCommentListBean.setLiked(true);
                    commentAdapter.notifyDataSetChanged();
                    doPosition = -1;
                }
                break;
            case 2000:
                //评论子评论
                if (doPosition != -1 && currentSubCommentListBean != null) {
                    VenueCommentVo venueCommentListBean = commentAdapter.getItem(doPosition);
                    List<VenueCommentVo.SubCommentListBean> subList = venueCommentListBean.getSubCommentList();
                    if (subList == null) {
                        subList = new ArrayList<>();
                    }
                    subList.add(currentSubCommentListBean);
                    commentAdapter.getItem(doPosition).setSubCommentList(subList);
                    currentSubCommentListBean = null;
                    commentAdapter.notifyDataSetChanged();
                    currentSubCommentListBean = null;
                    doPosition = -1;
                }
                break;
        }
    }

    /**
     * 返回的错误结果调用此方法
     *
     * @param actionId  对应actionId
     * @param exception 返回的错误信息
     */
    @Override
    protected void Exception(int actionId, String exception) {
    }

    /**
     * actionId请求返回的验证信息
     *
     * @param actionId actionId
     * @param state    增加结果号
     */
    @Override
    protected void Failed(int actionId, int state) {
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Stops the loading dialog that loadData started.
        dialogUtil.stopDialog();
    }

    /**
     * Switches the description between showing in full and being cut to 3 lines with an ellipsis,
     * and changes the button text to match.
     */
    public void toggle() {
        if (!isExpanding) {
            isExpanding = true;
            mDetailDetail.setMaxLines(maxLine);
            tvShowAll.setText("收起");
        } else {
            mDetailDetail.setMaxLines(3);
            mDetailDetail.setEllipsize(TextUtils.TruncateAt.END);
            tvShowAll.setText("显示全部");
            isExpanding = false;
        }
    }


    @Override
    @OnClick({R.id.tv_show_all, R.id.ll_panorama, R.id.ll_aerial_detection, R.id.tv_direct_more,
            R.id.tv_vip_card, R.id.ll_navigation, R.id.ll_phone, R.id.ll_do_comment})
    public void onClick(View view) {
        // Handles every view bound with "method 'onClick'" in the view injector, choosing the
        // action by view id.
        switch (view.getId()) {
            case R.id.tv_show_all:
                toggle();
                break;
            case R.id.ll_panorama:
                doPanorama();
                break;
            case R.id.ll_aerial_detection:
                Intent intent = new Intent(this, AerialDetectionActivity.class);
                intent.putExtra("venueID", venueID);
                startActivity(intent);
                break;
            case R.id.tv_direct_more:
                // The adapter count shows which state the list is in. More than two rows means it
                // is expanded, so the tap shrinks it back to getTop. With 5 streams, the first tap
                // shows all 5 and "收起直播", and the next tap returns to 2 and "显示全部直播".
                if (directSeedingAdapter.getItemCount() > 2) {
                    directSeedingAdapter.setNewData(getTop());
                    tvDirectMore.setText("显示全部直播");
                } else {
                    directSeedingAdapter.setNewData(venueDetailVo.getTVenueLiveList());
                    tvDirectMore.setText("收起直播");
                }
                break;
            case R.id.tv_vip_card:
                // The card list requires login; without it the login screen opens.
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(this, CardListAct.class).putExtra("venueID", venueID));
                } else {
                    Intent intent1 = new Intent(VenueDetailAct.this, LoginAct.class);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_navigation:
                intent = new Intent(VenueDetailAct.this, MapAct.class);
                intent.putExtra("GymnasiumInfo", gymnasiumInfo);
                startActivity(intent);
                break;
            case R.id.ll_phone:
                // ACTION_DIAL opens the dialer with the number filled in and places no call. The
                // number is empty until the detail has loaded.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_do_comment:
                if (MyApplication.getInstance().isLogin()) {
                    intent = new Intent(this, VenueCommentCreateAct.class);
                    intent.putExtra("vennId", venueID);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, LoginAct.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * A long press hides the air-quality panel. Returning true consumes the press, so no click
     * follows it.
     */
    @OnLongClick(R.id.ll_aerial_detection)
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ll_aerial_detection:
                llAerialDetection.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    /**
     * Opens the venue's panorama address in WebViewGiftAct, titled with the venue name, with
     * needLogin set to 0. Nothing happens when the detail has no panorama.
     */
    private void doPanorama() {
        TVenuePanoramaVo venuePanoramaVo = venueDetailVo.getTVenuePanoramaVo();
        if (venuePanoramaVo != null) {
            Intent intent = new Intent(this, WebViewGiftAct.class);
            PassInfo passInfo = new PassInfo();
            passInfo.title = venueName;
            passInfo.value = venuePanoramaVo.getUrl();
            passInfo.needLogin = 0;
            intent.putExtra("PassInfo", passInfo);
            startActivity(intent);
        }
    }

    /**
     * 调用百度地图进行导航
     */
    public void startNeagver() {
        try {
            Intent intent = null;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("intent://map/direction?origin=latlng:").append(MyApplication.getInstance().locInfo.lat).append(",")
                    .append(MyApplication.getInstance().locInfo.lon).append("|name:").append("起点")
                    .append("&destination=latlng:").append(gymnasiumInfo.latitude).append(",")
                    .append(gymnasiumInfo.longitude).append("|name:").append("终点")
                    .append("&mode=driving")
                    .append("&referer=Autohome#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            try {
                intent = Intent.getIntent(stringBuffer.toString());
                Log.e("TAG", "导航Intent:" + stringBuffer.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent);//启动调用
        } catch (Exception e) {
        }
    }

    /**
     * 调用高德地图进行导航
     */
    public void startAMapNeagver() {
        // Parses a fixed route URI and starts it. A URI that cannot be parsed is only printed to
        // the log.
        try {
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&slat=36.2&slon=116.1" +
                    "&" + "sname=abc&dlat=36.3&dlon=116.2&dname=def&dev=0&m=0&t=1\n" +
                    "pkg=com.autonavi.minimap ");
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initReceiver.
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Requests the tickets for one sport type at this venue with action id 10. Success then
     * replaces the ticket list with the result.
     */
    public void requestStick(String id) {
        HashMap<String, String> params = ZhUtils.getLoginRequestMap(false);
        params.put("venueID", venueID + "");
        params.put("sportType", id);
        okHttpActionHelper.get(10, ParamsUtils.requestKemuSticketById, params, this);
    }

    // 刷新广播接收者
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the RECEIVER_TAG action with type 0 reloads the page, and a missing type also
            // defaults to 0. Other types are ignored.
            if (intent.getAction().equals(RECEIVER_TAG)) {
                int receiver_type = intent.getIntExtra("type", 0);
                switch (receiver_type) {
                    case 0:
                        loadData();
                        break;
                }
            }
        }
    }

}
