/*
 * Builds the home service screen: a horizontal icon menu that switches between five child pages, a
 * city picker popup, a banner header above the home list, a pop-up advertisement and an update
 * prompt. onCreate reads the navigation bar size, then onCreateView injects the views and
 * initialise sets everything up from data already held in HelpUtils. A menu tap goes to
 * changeFragment, which hides every page and shows one. A city pick goes through onTextClick,
 * which sends the district (15) and app init (10) requests. A QR scan result sends the lamp lookup
 * (17), and Success routes each response by that actionId.
 */
package com.misarix.dx.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.misarix.dx.club.fragments.ClubServiceFragment;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.coach.fragment.CoachServiceFragment;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.home.activity.MainSearchActivity;
import com.misarix.dx.home.adapters.HomeAdapter;
import com.misarix.dx.home.adapters.ServeMenuAdapter;
import com.misarix.dx.home.models.CityModel;
import com.misarix.dx.home.models.ResMenuVo;
import com.misarix.dx.home.models.TopBanner;
import com.misarix.dx.home.utils.SortAdapter;
import com.misarix.dx.langyalist.act.LangyaListIndexAct;
import com.misarix.dx.match.act.MatchListOneAct;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.match.fragments.MatchServiceFragment;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.other.base.widget.SideBar;
import com.misarix.dx.other.base.widget.views.CycleViewPagerPoint;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.act.CourseActivityAct;
import com.misarix.dx.refactoring.act.CourseListAct;
import com.misarix.dx.train.activity.TrainDetailActivity;
import com.misarix.dx.train.fragment.TrainFragment;
import com.misarix.dx.utils.SettingHelper;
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
import com.misarix.dx.venue.fragments.VenueServiceFragment;
import com.misarix.dx.venue.models.ADInfo;
import com.misarix.dx.venue.models.LampSite;
import com.misarix.dx.view.SupportPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SortAdapter.onItemClick, so city rows in the popup report back through onTextClick.
 */
