/*
 * Drives the home tab: a paged recommendation list with pull-to-refresh, a banner carousel header,
 * an ad overlay and a city picker popup. onCreateView injects the views, and initialise wires the
 * list adapter and the popup before requesting the first page. Every network result comes back
 * through Success, Exception or Failed, keyed by an action id: 1 is the first page, 3 a further
 * page, 2 a dislike, 10 app init, 15 city districts and 17 lamp control. Banner and ad entries are
 * parsed from static JSON held on HelpUtils and opened by onBannerClick according to their serial
 * number. pageIndex, hasData, doPosition and urlDataInLamp carry state from a request method to
 * its callback.
 */
package com.misarix.dx.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.QRCode.MipcaActivityCapture;
import com.misarix.dx.R;
import com.misarix.dx.act.ActiveInfo3Act;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.RingListAct;
import com.misarix.dx.act.SaoCodeAct;
import com.misarix.dx.act.WebViewGiftAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.home.adapters.HomeAdapter;
import com.misarix.dx.home.models.CityModel;
import com.misarix.dx.home.models.HomeItemNew;
import com.misarix.dx.home.models.TopBanner;
import com.misarix.dx.home.utils.SortAdapter;
import com.misarix.dx.langyalist.act.LangyaListIndexAct;
import com.misarix.dx.match.act.MatchListOneAct;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.other.base.widget.SideBar;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.CycleViewPagerPoint;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.act.CourseActivityAct;
import com.misarix.dx.refactoring.act.CourseListAct;
import com.misarix.dx.train.activity.TrainDetailActivity;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.ShareUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ViewFactory;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.LightContralMaintainAct;
import com.misarix.dx.venue.activitys.LightDamageAct;
import com.misarix.dx.venue.activitys.LightSwitchAct;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.venue.models.ADInfo;
import com.misarix.dx.venue.models.LampSite;
import com.misarix.dx.view.SupportPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends NetWorkFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,SortAdapter.onItemClick,
        HomeAdapter.HomeListener{

    /**
     * Filled by ButterKnife.inject in onCreateView through the generated injector, and set back to
     * null by ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.rv_home)
    RecyclerView rvHome;
    @InjectView(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    @InjectView(R.id.tv_home_city)
    TextView tvHomeCity;
    @InjectView(R.id.iv_ad)
    ImageView ivAd;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.fl_ad)
    FrameLayout flAd;
    @InjectView(R.id.ll_space)
    LinearLayout llSpace;

    /**
     * The popup and its list, side bar and header views are created once per view in initCityPop
     * and reused on every later showing.
     */
    public PopupWindow cityPop;
    ListView cityList;
    SortAdapter cityAdapter;
    SideBar citySideBar;
    TextView cityShow;
    TextView selectedCity;               //选择的城市
    LinearLayout selectedCities;
    LinearLayout selectedCityLayout;

    /**
     * hasBottom and bottomHeight are measured in onCreate and used by initCityPop to size the
     * spacer at the bottom of the popup.
     */
    boolean hasBottom;
    int bottomHeight;
    /**
     * Gates the city popup: a tap on the city label clears it, and stHandler2 sets it again 100 ms
     * after the popup is dismissed, so extra taps in between schedule no further showings.
     */
    boolean canShowing = true;

    ShareUtil shareUtil;
    /**
     * Adapter position of the item whose dislike request is pending, or -1 when none is pending;
     * Success case 2 removes that item and resets the value.
     */
    private int doPosition = -1;
    /**
     * 1-based page number sent as pageNum. refresh sets it to 1, load increments it before
     * requesting, and a failed load decrements it again.
     */
    private int  pageIndex= 1;
    private int pageSize = 10;
    /**
     * True when the last page came back with a full pageSize items, meaning another page may
     * exist.
     */
    private boolean hasData = true;
    HomeAdapter homeAdapter;
    /**
     * Runs 100 ms after a city-label tap. It refreshes the popup header with the current city name
     * and shows the popup under tvHomeCity.
     */
    Handler stHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (cityPop != null) {
                selectedCity.setText(MyApplication.getInstance().myCityInfo.cityname);
                cityPop.showAsDropDown(tvHomeCity, 0, 0);
            }
        }
    };
    /**
     * Posted from the popup's dismiss listener. It re-enables canShowing and dismisses the popup
     * again if it still exists.
     */
    Handler stHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            canShowing = true;
            if (cityPop != null) {
                cityPop.dismiss();
            }
        }
    };
    /**
     * Set when the user closes the banner header; from then on initBanner does nothing for the
     * rest of this fragment instance.
     */
    private boolean bannerDelete;
    CycleViewPagerPoint mBanner;
    /**
     * initPopAD runs its body only until it first finds a non-empty ad list.
     */
    private boolean isFirst = true;
    /**
     * 图片轮播条目列表
     */
    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * 轮播ImageView集合
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();

    /**
     * Banner taps are forwarded to onBannerClick only while the carousel is in cycle mode, which
     * initialize switches on.
     */
    private CycleViewPagerPoint.ImageCycleViewListener mAdCycleViewListener = new CycleViewPagerPoint.ImageCycleViewListener() {
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (mBanner.isCycle()) {
                onBannerClick(info);
            }
        }
    };

    private MyMessageAlert messageAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Measured before any view exists, because initCityPop reads both values during
        // onCreateView.
        hasBottom = ZhUtils.checkDeviceHasNavigationBar(getActivity());
        bottomHeight = ZhUtils.getNavigationBarHeight(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Must run before initialise, which dereferences the injected fields straight away.
        ButterKnife.inject(this, view);
        initialise();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Builds the screen state in order: status-bar spacer, ad sizing, list adapter, city label,
     * then the city popup. It ends with the first page request, so the adapter must exist before
     * refresh runs.
     */
    private void initialise() {
        //状态栏透明和间距处理
        int statusBarHeight2 = ZhUtils.getStatusBarHeight2(getActivity());
        // The spacer is as tall as the status bar, and it is shown only when ZhUtils.isCanChenjin
        // reports true.
        llSpace.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight2));
        //判断是否可以沉浸
        if (ZhUtils.isCanChenjin()) {
            llSpace.setVisibility(View.VISIBLE);
        } else {
            llSpace.setVisibility(View.GONE);
        }
        shareUtil = new ShareUtil(getActivity());

        ViewGroup.LayoutParams paramIvAD = ivAd.getLayoutParams();
        // The ad image is 80% of the screen width, and its height is that width times 1.2857. For
        // example, widthPX 1080 gives width 864 and height (int)1110.84 = 1110.
        paramIvAD.width = (int) (MyApplication.getInstance().widthPX * 0.8f);
        paramIvAD.height = (int) (MyApplication.getInstance().widthPX * 0.8f * 1.2857f);
        ivAd.setLayoutParams(paramIvAD);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flAd.setVisibility(View.GONE);
            }
        });


        okHttpActionHelper = MainOkHttpHelper.getInstance();
        srlHome.setOnRefreshListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //分割线
        rvHome.addItemDecoration(new VerticalItemDe(getActivity(), 7, 7));
        homeAdapter = new HomeAdapter();
        homeAdapter.setEnableLoadMore(true);
        // Binds load-more to rvHome, so scrolling to the end calls onLoadMoreRequested and then
        // load.
        homeAdapter.setOnLoadMoreListener(this, rvHome);
        // Routes the adapter's dislike action to disLike in this fragment.
        homeAdapter.setHomeListener(this);
        rvHome.setAdapter(homeAdapter);

        tvHomeCity.setText(MyApplication.getInstance().myCityInfo.cityname);

        messageAlert = new MyMessageAlert(getActivity());
        okHttpActionHelper = MainOkHttpHelper.getInstance();

        // The popup is built before the first request so that tapping the city label works
        // straight away.
        initCityPop();
        refresh();
    }

    /**
     * Shows an update dialog only when the installed version code is lower than appVersion in
     * HelpUtils.appVersion. isForce 0 and 1 pass different mode arguments to showDialog, and any
     * other value shows nothing. The left button starts the download through ZhUtils.downFile; the
     * right button does nothing.
     */
    private void initUpDate() {
        if (HelpUtils.appVersion != null) {
            final JSONObject version = HelpUtils.appVersion;
            int appVersionCode = ZhUtils.getAppVersionCode(getActivity());
            if (appVersionCode < version.getIntValue("appVersion")) {
                int isForce = version.getIntValue("isForce");
                if (isForce == 0) {
                    //dialog
                    messageAlert.showDialog(
                            null,
                            MyMessageAlert.showMessage("软件更新", version.getString("content"), "马上更新", "暂不更新"),
                            new MyMessageAlert.TwoBtnListener() {
                                @Override
                                public void left() {
                                    ZhUtils.downFile(getActivity(), version, false);
                                }

                                @Override
                                public void right() {
                                }
                            },
                            1,
                            false,
                            Integer.valueOf(3));
                } else if (isForce == 1) {
                    //dialog
                    messageAlert.showDialog(
                            null,
                            MyMessageAlert.showMessage("软件更新", version.getString("content"), "马上更新", "暂不更新"),
                            new MyMessageAlert.TwoBtnListener() {
                                @Override
                                public void left() {
                                    ZhUtils.downFile(getActivity(), version, false);
                                }

                                @Override
                                public void right() {
                                }
                            },
                            2,
                            true,
                            Integer.valueOf(3));
                }
            }
        }
    }


    /**
     * Builds the carousel image list with wrap-around copies: the last entry first, then every
     * entry, then the first again. For example, infos [A,B,C] becomes views [C,A,B,C,A], so 3
     * entries give 5 views. It does not clear views itself; initBanner clears both lists first.
     * With empty infos it leaves the banner untouched.
     */
    private void initialize() {
        if (infos==null||infos.size()<=0){

        }else{
            //顺序：倒1拿第一
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getImgUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getImgUrl()));
            }
            //顺序：正1拿第一
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getImgUrl()));
            mBanner.setCycle(true);
            mBanner.setData(views, infos, mAdCycleViewListener);
            mBanner.setWheel(true);
            mBanner.setTime(5000);
        }
    }

    /**
     * Rebuilds infos from HelpUtils.mHomeTopBanner. If the adapter has no header yet and the list
     * is non-empty, it inflates the header, fills the carousel and adds the header. If a header
     * already exists, it refills the carousel, or removes all headers when the list is empty. When
     * mHomeTopBanner is null, only the two lists are cleared.
     */
    public void initBanner() {
        Log.d("tagdd", "init banner");
        if (!bannerDelete) {
            infos.clear();
            views.clear();
            List<TopBanner> topBanners = new ArrayList<>();
            final View head;
            if (HelpUtils.mHomeTopBanner != null) {
                topBanners = JSON.parseArray(HelpUtils.mHomeTopBanner
                        .toJSONString(), TopBanner.class);
                for (int i = 0; i < topBanners.size(); i++) {
                    TopBanner topBanner = topBanners
                            .get(i);
                    // Each image URL is a fixed prefix followed by the banner's img value;
                    // openType, content and openParam become the serial, content and open
                    // parameter that onBannerClick dispatches on.
                    ADInfo info = new ADInfo("http://image.sportsapp.example/app/" + topBanner.getImg());
                    info.setSerial(topBanner
                            .getOpenType());
                    info.setContent(topBanner
                            .getContent());
                    info.setOpenparam(topBanner.getOpenParam());
                    info.setName(topBanner.getContent());
                    info.setNeedLogin(topBanner.getNeedLogin());
                    infos.add(info);
                }
                // A header count of zero means no banner header has been added yet, or it was
                // removed by the close button.
                if (homeAdapter.getHeaderLayoutCount() == 0) {
                    head = LayoutInflater.from(
                            getActivity()).inflate(
                            R.layout.home_item_head_view, null);
                    if (topBanners != null
                            && topBanners.size() > 0) {
                        mBanner = (CycleViewPagerPoint) head
                                .findViewById(R.id.view_banner);
                        //设置关闭事件
                        head.findViewById(R.id.iv_banner_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting the flag before removing the header stops later
                                // initBanner calls, such as the one after a city change, from
                                // adding it back.
                                bannerDelete = true;
                                homeAdapter.removeHeaderView(head);
                            }
                        });
                        initialize();
                        homeAdapter.addHeaderView(head);
                        rvHome.scrollTo(0, 1);
                    }
                } else {
                    if (topBanners != null
                            && topBanners.size() > 0) {
                        initialize();
                        homeAdapter.notifyItemChanged(-1);
                    } else {
                        homeAdapter.removeAllHeaderView();
                    }
                }
            }
        }
    }

    /**
     * Parses HelpUtils.popAdvertisement and uses only the first entry. A negative serial hides the
     * overlay frame; otherwise it loads the image and shows the frame. isFirst is cleared only
     * after a non-empty list is found, so calls made before any ads are present return early and
     * can run again.
     */
    private void initPopAD(){
        if (isFirst) {
            List<TopBanner> topBanners = new ArrayList<>();
            final ArrayList<ADInfo> adInfos = new ArrayList<ADInfo>();
            if (HelpUtils.popAdvertisement != null) {
                topBanners = JSON.parseArray(HelpUtils.popAdvertisement
                        .toJSONString(), TopBanner.class);
                for (int i = 0; i < topBanners.size(); i++) {
                    TopBanner topBanner = topBanners
                            .get(i);
                    ADInfo info = new ADInfo("http://image.sportsapp.example/app/" + topBanner.getImg());
                    info.setSerial(topBanner
                            .getOpenType());
                    info.setContent(topBanner
                            .getContent());
                    info.setOpenparam(topBanner.getOpenParam());
                    info.setName(topBanner.getContent());
                    info.setNeedLogin(topBanner.getNeedLogin());
                    adInfos.add(info);
                }
            }
            if (adInfos.size() == 0 ||adInfos==null){
                return;
            }
            isFirst=false;
            if (adInfos.get(0).getSerial()<0){
                flAd.setVisibility(View.GONE);
            }else{
                flAd.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadPic(getActivity(),adInfos.get(0).getImgUrl(),ivAd);
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adInfos.size()==0||adInfos==null){

                        }else{
                            // An entry with needLogin 0 opens at once. Otherwise a logged-in user
                            // gets the same behaviour, and a logged-out user is sent to the login
                            // screen with the overlay still visible.
                            if (adInfos.get(0).getNeedLogin()==0){
                                //不需要登录
                                onBannerClick(adInfos.get(0));
                                // The overlay is hidden 1000 ms after the target screen is
                                // started, not immediately.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        flAd.setVisibility(View.GONE);
                                    }
                                }, 1000);
                            }else{
                                if (ViewUtil.isLogin()){
                                    onBannerClick(adInfos.get(0));
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            flAd.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                }else{
                                    Intent intent=new Intent(getActivity(),LoginAct.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Records the analytics event first, then opens a screen chosen by serial. Serials 2, 3, 4 and
     * 16 need openparam to be an int id, and 9 and 12 need a long id; otherwise parsing throws
     * before the screen starts. Serial 5 needs a JSON object with title, content, img and url, and
     * serial 1 passes openparam through StrUtil.dealUrlStr as the page value. Serials with no
     * branch here, such as 11 or 14, only record the event.
     */
    public void onBannerClick(ADInfo info) {
        onBannerEventCount(info);
        int serial = info.getSerial();
        if (serial == 1) {
            Intent intent = new Intent(getActivity(),
                    WebViewGiftAct.class);
            PassInfo p = new PassInfo();
            p.title = info.getContent();
            p.value = StrUtil.dealUrlStr(info
                    .getOpenparam());
            // A missing needLogin is passed to the web page screen as 0.
            if (info.getNeedLogin() == null) {
                p.needLogin = 0;
            } else {
                p.needLogin = info.getNeedLogin();
            }
            intent.putExtra("PassInfo", p);
            startActivity(intent);
        } else if (serial == 2) {
            Intent intent = new Intent(getActivity(),
                    VenueDetailAct.class);
            // Only the id and name of the GymnasiumInfo are used, as two separate extras; the
            // object itself is not put in the intent.
            GymnasiumInfo gymnasiumInfo = new GymnasiumInfo();
            gymnasiumInfo.venueid = Integer.parseInt(info
                    .getOpenparam());
            gymnasiumInfo.venuename = info.getContent();
            intent.putExtra("venueID", gymnasiumInfo.venueid);
            intent.putExtra("venueName", gymnasiumInfo.venuename);
            startActivity(intent);
        } else if (serial == 3) {
            Intent intent = new Intent(getActivity(),
                    ActiveInfo3Act.class);
            ActiveInfo activeInfo = new ActiveInfo();
            activeInfo.activityid = Integer.parseInt(info.getOpenparam());
            activeInfo.activityname = info.getName();
            intent.putExtra("ActiveInfo", activeInfo);
            startActivity(intent);
        } else if (serial == 4) {
            Intent intent = new Intent(getActivity(),
                    CoachDetailActivity.class);
            intent.putExtra("coachId", Integer.parseInt(info
                    .getOpenparam()));
            startActivity(intent);
        } else if (serial == 5) {
            JSONObject object = JSON.parseObject(info
                    .getOpenparam());
            ShareContentRet shareContentRet = new ShareContentRet();
            shareContentRet.title = object.getString("title");
            shareContentRet.content = object
                    .getString("content");
            shareContentRet.img = object.getString("img");
            shareContentRet.url = object.getString("url");
            shareUtil.setContent(shareContentRet.title,
                    shareContentRet.content,
                    shareContentRet.img,
                    shareContentRet.url);
            shareUtil.openShare();
        } else if (serial == 6) {
            Intent intent = new Intent(getActivity(),
                    LoginAct.class);
            // Opens the login screen with the login_to_register extra set to 1, unlike the plain
            // login intents elsewhere in this class.
            intent.putExtra("login_to_register", 1);
            startActivity(intent);
        } else if (serial == 7) {
            Intent intent = new Intent(getActivity(),
                    LangyaListIndexAct.class);
            startActivity(intent);
        } else if (serial==8){
            startActivity(new Intent(getActivity(), MatchListOneAct.class));
        } else if (serial==9){
            startActivity(new Intent(getActivity(), MatchMainAct.class).putExtra("gameID",Long.parseLong(info.getOpenparam())));
        } else if (serial==10){
            Intent intent=new Intent(getActivity(), RingListAct.class);
            startActivity(intent);
        } else if (serial == 12) {
            // 打开暑期课程活动详情页
            Intent intent = new Intent(getActivity(),
                    CourseActivityAct.class);
            intent.putExtra("courseActivityID", Long.valueOf(info
                    .getOpenparam()));
            startActivity(intent);
        } else if (serial == 13) {
            // 打开暑期课程活动列表页
            Intent intent = new Intent(getActivity(),
                    CourseListAct.class);
            startActivity(intent);
        } else if (serial == 16) {
            //课程详情
            Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
            int courseId = Integer.parseInt(info.getOpenparam());
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        }
    }

    /**
     * Builds one label per serial and sends it as HomeBannerType in the "HomeBanner" MobclickAgent
     * event. Serials 2, 3 and 4 parse openparam as an int here, and 9 and 12 as a long. This runs
     * before navigation, so an unparsable id throws before any screen opens. Serials without a
     * case, such as 16, send an empty label.
     */
    private void onBannerEventCount(ADInfo info) {
        int serial = info.getSerial();
        HashMap<String, String> map = new HashMap<String, String>();

        String s = "";
        switch (serial) {
            case 1:
                PassInfo p = new PassInfo();
                p.title = info.getContent();
                s = "H5页面:" + p.title;
                break;
            case 2:
                GymnasiumInfo gymnasiumInfo = new GymnasiumInfo();
                gymnasiumInfo.venueid = Integer.parseInt(info
                        .getOpenparam());
                gymnasiumInfo.venuename = info.getContent();
                s = "场馆详情:" + gymnasiumInfo.venueid;
                break;
            case 3:
                ActiveInfo activeInfo = new ActiveInfo();
                activeInfo.activityid = Integer.parseInt(info.getOpenparam());
                activeInfo.activityname = info.getName();
                s = "活动详情:" + activeInfo.activityid;
                break;
            case 4:
                CoachInfo coachInfo = new CoachInfo();
                coachInfo.userid = Integer.parseInt(info.getOpenparam());
                s = "教练详情:" + coachInfo.userid;
                break;
            case 5:
                JSONObject object = JSON.parseObject(info.getOpenparam());
                ShareContentRet shareContentRet = new ShareContentRet();
                shareContentRet.title = object.getString("title");
                s = "分享:" + shareContentRet.title;
                break;
            case 6:
                s = "新人注册";
                break;
            case 7:
                s = "琅琊榜";
                break;
            case 8:
                s = "赛事列表:";
                break;
            case 9:
                s = "赛事详情:"  + Long.parseLong(info.getOpenparam());
                break;
            case 10:
                s = "玩智能";
                break;
            case 12:
                //暑期课程活动id
                s = "暑期课程活动:" + Long.valueOf(info.getOpenparam());
                break;
            case 13:
                //暑期活动列表
                s = "暑期活动列表";
                break;
        }

        // Sent even when no case matched, so every banner tap produces exactly one event.
        map.put("HomeBannerType", s + "");
        MobclickAgent.onEvent(getActivity(), "HomeBanner", map);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Resets paging and re-enables load-more, which may have been turned off by loadMoreEnd. It
     * then requests page 1 as action 1, and Success passes the result to setData, which replaces
     * the list.
     */
    private void refresh() {
        pageIndex = 1;
        homeAdapter.setEnableLoadMore(true);
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
        loginRequestMap.put("pageNum", ""+pageIndex);
        loginRequestMap.put("pageSize", ""+pageSize);
        okHttpActionHelper.get(1, ParamsUtils.recommendHome, loginRequestMap, this);
    }

    /**
     * Pre-increments pageIndex and requests as action 3, and Success appends the result through
     * setLoadData. For example, if page 2 fails, Exception or Failed set pageIndex back to 1, so
     * the next load asks for page 2 again.
     */
    private void load() {
        pageIndex ++;
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
        loginRequestMap.put("pageNum", ""+pageIndex);
        loginRequestMap.put("pageSize", ""+pageSize);
        okHttpActionHelper.get(3, ParamsUtils.recommendHome, loginRequestMap, this);
    }

    @Override
    public void onLoadMoreRequested() {
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Bundle bundle = data.getExtras();
                    String id = bundle.getString("result");
                    String type = "";
                    if (id.contains("download.sportapp.example/download/download.jsp")){
                        type=id.substring(id.indexOf("?")+1);
                    }
                    if (id.startsWith("01")) {
                        /**
                         * 二维码扫描
                         */
                        Intent intent = new Intent(getActivity(), SaoCodeAct.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else if (type.startsWith("02")) {
                        /**
                         * 打开智能灯
                         */
                        int i = id.indexOf("?");
                        String substring = id.substring(i);
                        // replaceFirst removes only the leading "02" after the '?'. The
                        // '?' is kept, so "?02x7" becomes "?x7" and is appended to the
                        // lamp-control path as its query.
                        substring = substring.replaceFirst("02", "");
                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                        // The query suffix is kept so that doLampSite can forward it to
                        // LightSwitchAct once action 17 returns.
                        urlDataInLamp = substring;
                        okHttpActionHelper.get(17, ParamsUtils.venueLampControl + substring, pa, this);
                    } else {
                        messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "此二维码无效"), new MyMessageAlert.TwoBtnListener() {
                            @Override
                            public void left() {
                            }

                            @Override
                            public void right() {
                            }
                        }, 0, true);
                    }

                    break;
            }
        }
    }

    /**
     * Query suffix from the most recently scanned lamp code, written in onActivityResult and read
     * by doLampSite.
     */
    private String urlDataInLamp;

    @Override
    public void Success(int actionId, JSONObject object) {
        switch (actionId){
            case 1:
                setData(object.getJSONArray("infobean"));
                break;
            case 3:
                setLoadData(object.getJSONArray("infobean"));
                break;
            case 2:
                // Items are removed only while a dislike is pending, and doPosition is reset so
                // that a second success cannot remove another row.
                if (doPosition != -1){
                    homeAdapter.remove(doPosition);
                    doPosition = -1;
                }
                break;
            case 10:
                SettingHelper.setString("APPINIT", object.toString()); //重新存储初始化数据
                SettingHelper.loadAppInit();
                initBanner();
                break;
            case 17://设置智能灯控制
                LampSite lampSite = object.getObject("infobean", LampSite.class);
                doLampSite(lampSite);
                break;
            case 15:
                HelpUtils.cityDistrict = object.getJSONArray("infobean");
                HelpUtils.findCity();
                break;
        }
    }

    /**
     * Replaces the list with page 1. A null array sets hasData to false without touching the list.
     * Exactly pageSize items, 10, keep load-more open; fewer end it. For example, 7 items end
     * paging after the first page.
     */
    private void setData(JSONArray infobean) {
        if (infobean==null){
            hasData = false;
        }else {
            List<HomeItemNew> homeItemNews = JSON.parseArray(infobean.toJSONString(), HomeItemNew.class);
            homeAdapter.setNewData(homeItemNews);
            if (homeItemNews.size()<pageSize){
                hasData = false;
            }else{
                hasData =  true;
            }
        }
        if (hasData){
            homeAdapter.loadMoreComplete();
        }else{
            homeAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Same rule as setData, except that the page is appended, not replaced, and loadMoreEnd is
     * called without the true argument.
     */
    private void setLoadData(JSONArray infobean) {
        if (infobean==null){
            hasData = false;
        }else {
            List<HomeItemNew> homeItemNews = JSON.parseArray(infobean.toJSONString(), HomeItemNew.class);
            homeAdapter.addData(homeItemNews);
            if (homeItemNews.size()<pageSize){
                hasData = false;
            }else{
                hasData =  true;
            }
        }
        if (hasData){
            homeAdapter.loadMoreComplete();
        }else{
            homeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void Exception(int actionId, String exception) {
        if (actionId == 3) {
            pageIndex--;
            homeAdapter.loadMoreFail();
        }

    }

    @Override
    public void Failed(int actionId, int exception) {
        if (actionId == 3) {
            pageIndex--;
            homeAdapter.loadMoreFail();
        }

    }

    /**
     * A null lamp site does nothing. usable 0 opens the damage screen. Otherwise haveOrder 0 opens
     * the maintenance screen, and any other value opens the switch screen together with the stored
     * urlDataInLamp.
     */
    private void doLampSite(LampSite lampSite){
        if (lampSite != null){
            if (lampSite.getUsable() == 0){
                Intent intent = new Intent(getActivity(), LightDamageAct.class);
                intent.putExtra("lampSite", lampSite);
                startActivity(intent);
            }else {
                if (lampSite.getHaveOrder() == 0){
                    Intent intent = new Intent(getActivity(), LightContralMaintainAct.class);
                    intent.putExtra("lampSite", lampSite);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), LightSwitchAct.class);
                    intent.putExtra("lampSite", lampSite);
                    intent.putExtra("urlDataInLamp", urlDataInLamp);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void requestInit() {
        refresh();
    }

    @Override
    public void requestOtherInit() {
        // Stops the pull-to-refresh spinner and the progress dialog shown by disLike.
        srlHome.setRefreshing(false);
        dialogUtil.stopDialog();
    }

    /**
     * A city-label tap shows the popup through stHandler 100 ms later, and only while canShowing
     * is true. A QR tap by a logged-in user starts the scanner with request code 100, which
     * onActivityResult handles; otherwise it opens login.
     */
    @OnClick({R.id.tv_home_city, R.id.ll_home_qr_code, R.id.ll_home_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_city:
                if (canShowing) {
                    canShowing = false;
                    stHandler.sendEmptyMessageDelayed(0, 100);
                }
                break;
            case R.id.ll_home_search:
                Intent intent2 = new Intent(getActivity(), MainSearchActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_home_qr_code:
                if (MyApplication.getInstance().isLogin()) {
                    //打开扫描界面扫描条形码或二维码
                    Intent openCameraIntent = new Intent(getActivity(), MipcaActivityCapture.class);
                    startActivityForResult(openCameraIntent, 100);
                } else {
                    Intent intent = new Intent(getActivity(), LoginAct.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Inflates the city picker and fills it from HelpUtils.cityList and hotCityList as they stand
     * at this moment. The popup fills the screen, is focusable and dismisses on outside touches,
     * and each dismissal re-enables canShowing through stHandler2. The touch interceptor returns
     * false, so it consumes no touches.
     */
    private void initCityPop() {
        View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.liu_citylist, null);

        View bottom = cityView.findViewById(R.id.bottomView);
        // On devices with a navigation bar, a spacer as tall as that bar is shown at the bottom of
        // the list.
        if (hasBottom) {
            bottom.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight);
            bottom.setLayoutParams(params);
        } else {
            bottom.setVisibility(View.GONE);
        }

        cityList = (ListView) cityView.findViewById(R.id.cityList);
        cityShow = (TextView) cityView.findViewById(R.id.cityTv);
        citySideBar = (SideBar) cityView.findViewById(R.id.citySideBar);
        citySideBar.setTextView(cityShow);
        cityAdapter = new SortAdapter(getActivity(), null);
        cityAdapter.setListener(this);
        cityList.setDividerHeight(0);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.liu_citylist_header, null);
        selectedCity = (TextView) headView.findViewById(R.id.selectedCity);
        // Tapping the header's current city re-selects the stored city through onTextClick, with
        // an empty spell.
        selectedCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityModel cityModel = new CityModel();
                cityModel.setCityID(MyApplication.getInstance().myCityInfo.citycode);
                cityModel.setCityName(MyApplication.getInstance().myCityInfo.cityname);
                cityModel.setSpell("");
                onTextClick(cityModel);
            }
        });
        selectedCityLayout = (LinearLayout) headView.findViewById(R.id.hotCityLayout);
        selectedCities = (LinearLayout) headView.findViewById(R.id.hotCitys);
        // The non-selectable header shifts every list row down by the header count; the side-bar
        // handler below adds that count back.
        cityList.addHeaderView(headView, null, false);
        cityList.setAdapter(cityAdapter);
        citySideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives the index in the adapter. Adding the header count
                // turns it into a ListView position; for example, section start 12 with one header
                // selects position 13.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                cityList.setSelection(position + cityList.getHeaderViewsCount());
            }
        });

        if (HelpUtils.cityList != null){
            cityAdapter.updateListView(HelpUtils.cityList);
        }
        // Hot city buttons are built only when HelpUtils.hotCityList has entries.
        if (HelpUtils.hotCityList == null || HelpUtils.hotCityList.size() <= 0) {

        }else {
            initHotCities();
        }
        cityPop = new SupportPopupWindow(cityView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        cityPop.setTouchable(true);
        cityPop.setOutsideTouchable(true);
        cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                stHandler2.sendEmptyMessageDelayed(0, 100);
            }
        });

        cityPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        cityPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Builds the buttons only when the container is empty, so repeated calls never add duplicates.
     * Each button has a 70 dp minimum width, a 10 dp left margin and 5 dp padding.
     */
    private void initHotCities() {
        if (selectedCities.getChildCount() <= 0) {
            selectedCities.removeAllViews();
            int padding = ZhUtils.DimenTrans.dip2px(getActivity(), 5);
            int margin = ZhUtils.DimenTrans.dip2px(getActivity(), 10);
            int width = ZhUtils.DimenTrans.dip2px(getActivity(), 70);
            for (int i=0;i<HelpUtils.hotCityList.size();i++){
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin,0,0,0);
                textView.setLayoutParams(layoutParams);
                textView.setMinWidth(width);
                textView.setGravity(Gravity.CENTER);
                textView.setText(HelpUtils.hotCityList.get(i).getCityName());
                textView.setTextColor(getActivity().getResources().getColorStateList(R.color.hotcity));
                textView.setTextSize(15);
                textView.setBackgroundResource(R.drawable.bg_hotcity);
                textView.setPadding(padding,padding,padding,padding);
                // The final copy of i lets each click listener pass its own hot city to
                // onTextClick.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTextClick(HelpUtils.hotCityList.get(finalI));
                    }
                });
                selectedCities.addView(textView);
            }
        }
    }

    @Override
    public void onTextClick(CityModel s) {
        if (cityPop != null && cityPop.isShowing()) {
            cityPop.dismiss();
        }
        tvHomeCity.setText(s.getCityName());
        if (MyApplication.getInstance().myCityInfo.citycode != s.getCityID()) {
            MyApplication.getInstance().changeCity(s,getActivity());
            getActivity().sendBroadcast(new Intent("NetWorkFragmentReceiver"));
            HashMap<String,String> pa = ZhUtils.getLoginRequestMap(false);
            pa.put("cityID",""+MyApplication.getInstance().myCityInfo.citycode);
            okHttpActionHelper.post(15, ParamsUtils.appDistrict,pa,this);
            pa=ZhUtils.getLoginRequestMap(true);
            pa.put("deviceType",0+"");
            pa.put("cityID",MyApplication.getInstance().myCityInfo.citycode+"");
            ActionHelper.request(1, 10, "app/init", pa, this);
        }
    }

    @Override
    public void disLike(int position, HomeItemNew homeItemNew) {
        if (MyApplication.getInstance().isLogin()){
            dialogUtil.showDialog();
            doPosition = position;
            HashMap<String , String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
            loginRequestMap.put("primaryID", "" + homeItemNew.getPrimaryID());
            loginRequestMap.put("recommendType", "" + homeItemNew.getRecommendType());
            okHttpActionHelper.get(2, ParamsUtils.recommendDislike, loginRequestMap, this);
        }else {
            Intent intent = new Intent(getActivity(), LoginAct.class);
            startActivity(intent);
        }

    }
}