public class ServeFragment extends NetWorkFragment implements SortAdapter.onItemClick {
    /**
     * Passed to the menu adapter through setMAX_NUM; getMenuData and the fragments list both hold
     * five entries in the same order, so a menu position is also a fragment index.
     */
    public static final int MAX_NUM = 5;
    View view;
    @InjectView(R.id.tv_home_city)
    TextView tvHomeCity;
    @InjectView(R.id.rv_menu)
    RecyclerView rvMenu;
    @InjectView(R.id.ll_space)
    LinearLayout llSpace;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.fl_ad)
    FrameLayout flAd;
    @InjectView(R.id.iv_ad)
    ImageView ivAd;
    @InjectView(R.id.rv_home)
    RecyclerView rvHome;

    /**
     * 是否第一次加载
     */
    private boolean isFirst = true;
    /**
     * Banner entries built from HelpUtils.mHomeTopBanner; initBanner clears and refills it, and
     * initialize reads it to build the slide views.
     */
    private ArrayList<ADInfo> infos = new ArrayList<>();
    /**
     * Set only by the banner's close button; from then on initBanner skips rebuilding the banner,
     * even when Success calls it again.
     */
    private boolean bannerDelete;
    /**
     * Item  Adapter适配器
     */
    HomeAdapter homeAdapter;
    /**
     * banner视图view
     */
    CycleViewPagerPoint mBanner;

    /**
     * 当前 menu 的index
     */
    int doPosition = 0;

    /**
     * Dialog helper used for both the update prompt and the invalid QR code notice.
     */
    private MyMessageAlert messageAlert;
    /**
     * 侧边栏字母提示
     */
    TextView cityShow;
    /**
     * 当前选择的城市
     */
    TextView selectedCity;
    /**
     * 城市列表
     */
    ListView cityList;
    /**
     * 城市列表 弹窗
     */
    public PopupWindow cityPop;
    /**
     * 右侧字母索引
     */
    SideBar citySideBar;
    /**
     * 热门城市区域
     */
    LinearLayout selectedCityLayout;
    /**
     * 热门城市列表
     */
    LinearLayout selectedCities;
    /**
     * 城市列表适配器
     */
    SortAdapter cityAdapter;
    // 是否有底部虚拟按键
    boolean hasBottom;
    // 底部虚拟按键的高度
    int bottomHeight;
    // 判断能否显示popwindow
    boolean canShowing = true;
    /**
     * Child pages in the same order as the menu icons; initFragments may swap an entry for a page
     * the child FragmentManager already holds under the same tag.
     */
    ArrayList<Fragment> fragments;
    ServeMenuAdapter menuAdapter;
    /**
     * Query part of the last scanned lamp code, kept so doLampSite can hand it to the switch
     * screen when the request-17 response arrives later.
     */
    private String urlDataInLamp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_serve, container, false);
        view.setFitsSystemWindows(true);
        // Must run before initialise, which reads injected fields such as tvHomeCity, rvMenu and
        // flAd.
        ButterKnife.inject(this, view);
        initialise();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, so initCityPop can size its bottom spacer from these
        // values.
        hasBottom = ZhUtils.checkDeviceHasNavigationBar(getActivity());
        bottomHeight = ZhUtils.getNavigationBarHeight(getActivity());
    }

    private void initialise() {
        // Built first so cityPop exists before any tap on tvHomeCity can reach stHandler.
        initCityPop();
        tvHomeCity.setText(MyApplication.getInstance().myCityInfo.cityname);
        messageAlert = new MyMessageAlert(getActivity());
        ZhUtils.getStatusBarHeight2(getActivity());
        llSpace.setVisibility(View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flAd.setVisibility(View.GONE);
            }
        });
        // Set before any request is sent; onActivityResult and onTextClick both use it with this
        // fragment as the callback.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new ServeMenuAdapter(getActivity());
        menuAdapter.setMAX_NUM(MAX_NUM);
        menuAdapter.setNewData(getMenuData());
        // A menu tap only switches pages; changeFragment also moves the selected mark through
        // resetPosition.
        menuAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeFragment(position);
            }
        });
        rvMenu.setAdapter(menuAdapter);

        // The order here must match getMenuData, since the menu position is used as the index into
        // this list.
        fragments = new ArrayList<>();
        fragments.add(new VenueServiceFragment());
        fragments.add(new MatchServiceFragment());
        fragments.add(new TrainFragment());
        fragments.add(new ClubServiceFragment());
        fragments.add(new CoachServiceFragment());
        // initFragments adds all pages to ll_container, then changeFragment(0) hides all but the
        // first, matching the only menu entry that starts selected.
        initFragments();
        changeFragment(0);

        //******** banner *****************
        initBanner();
        // Runs after initBanner, so the ad frame shows above an already filled home list.
        initPopAD();
        //*****************检查版本更新*********************
        initUpDate();
    }

    /**
     * Gives rvHome a fresh HomeAdapter and, unless the banner was closed, rebuilds the banner
     * header from HelpUtils.mHomeTopBanner. Success calls it again on MainActivity's homeFrg after
     * app/init returns, so it has to cope with being rerun on live views.
     */
    public void initBanner() {
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        homeAdapter = new HomeAdapter();
        homeAdapter.setEnableLoadMore(true);
        rvHome.setAdapter(homeAdapter);

        if (!bannerDelete) {
            infos.clear();
            // views is cleared together with infos because initialize only appends to it;
            // otherwise a rerun would stack old slides in front of the new ones.
            views.clear();
            if (HelpUtils.mHomeTopBanner != null) {
                List<TopBanner> topBanners = JSON.parseArray(HelpUtils.mHomeTopBanner.toJSONString(), TopBanner.class);
                for (int i = 0; i < topBanners.size(); i++) {
                    TopBanner topBanner = topBanners.get(i);
                    // The server gives only an image path, which is appended to a fixed image
                    // prefix.
                    ADInfo info = new ADInfo("http://image.sportsapp.example/app/" + topBanner.getImg());
                    // The open type becomes the serial that onBannerClick switches on, and
                    // openParam holds its argument, such as an id or share JSON.
                    info.setSerial(topBanner.getOpenType());
                    info.setContent(topBanner.getContent());
                    info.setOpenparam(topBanner.getOpenParam());
                    info.setName(topBanner.getContent());
                    info.setNeedLogin(topBanner.getNeedLogin());
                    infos.add(info);
                }

                // A header is added only when the adapter has none; the header holds the banner
                // view and a close button.
                if (homeAdapter.getHeaderLayoutCount() == 0) {
                    final View head = LayoutInflater.from(getActivity()).inflate(R.layout.home_item_head_view, null);
                    // With an empty banner list no header is added at all, and mBanner stays
                    // unset.
                    if (topBanners != null && topBanners.size() > 0) {
                        mBanner = (CycleViewPagerPoint) head.findViewById(R.id.view_banner);
                        head.findViewById(R.id.iv_banner_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bannerDelete = true;
                                homeAdapter.removeHeaderView(head);
                            }
                        });
                        initialize();
                        homeAdapter.addHeaderView(head);
                        rvHome.scrollTo(0, 1);
                    }
                } else {
                    if (topBanners != null && topBanners.size() > 0) {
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
     * Wraps the list with a copy of the last image in front and a copy of the first at the end.
     * For entries A, B and C the views are C, A, B, C, A, so the pager can scroll past either end
     * onto a matching image. It uses mBanner, so it runs only after initBanner has taken it from
     * the header.
     */
    private void initialize() {
        if (infos != null && infos.size() > 0) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getImgUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getImgUrl()));
            }
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getImgUrl()));
            mBanner.setCycle(true);
            mBanner.setData(views, infos, mAdCycleViewListener);
            mBanner.setWheel(true);
            // Auto-scroll interval in milliseconds, one slide every five seconds.
            mBanner.setTime(5000);
        }
    }

    /**
     * Compares the installed version code with appVersion in HelpUtils.appVersion. The dialog is
     * shown only when the installed code is lower, for example installed 12 against server 13;
     * equal codes show nothing. isForce 0 and 1 choose the two dialog variants, and any other
     * value shows nothing.
     */
    private void initUpDate() {
        if (HelpUtils.appVersion != null) {
            final JSONObject version = HelpUtils.appVersion;
            int versionCode = ZhUtils.getAppVersionCode(getActivity());
            if (versionCode < version.getIntValue("appVersion")) {
                int isForce = version.getIntValue("isForce");
                if (isForce == 0) {
                    messageAlert.showDialog(null, MyMessageAlert.showMessage("软件更新", version.getString("content"), "马上更新",
                            "暂不更新"), new MyMessageAlert.TwoBtnListener() {

                        @Override
                        public void right() {

                        }

                        @Override
                        public void left() {
                            // The left button starts the download; the right button's handler is
                            // empty.
                            ZhUtils.downFile(getActivity(), version, false);
                        }
                    }, 1, false, Gravity.LEFT);
                } else if (isForce == 1) {
                    // This variant differs from the one above only in the arguments passed after
                    // the listener, 2 and true instead of 1 and false.
                    messageAlert.showDialog(null, MyMessageAlert.showMessage("软件更新", version.getString("content"), "马上更新",
                            "暂不更新"), new MyMessageAlert.TwoBtnListener() {

                        @Override
                        public void right() {

                        }

                        @Override
                        public void left() {
                            ZhUtils.downFile(getActivity(), version, false);
                        }
                    }, 2, true, Gravity.LEFT);
                }

            }
        }
    }

    /**
     * Builds the full-screen city picker once: a letter-indexed city list with a header for the
     * current city and hot cities, a side bar for jumping by letter, and a spacer for the
     * navigation bar. The popup is shown later by stHandler and reports picks through onTextClick.
     */
    private void initCityPop() {
        View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.liu_citylist, null);
        View bottom = cityView.findViewById(R.id.bottomView);
        // On devices with a navigation bar, a spacer as tall as the bar keeps the last rows of the
        // list from lying under it.
        if (hasBottom) {
            bottom.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight);
            bottom.setLayoutParams(linearParams);
        } else {
            bottom.setVisibility(View.GONE);
        }
        cityList = (ListView) cityView.findViewById(R.id.cityList);
        cityShow = (TextView) cityView.findViewById(R.id.cityTv);
        citySideBar = (SideBar) cityView.findViewById(R.id.citySideBar);
        // The side bar writes the letter being touched into cityShow.
        citySideBar.setTextView(cityShow);
        // Starts without data; HelpUtils.cityList fills it below when present.
        cityAdapter = new SortAdapter(getActivity(), null);
        cityAdapter.setListener(this);
        cityList.setDividerHeight(0);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.liu_citylist_header, null);
        selectedCity = (TextView) headView.findViewById(R.id.selectedCity);
        selectedCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 当前位置的城市
                CityModel cityModel = new CityModel();
                cityModel.setCityID(MyApplication.getInstance().myCityInfo.citycode);
                cityModel.setCityName(MyApplication.getInstance().myCityInfo.cityname);
                cityModel.setSpell("");
                // Treats the current location's city like a list pick, going through the same
                // onTextClick path.
                onTextClick(cityModel);
            }
        });
        selectedCityLayout = (LinearLayout) headView.findViewById(R.id.hotCityLayout);
        selectedCities = (LinearLayout) headView.findViewById(R.id.hotCitys);

        // isSelectable false keeps the header from acting as a list row; its presence is why the
        // side-bar listener adds the header count.
        cityList.addHeaderView(headView, null, false);
        cityList.setAdapter(cityAdapter);

        // The adapter's section position counts only adapter rows, so the header count is added;
        // if the first city under a letter is row 4 and there is one header, the list selects row
        // 5.
        citySideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                cityList.setSelection(cityAdapter.getPositionForSection(s.charAt(0)) + cityList.getHeaderViewsCount());
            }
        });

        if (HelpUtils.cityList != null) {
            cityAdapter.updateListView(HelpUtils.cityList);
        }
        // Hot cities are added only when the list has entries; initHotCities itself also guards
        // against a second fill.
        if (HelpUtils.hotCityList != null && HelpUtils.hotCityList.size() > 0) {
            initHotCities();
        }

        // Full-screen and focusable (last argument true), so the popup takes input while shown.
        cityPop = new SupportPopupWindow(cityView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        cityPop.setTouchable(true);
        cityPop.setOutsideTouchable(true);
        cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // stHandler2 is the only place canShowing is set back to true, so without this
                // message the city label would open the popup just once.
                stHandler2.sendEmptyMessageDelayed(0, 100);
            }
        });
        cityPop.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        cityPop.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Shows the first pop-up ad from HelpUtils.popAdvertisement over the page. isFirst is cleared
     * only after at least one entry was parsed, so an empty list leaves the ad to a later call.
     */
    private void initPopAD() {
        if (isFirst) {
            final ArrayList<ADInfo> adInfos = new ArrayList<>();
            if (HelpUtils.popAdvertisement != null) {
                List<TopBanner> popAdvertisement = JSON.parseArray(HelpUtils.popAdvertisement.toJSONString(), TopBanner.class);
                for (int i = 0; i < popAdvertisement.size(); i++) {
                    TopBanner popAd = popAdvertisement.get(i);
                    ADInfo info = new ADInfo("http://image.sportsapp.example/app/" + popAd.getImg());
                    info.setSerial(popAd.getOpenType());
                    info.setContent(popAd.getContent());
                    info.setOpenparam(popAd.getOpenParam());
                    info.setName(popAd.getContent());
                    info.setNeedLogin(popAd.getNeedLogin());
                    adInfos.add(info);
                }
            }
            if (adInfos.size() == 0 || adInfos == null) {
                return;
            }
            isFirst = false;
            // A negative open type hides the ad frame instead of showing it.
            if (adInfos.get(0).getSerial() >= 0) {
                flAd.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadPic(getActivity(), adInfos.get(0).getImgUrl(), ivAd);
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adInfos.size() == 0 || adInfos == null) {
                            return;
                        }

                        // A null or zero needLogin opens the target at once; any other value needs
                        // a login first, and without one the login screen opens while the ad stays
                        // visible.
                        if (adInfos.get(0).getNeedLogin() == null || adInfos.get(0).getNeedLogin() == 0) {
                            onBannerClick(adInfos.get(0));
                            // The frame is hidden a second after the tap, once the target screen
                            // has been started.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    flAd.setVisibility(View.GONE);
                                }
                            }, 1000);
                        } else {
                            if (ViewUtil.isLogin()) {
                                onBannerClick(adInfos.get(0));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flAd.setVisibility(View.GONE);
                                    }
                                }, 1000);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginAct.class);
                                startActivity(intent);
                            }

                        }
                    }
                });
            } else {
                flAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * banner 广告位点击
     *
     * @param info
     */
    public void onBannerClick(ADInfo info) {
        // The analytics event is sent before navigation for every serial, including those this
        // method then ignores.
        onBannerEventCount(info);

        // serial is the banner's open type and openParam its argument: a URL for 1, a numeric id
        // for 2, 3, 4, 9, 12 and 16, and share JSON for 5. Serials not listed below, such as 11,
        // 14 or 15, are only counted.
        int serial = info.getSerial();
        if (serial == 1) {
            Intent intent = new Intent(getActivity(), WebViewGiftAct.class);
            PassInfo p = new PassInfo();
            p.title = info.getContent();
            p.value = StrUtil.dealUrlStr(info.getOpenparam());

            // A null needLogin is passed on as 0, the same meaning it has in initPopAD.
            if (info.getNeedLogin() == null) {
                p.needLogin = 0;
            } else {
                p.needLogin = info.getNeedLogin();
            }

            intent.putExtra("PassInfo", p);
            startActivity(intent);

        } else if (serial == 2) {
            Intent intent = new Intent(getActivity(), VenueDetailAct.class);
            GymnasiumInfo gymnasiumInfo = new GymnasiumInfo();
            // openParam must hold a plain integer here; Integer.parseInt throws
            // NumberFormatException otherwise.
            gymnasiumInfo.venueid = Integer.parseInt(info.getOpenparam());
            gymnasiumInfo.venuename = info.getContent();
            intent.putExtra("venueID", gymnasiumInfo.venueid);
            intent.putExtra("venueName", gymnasiumInfo.venuename);
            startActivity(intent);
        } else if (serial == 3) {
            Intent intent = new Intent(getActivity(), ActiveInfo3Act.class);
            ActiveInfo activeInfo = new ActiveInfo();
            activeInfo.activityid = Integer.parseInt(info.getOpenparam());
            activeInfo.activityname = info.getName();
            intent.putExtra("ActiveInfo", activeInfo);
            startActivity(intent);
        } else if (serial == 4) {
            Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
            intent.putExtra("coachId", Integer.parseInt(info.getOpenparam()));
            startActivity(intent);
        } else if (serial == 5) {
            // openparam 为分享内容的 JSON：title、content、img、url
            JSONObject object = JSON.parseObject(info.getOpenparam());
            ShareContentRet shareContentRet = new ShareContentRet();
            shareContentRet.title = object.getString("title");
            shareContentRet.content = object.getString("content");
            shareContentRet.img = object.getString("img");
            shareContentRet.url = object.getString("url");
            shareUtil.setContent(shareContentRet.title, shareContentRet.content, shareContentRet.img, shareContentRet.url);
            shareUtil.openShare();
        } else if (serial == 6) {
            Intent intent = new Intent(getActivity(), LoginAct.class);
            intent.putExtra("login_to_register", 1);
            startActivity(intent);
        } else if (serial == 7) {
            Intent intent = new Intent(getActivity(), LangyaListIndexAct.class);
            startActivity(intent);
        } else if (serial == 8) {
            startActivity(new Intent(getActivity(), MatchListOneAct.class));
        } else if (serial == 9) {
            // The game id is read as a long, unlike the int ids of the venue, activity and coach
            // cases.
            startActivity(new Intent(getActivity(), MatchMainAct.class).putExtra("gameID", Long.parseLong(info.getOpenparam())));
        } else if (serial == 10) {
            Intent intent = new Intent(getActivity(), RingListAct.class);
            startActivity(intent);
        } else if (serial == 12) {
            Intent intent = new Intent(getActivity(), CourseActivityAct.class);
            intent.putExtra("courseActivityID", Long.valueOf(info.getOpenparam()));
            startActivity(intent);
        } else if (serial == 13) {
            Intent intent = new Intent(getActivity(), CourseListAct.class);
            startActivity(intent);
        } else if (serial == 16) {
            Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
            intent.putExtra("courseId", Integer.parseInt(info.getOpenparam()));
            startActivity(intent);
        }
    }

    /**
     * banner 广告统计
     *
     * @param info
     */
    private void onBannerEventCount(ADInfo info) {
        // Builds one label from the serial and its argument and sends it as HomeBannerType under
        // the HomeBanner event through MobclickAgent. Serial 16 and any unknown serial leave the
        // label empty, so the event is still sent, with an empty type.
        int serial = info.getSerial();
        HashMap<String, String> map = new HashMap<>();
        String s = "";
        switch (serial) {
            case 1:
                // These temporary objects only carry the values that go into the label; nothing
                // else reads them.
                PassInfo p = new PassInfo();
                p.title = info.getContent();
                s = "H5页面:" + p.title;
                break;
            case 2:
                GymnasiumInfo gymnasiumInfo = new GymnasiumInfo();
                gymnasiumInfo.venueid = Integer.parseInt(info.getOpenparam());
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
                // The parsed id is appended after the colon, so an openParam of "0042" is logged
                // as 42.
                s = "赛事详情:" + Long.parseLong(info.getOpenparam());
                break;
            case 10:
                // 玩智能
                s = "玩智能";
                break;
            case 12:
                s = "暑期课程活动:" + Long.valueOf(info.getOpenparam());
                break;
            case 13:
                s = "暑期活动列表";
                break;
        }
        map.put("HomeBannerType", "" + s);
        MobclickAgent.onEvent(getActivity(), "HomeBanner", map);
    }

    /**
     * Fills the hot-city row once: the child-count check turns a second call into a no-op, so
     * names are not added twice.
     */
    private void initHotCities() {
        if (selectedCities.getChildCount() <= 0) {
            selectedCities.removeAllViews();
            // dp values are turned into pixels for the screen's density; at density 2.0 the 5, 10
            // and 70 dp values come to about 10, 20 and 140 px.
            int padding = ZhUtils.DimenTrans.dip2px(getActivity(), 5);// 5dp padding
            int margin = ZhUtils.DimenTrans.dip2px(getActivity(), 10);// 10dp 左边距
            int width = ZhUtils.DimenTrans.dip2px(getActivity(), 70);// 70dp 最小宽度
            for (int i = 0; i < HelpUtils.hotCityList.size(); i++) {
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(margin, 0, 0, 0);
                textView.setLayoutParams(linearParams);
                textView.setMinWidth(width);
                textView.setGravity(Gravity.CENTER);
                textView.setText(HelpUtils.hotCityList.get(i).getCityName());
                textView.setTextColor(getActivity().getResources().getColorStateList(R.color.hotcity));
                textView.setTextSize(15);
                textView.setBackgroundResource(R.drawable.bg_hotcity);
                textView.setPadding(padding, padding, padding, padding);
                // Copied to a final local because the anonymous listener reads the city by this
                // index when it is tapped.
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

    /**
     * Adds each page to ll_container under the tag serve_child_ plus its index. If the child
     * FragmentManager already holds a page with that tag, as after the platform recreates the
     * fragment, the held page takes its slot in the list and nothing is added, so pages are not
     * doubled.
     */
    private void initFragments() {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment old = getChildFragmentManager().findFragmentByTag("serve_child_" + i);
            if (old != null) {
                fragments.set(i, old);
            } else {
                transaction.add(R.id.ll_container, fragments.get(i), "serve_child_" + i);
            }
        }
        transaction.commit();
    }

    public void changeFragment(int index) {
        // Indexes outside the list are ignored, so no menu mark or page changes.
        if (index >= 0 && index < fragments.size()) {
            menuAdapter.resetPosition(index);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.hide(fragments.get(i));
            }
            doPosition = index;
            transaction.show(fragments.get(index));
            // commitAllowingStateLoss lets a switch go through even after the state has been
            // saved, at the cost of that switch not being kept in the saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Icons for the five pages in the order of the fragments list; only the first starts selected,
     * matching changeFragment(0) in initialise.
     */
    private List<ResMenuVo> getMenuData() {
        ArrayList<ResMenuVo> datas = new ArrayList<>();
        datas.add(ResMenuVo.builder().selectedRes(R.mipmap.nav_home_venue_pre).unSelectedRes(R.mipmap.nav_home_venue_default).selectStatus(true).build());
        datas.add(ResMenuVo.builder().selectedRes(R.mipmap.nav_home_events_pre).unSelectedRes(R.mipmap.nav_home_events_default).selectStatus(false).build());
        datas.add(ResMenuVo.builder().selectedRes(R.mipmap.nav_home_train_pre).unSelectedRes(R.mipmap.nav_home_train_default).selectStatus(false).build());
        datas.add(ResMenuVo.builder().selectedRes(R.mipmap.nav_home_training_pre).unSelectedRes(R.mipmap.nav_home_training_default).selectStatus(false).build());
        datas.add(ResMenuVo.builder().selectedRes(R.mipmap.nav_home_coach_pre).unSelectedRes(R.mipmap.nav_home_coach_default).selectStatus(false).build());
        return datas;
    }

    /**
     * 顶部广告banner
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    /**
     * 延迟显示城市列表弹窗
     */
    Handler stHandler = new Handler() {
        // Runs 100 ms after a city label tap; it refreshes the current-city text and shows the
        // popup anchored under tvHomeCity.
        public void handleMessage(Message msg) {
            if (cityPop != null) {
                // 当前选择一直默认处于城市列表的第一个
                selectedCity.setText(MyApplication.getInstance().myCityInfo.cityname);
                cityPop.showAsDropDown(tvHomeCity, 0, 0);
            }
        }
    };
    /**
     * 延迟恢复可显示状态并关闭弹窗
     */
    Handler stHandler2 = new Handler() {
        // Sent 100 ms after the popup is dismissed; it re-enables the city label and closes the
        // popup if it is still showing.
        public void handleMessage(Message msg) {
            canShowing = true;
            if (cityPop != null) {
                cityPop.dismiss();
            }
        }
    };

    /**
     * 顶部bannerListener
     */
    private CycleViewPagerPoint.ImageCycleViewListener mAdCycleViewListener = new CycleViewPagerPoint.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Taps are handled only while the banner is in cycling mode, which initialize turns
            // on.
            if (mBanner.isCycle()) {
                onBannerClick(info);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields, so this fragment keeps no views once its view has been
        // destroyed.
        ButterKnife.reset(this);
    }

    /**
     * Callback for requests sent with this fragment as listener, told apart by actionId: 10 is
     * app/init and 15 the district list, both from onTextClick, and 17 is the lamp lookup from
     * onActivityResult.
     */
    @Override
    public void Success(int actionId, JSONObject object) {

        switch (actionId) {
            case 10: {
                // Stores the raw init response and reloads it through SettingHelper before
                // MainActivity's homeFrg rebuilds its banner from HelpUtils.
                SettingHelper.setString("APPINIT", object.toString());
                SettingHelper.loadAppInit();
                FragmentActivity activity = getActivity();
                // getActivity can be null when the response arrives after the fragment has left
                // its activity, so each part is checked before the call.
                if (activity != null && activity instanceof MainActivity && ((MainActivity) activity).homeFrg != null) {
                    ((MainActivity) activity).homeFrg.initBanner();
                }

                break;
            }
            case 15: {
                HelpUtils.cityDistrict = object.getJSONArray("infobean");
                HelpUtils.findCity();
                break;
            }
            case 17: {
                // The lamp site is read from infobean; doLampSite does nothing if it is absent.
                LampSite lampSite = object.getObject("infobean", LampSite.class);
                doLampSite(lampSite);
                break;
            }
        }
    }

    @Override
    public void Failed(int actionId, int exception) {

    }

    @Override
    public void Exception(int actionId, String exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        dialogUtil.stopDialog();
    }

    /**
     * Chooses the lamp screen by the site's state and passes the site along. Only the switch
     * screen also gets urlDataInLamp, the query saved from the scan; a null site opens nothing.
     */
    private void doLampSite(LampSite lampSite) {
        if (lampSite != null) {
            if (lampSite.getUsable() == 0) {
                //跳到报修
                Intent intent = new Intent(getActivity(), LightDamageAct.class);
                intent.putExtra("lampSite", lampSite);
                startActivity(intent);
            } else {
                if (lampSite.getHaveOrder() == 0) {
                    //跳到维护
                    Intent intent = new Intent(getActivity(), LightContralMaintainAct.class);
                    intent.putExtra("lampSite", lampSite);
                    startActivity(intent);
                } else {
                    //跳到开关
                    Intent intent = new Intent(getActivity(), LightSwitchAct.class);
                    intent.putExtra("lampSite", lampSite);
                    intent.putExtra("urlDataInLamp", urlDataInLamp);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * One handler for the three views bound in the injector, told apart by view id.
     */
    @OnClick({R.id.tv_home_city, R.id.ll_home_search, R.id.ll_home_qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_city:
                // canShowing stays false from this tap until the popup is dismissed, so extra taps
                // during the 100 ms delay or while it is open send no second show message.
                if (canShowing) {
                    canShowing = false;
                    stHandler.sendEmptyMessageDelayed(0, 100);
                }

                break;
            case R.id.ll_home_search:
                Intent intent = new Intent(getActivity(), MainSearchActivity.class);
                // Passes the page index plus one, so the first page (index 0) is sent as 1.
                intent.putExtra("menuPosition", doPosition + 1);
                startActivity(intent);
                break;
            case R.id.ll_home_qr_code:
                if (MyApplication.getInstance().isLogin()) {
                    intent = new Intent(getActivity(), MipcaActivityCapture.class);
                    // Request code 100 is matched in onActivityResult to read the scan result.
                    startActivityForResult(intent, 100);
                } else {
                    intent = new Intent(getActivity(), LoginAct.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return is handled; a cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 二维码结果返回
                case 100:
                    String code = data.getExtras().getString("result");
                    String type = "";
                    // For the app's download-page link, type becomes the query after the question
                    // mark; for any other code type stays empty, so only the 01 test below can
                    // match.
                    if (code.contains("download.sportsapp.example/download/download.jsp")) {
                        type = code.substring(code.indexOf("?") + 1);
                    }
                    // Codes starting with 01 open the scan-result screen with the whole code as
                    // its id.
                    if (code.startsWith("01")) {
                        Intent intent = new Intent(getActivity(), SaoCodeAct.class);
                        intent.putExtra("id", code);
                        startActivity(intent);
                    } else if (type.startsWith("02")) {
                        int i = code.indexOf("?");
                        // Keeps the query from "?" on, with the leading "02" removed. For example "?02abc"
                        // becomes "?abc", which is appended to the lamp control path.
                        String substring = code.substring(i).replaceFirst("02", "");
                        // Saved for doLampSite, which runs only when the request-17 response
                        // reaches Success.
                        urlDataInLamp = substring;
                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                        okHttpActionHelper.get(17, ParamsUtils.venueLampControl + substring, pa, this);
                    } else {
                        // Any other code only gets a notice that the code is invalid; both button
                        // handlers are empty.
                        messageAlert.showDialog(null,
                                MyMessageAlert.showMessage("温馨提示", "此二维码无效"), new MyMessageAlert.TwoBtnListener() {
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
     * Handles a city pick from the list, a hot city or the current-city header. It closes the
     * popup and shows the name. Only when the code differs from the current one does it switch the
     * city, broadcast NetWorkFragmentReceiver and request the new district list (15) and app init
     * (10), whose responses arrive in Success.
     */
    @Override
    public void onTextClick(CityModel s) {
        if (cityPop != null) {
            if (cityPop.isShowing()) {
                cityPop.dismiss();
            }
        }
        tvHomeCity.setText(s.getCityName());
        if (MyApplication.getInstance().myCityInfo.citycode != s.getCityID()) {
            MyApplication.getInstance().changeCity(s, getActivity());
            getActivity().sendBroadcast(new Intent("NetWorkFragmentReceiver"));
            // The district request uses getLoginRequestMap(false) and init uses
            // getLoginRequestMap(true); both maps take cityID read after changeCity.
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(false);
            pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
            okHttpActionHelper.post(15, ParamsUtils.appDistrict, pa, this);
            pa = ZhUtils.getLoginRequestMap(true);
            pa.put("deviceType", "0");
            pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
            ActionHelper.request(1, 10, "app/init", pa, this);
        }
    }
}
