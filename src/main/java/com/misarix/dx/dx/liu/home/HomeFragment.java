/*
 * Drives the home screen: a cover flow of six feature shortcuts, a cycling top banner, a list of
 * bottom ads, a horizontal strip of recommended venues, a one-time pop-up ad, an update dialog,
 * and a city picker shown as a full-screen popup. All screen content is read from static fields on
 * HelpUtils. refreshData requests app/init, onActionSuccess copies the response into those fields,
 * and setData/initData rebind the views; a request exception or an offline start falls back to
 * SettingHelper.loadAppInit before rebinding. Banner, ad and pop-up taps all go through
 * onBannerClick, and city choices go through onTextClick.
 */
package com.misarix.dx.dx.liu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.activitys.ClubMainAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.ActiveInfo3Act;
import com.misarix.dx.act.CoachInfo3Act;
import com.misarix.dx.act.CoachListAct;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.Match4InfoAct;
import com.misarix.dx.act.Match4ListAct;
import com.misarix.dx.act.Match4PlayListAct;
import com.misarix.dx.act.RingListAct;
import com.misarix.dx.act.SaoCodeAct;
import com.misarix.dx.act.SearchAct;
import com.misarix.dx.act.WebViewGiftAct;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.dx.liu.QRCode.MipcaActivityCapture;
import com.misarix.dx.dx.liu.arena.activitys.ArenaDetail;
import com.misarix.dx.dx.liu.arena.activitys.ArenaList;
import com.misarix.dx.dx.liu.arena.models.ADInfo;
import com.misarix.dx.dx.liu.arena.models.HotArena;
import com.misarix.dx.dx.liu.arena.models.Leimu;
import com.misarix.dx.dx.liu.home.adapters.HomeCoverAdapter;
import com.misarix.dx.dx.liu.home.models.HomeItem;
import com.misarix.dx.dx.liu.home.models.TopBanner;
import com.misarix.dx.dx.liu.home.utils.CityModel;
import com.misarix.dx.dx.liu.home.utils.SortAdapter;
import com.misarix.dx.dx.liu.home.views.FancyCoverFlow;
import com.misarix.dx.dx.liu.home.views.SideBar;
import com.misarix.dx.dx.liu.utils.HelpUtils;
import com.misarix.dx.dx.liu.utils.ViewFactory;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.CommonAdapter;
import com.misarix.dx.dx.liu.views.CycleViewPager;
import com.misarix.dx.dx.liu.views.SpreadListView;
import com.misarix.dx.dx.liu.views.ViewHolder;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.langyalist.act.LangyaListIndexAct;
import com.misarix.dx.refactoring.act.CourseActivityAct;
import com.misarix.dx.refactoring.act.CourseListAct;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.ShareUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class HomeFragment extends Fragment implements IPopupWindow, OnActionListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SortAdapter.onItemClick {
    /**
     * The injected fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView. They can only be used between those two calls.
     */
    @InjectView(R.id.homeCoverFlow)
    FancyCoverFlow homeCoverFlow;
    @InjectView(R.id.homeTopBanner)
    CycleViewPager mTopBanner;
    @InjectView(R.id.homeBottomList)
    SpreadListView mBottomList;

    @InjectView(R.id.homeCityName)
    TextView homeCityName;
    @InjectView(R.id.homeCityArr0w)
    ImageView homeCityArr0w;
    @InjectView(R.id.cityLayout)
    LinearLayout mCityLayout;
    @InjectView(R.id.homeSearch)
    FrameLayout mSearch;
    @InjectView(R.id.homeErWeima)
    LinearLayout mErWeima;
    @InjectView(R.id.hometopBar)
    public LinearLayout hometopBar;
    @InjectView(R.id.homeTopLayout)
    RelativeLayout homeTopLayout;

    @InjectView(R.id.homeHuodongList)
    RecyclerView homeHuodongList;
    @InjectView(R.id.homeScroll)
    ScrollView homeScroll;
    /**
     * Type codes for the cover-flow items, where each entry equals its index. The item click
     * switch reads the code back through getType, so value n here pairs with case n there.
     */
    public final int[] topScroll = {0, 1, 2, 3, 4, 5};
    HomeCoverAdapter adapter;
    ArrayList<HomeItem> mFancyCoverFlows;
    /**
     * Banner pages built by initialize: one ImageView per entry of infos, plus a copy of the last
     * entry before them and of the first entry after them, so the list holds infos.size() + 2
     * views.
     */
    ArrayList<ImageView> views = new ArrayList<>();
    /**
     * Top-banner entries, rebuilt from HelpUtils.mHomeTopBanner on every initView and initData
     * call.
     */
    ArrayList<ADInfo> infos = new ArrayList<>();
    /**
     * Pop-up ad entries. Only the first entry is ever shown, and the list is cleared only while
     * isFirst is still true.
     */
    ArrayList<ADInfo> adInfos = new ArrayList<>();
    CommonAdapter<TopBanner> mBottomAdapter;
    ShareUtil shareUtil;
    ImageLoader imageLoader;
    /**
     * Shared by the banner image views made through ViewFactory and by the venue thumbnails in
     * ChangguanAdapter.
     */
    AsyncImageLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // hasBottom and bottomHeight are computed here, before onCreateView, because initCityPop
        // reads them to size the spacer at the foot of the city list.
        loader = new AsyncImageLoader();
        hasBottom = ZhUtils.checkDeviceHasNavigationBar(getActivity());
        bottomHeight = ZhUtils.getNavigationBarHeight(getActivity());
        super.onCreate(savedInstanceState);
    }

    /**
     * The only place activity is assigned. onTextClick dereferences activity.discoveryFrg, so a
     * fragment built any other way has activity null when a new city is picked.
     */
    public static HomeFragment getInstance(MainActivity activity) {
        HomeFragment fragment = new HomeFragment();
        fragment.activity = activity;
        return fragment;
    }

    MainActivity activity;

    /**
     * Full-screen pop-up ad overlay, its image and its close button. They are looked up by hand in
     * onCreateView rather than injected.
     */
    FrameLayout vAD2;
    ImageView ivAD2, ivClose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.liu_fragment_home_ui, container, false);
        // Must run before any injected field is used, starting with homeCityName two lines below.
        ButterKnife.inject(this, view);
        imageLoader = ImageLoader.getInstance();
        shareUtil = new ShareUtil(getActivity());
        homeCityName.setText(MyApplication.getInstance().myCityInfo.cityname);
        vAD2 = (FrameLayout) view.findViewById(R.id.vAD2);
        ivAD2 = (ImageView) view.findViewById(R.id.ivAD2);
        // The pop-up image is 80% of the screen width wide and 1.2857 times that tall. With
        // widthPX 1080 that gives (int)(1080 * 0.8f) = 864 wide and (int)(1080 * 0.8f * 1.2857f) =
        // 1110 pixels tall.
        ViewGroup.LayoutParams param_ivAD2 = ivAD2.getLayoutParams();
        param_ivAD2.width = (int) (MyApplication.getInstance().widthPX * 0.8f);
        param_ivAD2.height = (int) (MyApplication.getInstance().widthPX * 0.8f * 1.2857f);
        ivAD2.setLayoutParams(param_ivAD2);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        // vAD2 has no case in onClick, so its listener only makes the overlay consume taps instead
        // of passing them to the views below. ivClose has a case that hides the overlay.
        vAD2.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Order matters here. initCityPop creates cityAdapter and selectedCitys, and initView then
        // fills them from HelpUtils. initView also needs vAD2 and ivAD2, found above, for the
        // pop-up ad.
        initCityPop();
        initView(view);
        // When offline, cached init data is loaded and bound at once. When online, only what
        // HelpUtils already holds is bound here, and fresh data comes later through the action
        // callbacks.
        if (!ZhUtils.isNetworkConnected(getActivity())) {
            SettingHelper.loadAppInit();
            setData();
        }
        return view;
    }

    ListView cityList;
    SortAdapter cityAdapter;
    SideBar citySideBar;
    TextView cityShow;
    TextView selectedCity;
    LinearLayout selectedCitys;
    LinearLayout selectedCityLayout;
    /**
     * Whether the device has an on-screen navigation bar, and that bar's height in pixels. Both
     * are set in onCreate.
     */
    boolean hasBottom;
    int bottomHeight;
    /**
     * Created once in initCityPop and shown by stHandler. onDestroy nulls it only if it is showing
     * at that moment.
     */
    public PopupWindow cityPop;

    /**
     * Builds the city picker: a list of all cities with a letter side bar, and a header holding
     * the current city and the hot-city buttons. The adapter starts with no data and is filled
     * here only if HelpUtils already has cities; initView and initData fill it again later.
     */
    private void initCityPop() {
        View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.liu_citylist, null);
        View bottom = cityView.findViewById(R.id.bottomView);
        // Pads the foot of the popup by the navigation-bar height so the last rows are not drawn
        // under the bar. Without a bar, the spacer is removed from layout.
        if (hasBottom) {
            bottom.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
            bottom.setLayoutParams(params);
        } else {
            bottom.setVisibility(View.GONE);
        }
        cityList = (ListView) cityView.findViewById(R.id.cityList);
        cityShow = (TextView) cityView.findViewById(R.id.cityTv);
        citySideBar = (SideBar) cityView.findViewById(R.id.citySideBar);
        // The side bar shows the letter being touched in cityShow.
        citySideBar.setTextView(cityShow);
        cityAdapter = new SortAdapter(getActivity(), null);
        cityAdapter.setListener(this);
        cityList.setDividerHeight(0);
        cityList.setAdapter(cityAdapter);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.liu_citylist_header,
                null);
        selectedCity = (TextView) headView.findViewById(R.id.selectedCity);
        selectedCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current city builds a CityModel with the app's own city code. In
                // onTextClick the codes then match, so the popup just closes and the name is
                // reset, with no refresh.
                CityModel cityModel = new CityModel();
                cityModel.setCityID(MyApplication.getInstance().myCityInfo.citycode);
                cityModel.setCityName(MyApplication.getInstance().myCityInfo.cityname);
                cityModel.setSpell("");
                onTextClick(cityModel);
            }
        });
        selectedCityLayout = (LinearLayout) headView.findViewById(R.id.hotCityLayout);
        selectedCitys = (LinearLayout) headView.findViewById(R.id.hotCitys);
        // Added as a non-selectable header, which shifts every city row down by one position. This
        // is why the side-bar handler below adds getHeaderViewsCount.
        cityList.addHeaderView(headView, null, false);
        citySideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // s must be non-empty, since only its first letter is used. The adapter's section
                // position is offset by the header count; for example, a section at adapter
                // position 12 becomes list row 13, because the header is row 0.
                cityList.setSelection(cityAdapter.getPositionForSection(s.charAt(0))
                        + cityList.getHeaderViewsCount());
            }
        });
        if (HelpUtils.cityList != null) {
            cityAdapter.updateListView(HelpUtils.cityList);
        }
        if (HelpUtils.hotCityList != null && HelpUtils.hotCityList.size() > 0) {
            initHotCitys();
        }
        // The third argument makes the popup focusable. Together with setOutsideTouchable, a touch
        // outside it closes the popup, and every close fires onPopDismiss through the listener
        // below.
        cityPop = new PopupWindow(cityView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        cityPop.setTouchable(true);
        cityPop.setOutsideTouchable(true);
        cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopDismiss();
            }
        });
        // Returning false leaves every touch to the popup's normal handling.
        cityPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A fully transparent background drawable (color 0).
        cityPop.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Builds one TextView button per hot city, but only while selectedCitys is still empty. Once
     * the row is filled, later calls from initView or initData leave it as it is, even if
     * HelpUtils.hotCityList has changed.
     */
    private void initHotCitys() {
        boolean ability;
        if (selectedCitys.getChildCount() > 0) {
            ability = true;
        } else {
            ability = false;
        }
        if (!ability) {
            selectedCitys.removeAllViews();
            // Pixel sizes for the current density: 5dp padding, a 10dp left margin before each
            // button, and a 70dp minimum width.
            int padding = ZhUtils.DimenTrans.dip2px(getActivity(), 5f);
            int margin = ZhUtils.DimenTrans.dip2px(getActivity(), 10f);
            int width = ZhUtils.DimenTrans.dip2px(getActivity(), 70f);
            for (int i = 0; i < HelpUtils.hotCityList.size(); i++) {
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setMinWidth(width);
                textView.setGravity(Gravity.CENTER);
                textView.setText(HelpUtils.hotCityList.get(i).getCityName());
                textView.setTextColor(getResources().getColorStateList(R.color.hotcity));
                textView.setTextSize(15f);
                textView.setBackgroundResource(R.drawable.bg_hotcity);
                textView.setPadding(padding, padding, padding, padding);
                // Each listener keeps its own index and reads hotCityList at tap time, so it picks
                // whatever city sits at that index when tapped.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTextClick(HelpUtils.hotCityList.get(finalI));
                    }
                });
                selectedCitys.addView(textView);
            }
        }
    }

    /**
     * Handles the injected clicks (city bar, search, scanner) as well as the ivClose and vAD2
     * listeners set in onCreateView. Ids with no case, such as vAD2, do nothing.
     */
    @OnClick({R.id.cityLayout, R.id.homeSearch, R.id.homeErWeima})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                vAD2.setVisibility(View.GONE);
                break;
            case R.id.cityLayout:
                // canShowing is cleared at once and only set back by stHandler2, 100 ms after the
                // popup is dismissed. Taps in that span do not queue a second show.
                if (canShowing) {
                    canShowing = false;
                    // The popup is shown from stHandler after 100 ms, not here.
                    stHandler.sendEmptyMessageDelayed(0, 100);
                }
                break;
            case R.id.homeSearch:
                Intent intent = new Intent(getActivity(), SearchAct.class);
                startActivity(intent);
                break;
            case R.id.homeErWeima:
                intent = new Intent();
                intent.setClass(getActivity(), MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 100 is matched in onActivityResult to read the scan result.
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Called from the popup's dismiss listener. The UI reset happens 100 ms later in stHandler2.
     */
    @Override
    public void onPopDismiss() {
        stHandler2.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 100 is used: the scanner's "result" string is passed on to
        // SaoCodeAct as "id". Cancelled scans and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String code = data.getExtras().getString("result");
                    Intent intent = new Intent(getActivity(), SaoCodeAct.class);
                    intent.putExtra("id", code);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Undoes what stHandler did. It re-enables showing, closes the popup if it is still open,
     * restores the down arrow and makes the top bar transparent. The null checks cover a message
     * that arrives after onDestroyView has reset the injected views or after onDestroy has nulled
     * cityPop.
     */
    Handler stHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            canShowing = true;
            if (cityPop != null) {
                cityPop.dismiss();
            }
            if (homeCityArr0w != null) {
                homeCityArr0w.setImageResource(R.mipmap.home_btn_arrow_down_nor);
            }
            if (hometopBar != null) {
                hometopBar.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    };
    /**
     * Refreshes the header's current-city label before dropping the popup under the city bar. It
     * then flips the arrow up and gives the top bar an opaque light background; the arrow and the
     * bar change even when cityPop is null.
     */
    Handler stHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (cityPop != null) {
                selectedCity.setText(MyApplication.getInstance().myCityInfo.cityname);
                cityPop.showAsDropDown(mCityLayout, 0, 0);
            }
            homeCityArr0w.setImageResource(R.mipmap.home_btn_arrow_up_nor);
            hometopBar.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
    };
    /**
     * True while a tap on the city bar may open the popup.
     */
    boolean canShowing = true;

    /**
     * Feeds the top banner from infos and wraps the page list with one extra page at each end; for
     * infos A, B, C the views are C, A, B, C, A. When infos is empty the banner is given nothing
     * new. Callers clear views first, because this method only appends.
     */
    private void initialize() {
        if (infos != null && infos.size() > 0) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getImgUrl(), loader));

            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getImgUrl(), loader));
            }
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getImgUrl(), loader));
            // 开启循环
            mTopBanner.setCycle(true);
            // 传入图片和数据
            mTopBanner.setData(views, infos, mAdCycleViewListener);
            // Automatic paging every 5000 ms.
            mTopBanner.setWheel(true);
            mTopBanner.setTime(5000);
            // 指示器居中
            mTopBanner.setIndicatorCenter();
        }

    }

    // 轮播图点击监听
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Clicks are acted on only while the banner is in cycle mode.
            if (mTopBanner.isCycle()) {
                onBannerClick(info);
            }
        }
    };

    /**
     * Opens a screen chosen by info.getSerial(), which is the openType of the source ad, passing
     * getOpenparam as its argument. Serials 2, 3, 4, 8 and 9 parse openparam as a decimal int and
     * throw NumberFormatException otherwise. Serial 5 reads it as a JSON object, 1 and 12 use it
     * as a string, and 6, 7, 10 and 13 ignore it. Serial 11 and any other value do nothing.
     */
    private void onBannerClick(ADInfo info) {
        int serial = info.getSerial();
        if (serial == 1) {
            Intent intent = new Intent(getActivity(), WebViewGiftAct.class);
            PassInfo p = new PassInfo();
            p.title = info.getContent();
            p.value = StrUtil.dealUrlStr(info.getOpenparam());
            // Bottom-list ads never set needLogin, so for them this branch always yields 0.
            if (info.getNeedLogin() == null) {
                p.needLogin = 0;
            } else {
                p.needLogin = info.getNeedLogin();
            }
            intent.putExtra("PassInfo", p);
            startActivity(intent);
        } else if (serial == 2) {
            Intent intent = new Intent(getActivity(), ArenaDetail.class);

            GymnasiumInfo gymnasiumInfo = new GymnasiumInfo();
            // For example, openparam "42" opens the venue detail with venueID 42 and the ad
            // content as venueName. Only those two extras are sent; the GymnasiumInfo object
            // itself is not.
            gymnasiumInfo.venueid = Integer.parseInt(info.getOpenparam());
            gymnasiumInfo.venuename = info.getContent();

            intent.putExtra("venueID", gymnasiumInfo.venueid);
            intent.putExtra("venueName", gymnasiumInfo.venuename);
            startActivity(intent);
        } else if (serial == 3) {
            Intent intent = new Intent(getActivity(), ActiveInfo3Act.class);
            ActiveInfo activeInfo = new ActiveInfo();
            activeInfo.activityid = Integer.parseInt(info.getOpenparam());
            // Uses getName, which every ADInfo built in this class fills with the same content
            // string.
            activeInfo.activityname = info.getName();
            intent.putExtra("ActiveInfo", activeInfo);
            startActivity(intent);
        } else if (serial == 4) {
            Intent intent = new Intent(getActivity(), CoachInfo3Act.class);
            CoachInfo coachInfo = new CoachInfo();
            coachInfo.userid = Integer.parseInt(info.getOpenparam());
            intent.putExtra("CoachInfo", coachInfo);
            startActivity(intent);
        } else if (serial == 5) {
            // openparam must hold a JSON object with title, content, img and url keys. A missing
            // key comes back as null.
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
            Intent intent = new Intent(getActivity(), Match4PlayListAct.class);
            Match4Info match4Info = new Match4Info();
            match4Info.matchid = Integer.parseInt(info.getOpenparam());
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        } else if (serial == 9) {
            Intent intent = new Intent(getActivity(), Match4InfoAct.class);
            Match4Info match4Info = new Match4Info();
            match4Info.matchid = Integer.parseInt(info.getOpenparam());
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        } else if (serial == 10) {
            Intent intent = new Intent(getActivity(), RingListAct.class);
            startActivity(intent);
        } else if (serial == 12) {
            Intent intent = new Intent(getActivity(), CourseActivityAct.class);
            intent.putExtra("openParam", info.getOpenparam());
            startActivity(intent);
        } else if (serial == 13) {
            Intent intent = new Intent(getActivity(), CourseListAct.class);
            startActivity(intent);
        }
    }

    /**
     * Setup that runs once after injection. It builds the cover flow, binds the banner, bottom ads
     * and venue strip from HelpUtils, may show the update dialog, fills the city picker, and may
     * show the pop-up ad. It creates mBottomAdapter and changguanAdapter, which initData later
     * only updates, so initData must not run before this method.
     */
    private void initView(View view) {
        if (ZhUtils.isCanChenjin()) {
            // When ZhUtils.isCanChenjin() holds, the top bar is padded at the top by the height
            // from getStatusBarHeight2.
            hometopBar.setPadding(0, ZhUtils.getStatusBarHeight2(getActivity()), 0, 0);
        }
        // Six items in display order, tagged with the topScroll codes 2, 5, 1, 4, 3 and 0.
        mFancyCoverFlows = new ArrayList<>();
        mFancyCoverFlows.add(new HomeItem(R.mipmap.home_btn_play_smart_nor_wanzhineng, false, "", "", topScroll[2]));
        mFancyCoverFlows.add(new HomeItem(R.mipmap.home_btn_challenge_nor_yaotiaozhan, false, "", "", topScroll[5]));
        mFancyCoverFlows.add(new HomeItem(R.mipmap.home_btn_club_nor, false, "", "", topScroll[1]));
        mFancyCoverFlows.add(new HomeItem(R.mipmap.home_btn_looking_for_venue_nor_zhaochangguan, false, "", "", topScroll[4]));
        mFancyCoverFlows.add(new HomeItem(R.mipmap.home_btn_appointment_coach_nor_yuejiaolian, false, "", "", topScroll[3]));
        mFancyCoverFlows.add(new HomeItem(R.mipmap.home_btn_game_nor_qubisai, false, "", "", topScroll[0]));

        adapter = new HomeCoverAdapter(getActivity(), mFancyCoverFlows);
        homeCoverFlow.setAdapter(adapter);
        homeCoverFlow.setUnselectedAlpha(1.0f);
        homeCoverFlow.setUnselectedSaturation(1.0f);
        homeCoverFlow.setUnselectedScale(0.9f);
        homeCoverFlow.setSpacing(0);
        homeCoverFlow.setMaxRotation(0);
        homeCoverFlow.setScaleDownGravity(0.5f);
        homeCoverFlow.setAnimationDuration(1000);
        homeCoverFlow.setActionDistance(Integer.MAX_VALUE);
        // Starts the selection near the middle of the int range. With six items: Integer.MAX_VALUE
        // / 2 = 1073741823, then 1073741823 % 6 = 3, then 3 / 2 = 1. So selectPosition is
        // 1073741822, and the selection actually set is 1073741823.
        int selectPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % mFancyCoverFlows.size()) / 2;
        homeCoverFlow.setSelection(selectPosition + 1);
        homeCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatches on the topScroll code of the item the adapter returns for position i,
                // not on i itself. Each code from 0 to 5 opens one screen.
                switch (adapter.getItem(i).getType()) {
                    case 3://约教练
                        Intent intent = new Intent(getActivity(), CoachListAct.class);
                        startActivity(intent);
                        break;
                    case 4://找场馆
                        intent = new Intent(getActivity(), ArenaList.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), RingListAct.class);
                        startActivity(intent);
                        break;
                    case 1://俱乐部
                        intent = new Intent(getActivity(), ClubMainAct.class);
                        startActivity(intent);
                        break;
                    case 0://去比赛
                        intent = new Intent(getActivity(), Match4ListAct.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), LangyaListIndexAct.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Cleared before rebuilding, so a repeated call does not append a second copy of the
        // banner.
        infos.clear();
        views.clear();
        List<TopBanner> area1 = new ArrayList<>();
        if (HelpUtils.mHomeTopBanner != null) {
            // Round-trips the JSONArray through a string to map it onto TopBanner beans. Each bean
            // becomes an ADInfo whose serial is the openType and whose name repeats the content.
            area1 = JSON.parseArray(HelpUtils.mHomeTopBanner.toJSONString(), TopBanner.class);
            for (int i = 0; i < area1.size(); i++) {
                TopBanner topBanner = area1.get(i);
                ADInfo info = new ADInfo("http://image.sports-app.example/app/" + topBanner.getImg());
                info.setSerial(topBanner.getOpenType());
                info.setContent(topBanner.getContent());
                info.setOpenparam(topBanner.getOpenParam());
                info.setName(topBanner.getContent());
                info.setNeedLogin(topBanner.getNeedLogin());
                infos.add(info);
            }
            initialize();
        }
        // Starts empty so the adapter gets a non-null list even when there are no bottom ads.
        List<TopBanner> bottomBanners = new ArrayList<>();
        if (HelpUtils.mHomeBottomAd != null) {
            bottomBanners = JSON.parseArray(HelpUtils.mHomeBottomAd.toJSONString(), TopBanner.class);
        }
        // Each row gets 10dp side margins and an 8dp bottom margin. Its ADInfo is rebuilt on every
        // bind, and a tap goes to onBannerClick.
        mBottomAdapter = new CommonAdapter<TopBanner>(getActivity(), bottomBanners, R.layout.liu_home_item_bottom) {
            @Override
            public void convert(ViewHolder helper, TopBanner item) {
                LinearLayout layout = helper.getView(R.id.itemLayout);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ZhUtils.DimenTrans.dip2px(getActivity(), 10), 0,
                        ZhUtils.DimenTrans.dip2px(getActivity(), 10), ZhUtils.DimenTrans.dip2px(getActivity(), 8));
                layout.setLayoutParams(layoutParams);
                imageLoader.displayImage("http://image.sports-app.example/app/" + item.getImg(), (RoundAngleImageView) helper.getView(R.id.itemImg));
                // needLogin is left unset here, unlike in the banner and pop-up entries.
                final ADInfo info = new ADInfo("http://image.sports-app.example/app/" + item.getImg());
                info.setSerial(item.getOpenType());
                info.setContent(item.getContent());
                info.setOpenparam(item.getOpenParam());
                info.setName(item.getContent());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBannerClick(info);
                    }
                });
            }
        };
        mBottomList.setDividerHeight(0);
        mBottomList.setAdapter(mBottomAdapter);
        // Created with null data, which getItemCount treats as zero rows until setDatas is called.
        changguanAdapter = new ChangguanAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeHuodongList.setLayoutManager(manager);
        homeHuodongList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        homeHuodongList.setAdapter(changguanAdapter);
        if (HelpUtils.mChangguanList != null) {
            ArrayList<HotArena> arrayList = (ArrayList<HotArena>) JSON.parseArray(HelpUtils.mChangguanList.toJSONString(), HotArena.class);
            changguanAdapter.setDatas(arrayList);
        }
        // Update check, run only when the installed version code is below the server's appVersion.
        // isForce 0 gives a two-button dialog that can be left by the positive button or back, but
        // not by touching outside. isForce 1 gives a single-button dialog that cannot be
        // cancelled. Any other isForce value shows nothing.
        if (HelpUtils.appVersion != null) {
            final JSONObject version = HelpUtils.appVersion;
            int appVersionCode = ZhUtils.getAppVersionCode(getActivity());
            if (appVersionCode < version.getIntValue("appVersion")) {
                int isForce = version.getIntValue("isForce");
                if (isForce == 0) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("软件更新(" + version.getString("appName") + ")")
                            .setMessage(version.getString("content"))
                            .setNegativeButton("马上更新", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the server's url with whatever app handles
                                    // ACTION_VIEW.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(version.getString("url")));
                                    startActivity(intent);
                                }
                            })
                            .setPositiveButton("暂不更新", new DialogInterface.OnClickListener() {
                                // Empty handler: the button only closes the dialog.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                } else if (isForce == 1) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("软件更新(" + version.getString("appName") + ")")
                            .setMessage(version.getString("content"))
                            .setNegativeButton("马上更新", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(version.getString("url")));
                                    startActivity(intent);
                                    // Gives the ACTION_VIEW launch 500 ms before
                                    // MyApplication.clearAct runs on the main thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MyApplication.getInstance().clearAct();
                                        }
                                    }, 500);
                                }
                            }).create();
                    dialog.show();
                    // setCancelable(false) also blocks the back key and outside touches, so the
                    // update button is the only way out.
                    dialog.setCancelable(false);
                }
            }
        }
        // Fills the city picker again from HelpUtils. initHotCitys leaves the row alone if
        // initCityPop already built it.
        if (HelpUtils.cityList != null) {
            cityAdapter.updateListView(HelpUtils.cityList);
        }
        if (HelpUtils.hotCityList != null && HelpUtils.hotCityList.size() > 0) {
            initHotCitys();
        }
        // The pop-up ad is handled only until one has been received. Once adInfos is non-empty,
        // isFirst turns false and later calls in initView or initData skip this block.
        if (isFirst) {
            List<TopBanner> indexPopAd = new ArrayList<>();
            if (HelpUtils.popAdvertisement != null) {
                indexPopAd = JSON.parseArray(HelpUtils.popAdvertisement.toJSONString(), TopBanner.class);
                for (int i = 0; i < indexPopAd.size(); i++) {
                    TopBanner topBanner = indexPopAd.get(i);
                    ADInfo info = new ADInfo("http://image.sports-app.example/app/" + topBanner.getImg());
                    info.setSerial(topBanner.getOpenType());
                    info.setContent(topBanner.getContent());
                    info.setOpenparam(topBanner.getOpenParam());
                    info.setName(topBanner.getContent());
                    info.setNeedLogin(topBanner.getNeedLogin());
                    adInfos.add(info);
                }
            }
            if (adInfos.size() == 0 || adInfos == null) {
            } else {
                // Set as soon as any pop-up entry exists, even one whose negative serial keeps the
                // overlay hidden.
                isFirst = false;
                // Only the first entry is used, and a negative serial hides the overlay instead of
                // showing it.
                if (adInfos.get(0).getSerial() < 0) {
                    vAD2.setVisibility(View.GONE);
                } else {
                    vAD2.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(adInfos.get(0).getImgUrl(), ivAD2);
                    ivAD2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An entry that needs login opens its target only when the user is
                            // logged in; otherwise the login screen opens and the overlay stays
                            // up. After a handled tap, mHandler hides the overlay 1000 ms later.
                            if (adInfos.get(0).getNeedLogin() == null || adInfos.get(0).getNeedLogin() == 0) {
                                onBannerClick(adInfos.get(0));
                                mHandler.sendEmptyMessageDelayed(106, 1000);
                            } else {
                                if (ViewUtil.isLogin()) {
                                    onBannerClick(adInfos.get(0));
                                    mHandler.sendEmptyMessageDelayed(106, 1000);
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginAct.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Rebinds the screen after HelpUtils has been refreshed. infos and views are cleared first so
     * the banner is not duplicated; adInfos is cleared only while no pop-up ad has been received.
     * Bottom ads and hot venues keep their old data when the new value is null.
     */
    public void initData() {

        // Unlike initView, this binds city data before the banner. It has no effect on the
        // hot-city row once that row exists.
        if (HelpUtils.cityList != null) {
            cityAdapter.updateListView(HelpUtils.cityList);
        }
        if (HelpUtils.hotCityList != null && HelpUtils.hotCityList.size() > 0) {
            initHotCitys();
        }
        infos.clear();
        // Once a pop-up ad has been received, adInfos keeps it, so the ivAD2 listener, which reads
        // adInfos.get(0) at tap time, still finds it.
        if (isFirst) {
            adInfos.clear();
        }
        views.clear();

        List<TopBanner> area1 = new ArrayList<>();
        if (HelpUtils.mHomeTopBanner != null) {
            area1 = JSON.parseArray(HelpUtils.mHomeTopBanner.toJSONString(), TopBanner.class);
            for (int i = 0; i < area1.size(); i++) {
                TopBanner topBanner = area1.get(i);
                ADInfo info = new ADInfo("http://image.sports-app.example/app/" + topBanner.getImg());
                info.setSerial(topBanner.getOpenType());
                info.setContent(topBanner.getContent());
                info.setOpenparam(topBanner.getOpenParam());
                info.setName(topBanner.getContent());
                info.setNeedLogin(topBanner.getNeedLogin());
                infos.add(info);
            }
            initialize();
        }

        List<TopBanner> bottomBanners = new ArrayList<>();
        if (HelpUtils.mHomeBottomAd != null) {
            bottomBanners = JSON.parseArray(HelpUtils.mHomeBottomAd.toJSONString(), TopBanner.class);
            // Updates the adapter created in initView, so initData depends on initView having
            // already run.
            mBottomAdapter.setmDatas(bottomBanners);
        }

        if (HelpUtils.mChangguanList != null) {
            ArrayList<HotArena> arrayList = (ArrayList<HotArena>) JSON.parseArray(HelpUtils.mChangguanList.toJSONString(), HotArena.class);
            changguanAdapter.setDatas(arrayList);
        }

        // Same update check as in initView, so each rebind can show the dialog again while the
        // installed version is still behind.
        if (HelpUtils.appVersion != null) {
            final JSONObject version = HelpUtils.appVersion;
            int appVersionCode = ZhUtils.getAppVersionCode(getActivity());
            if (appVersionCode < version.getIntValue("appVersion")) {
                int isForce = version.getIntValue("isForce");
                if (isForce == 0) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("软件更新(" + version.getString("appName") + ")")
                            .setMessage(version.getString("content"))
                            .setNegativeButton("马上更新", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(version.getString("url")));
                                    startActivity(intent);
                                }
                            })
                            .setPositiveButton("暂不更新", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                } else if (isForce == 1) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("软件更新(" + version.getString("appName") + ")")
                            .setMessage(version.getString("content"))
                            .setNegativeButton("马上更新", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(version.getString("url")));
                                    startActivity(intent);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MyApplication.getInstance().clearAct();
                                        }
                                    }, 500);
                                }
                            }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                }
            }
        }

        // Same one-time pop-up logic as in initView. adInfos is appended to, so this relies on the
        // clear above having run while isFirst was true.
        if (isFirst) {
            List<TopBanner> indexPopAd = new ArrayList<>();
            if (HelpUtils.popAdvertisement != null) {
                indexPopAd = JSON.parseArray(HelpUtils.popAdvertisement.toJSONString(), TopBanner.class);
                for (int i = 0; i < indexPopAd.size(); i++) {
                    TopBanner topBanner = indexPopAd.get(i);
                    ADInfo info = new ADInfo("http://image.sports-app.example/app/" + topBanner.getImg());
                    info.setSerial(topBanner.getOpenType());
                    info.setContent(topBanner.getContent());
                    info.setOpenparam(topBanner.getOpenParam());
                    info.setName(topBanner.getContent());
                    info.setNeedLogin(topBanner.getNeedLogin());
                    adInfos.add(info);
                }
            }
            if (adInfos.size() == 0 || adInfos == null) {
            } else {
                isFirst = false;
                if (adInfos.get(0).getSerial() < 0) {
                    vAD2.setVisibility(View.GONE);
                } else {
                    vAD2.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(adInfos.get(0).getImgUrl(), ivAD2);
                    ivAD2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (adInfos.get(0).getNeedLogin() == null || adInfos.get(0).getNeedLogin() == 0) {
                                onBannerClick(adInfos.get(0));
                                mHandler.sendEmptyMessageDelayed(106, 1000);
                            } else {
                                if (ViewUtil.isLogin()) {
                                    onBannerClick(adInfos.get(0));
                                    mHandler.sendEmptyMessageDelayed(106, 1000);
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginAct.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles only message 106, which hides the pop-up ad overlay. It is sent 1000 ms after a
     * handled pop-up tap.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 106:
                    vAD2.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * True until a pop-up ad list with at least one entry has been seen.
     */
    private boolean isFirst = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field, so any code that runs after this, such as a late stHandler2
        // message, must check them for null.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed here if it is still open, and cityPop is nulled only in that
        // case.
        if (cityPop != null && cityPop.isShowing()) {
            cityPop.dismiss();
            cityPop = null;
        }
    }

    @Override
    public void onItemOnclick(int index, int id, String value) {

    }

    /**
     * Requests app/init for the current city and user, sending every value as a string. Action id
     * 10 ties the reply to the matching case in onActionSuccess.
     */
    public void refreshData() {
        HashMap<String, String> pa = new HashMap<>();
        pa.put("deviceType", "0");
        pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        ActionHelper.request(1, 10, "app/init", pa, this);
    }

    /**
     * Expects a JSON body with an integer status. On 200 for action 10, the raw text is stored
     * under APPINIT, the infobean parts are copied into HelpUtils, and setData rebinds the screen.
     * Any other status shows the server's message as a toast.
     */
    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSONObject.parseObject(ret);
        int status = object.getInteger("status");
        String msg = object.getString("message");
        if (status == 200) {
            switch (actionId) {
                case 10:
                    SettingHelper.setString("APPINIT", ret);
                    JSONObject res = object.getJSONObject("infobean");
                    JSONObject mapDict = res.getJSONObject("mapDict");
                    JSONObject treeDict = res.getJSONObject("treeDict");
                    // sportType is read from both dictionaries: from mapDict as an object into
                    // mapList, and from treeDict as an array into mLeimuList.
                    HelpUtils.mapList = mapDict.getJSONObject("common:sportType");
                    JSONArray leimu = treeDict.getJSONArray("common:sportType");
                    JSONArray city = treeDict.getJSONArray("common:city");
                    HelpUtils.mLeimuList = (ArrayList<Leimu>) JSON.parseArray(leimu.toJSONString(), Leimu.class);
                    HelpUtils.mCityList = (ArrayList<Leimu>) JSON.parseArray(city.toJSONString(), Leimu.class);

                    // These five fields are overwritten even with null when the response lacks
                    // them, and later rebinds treat null as absent.
                    HelpUtils.mHomeTopBanner = res.getJSONArray("topBanner");
                    HelpUtils.mChangguanList = res.getJSONArray("recommendVenueList");
                    HelpUtils.mHomeBottomAd = res.getJSONArray("bottomAdvertisement");
                    HelpUtils.appVersion = res.getJSONObject("appVersion");
                    HelpUtils.popAdvertisement = res.getJSONArray("popAdvertisement");
                    JSONArray cityList = res.getJSONArray("cityList");
                    JSONArray hotCityList = res.getJSONArray("popularCity");
                    // cityList and hotCityList, by contrast, keep their old values when the
                    // response leaves them out.
                    if (cityList != null) {
                        HelpUtils.cityList = (ArrayList<CityModel>) JSON.parseArray(cityList.toJSONString(), CityModel.class);
                    }
                    if (hotCityList != null) {
                        HelpUtils.hotCityList = (ArrayList<CityModel>) JSON.parseArray(hotCityList.toJSONString(), CityModel.class);
                    }
                    setData();
                    break;
            }
        } else {
            ZhUtils.ToastUtils.MyToast(getActivity(), msg);
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String exception) {
        // On a request exception, falls back to SettingHelper.loadAppInit and rebinds from
        // HelpUtils.
        SettingHelper.loadAppInit();
        setData();
    }

    /**
     * Binds the venue strip, then lets initData do the rest. It uses adapters made in initView, so
     * it must run after onCreateView.
     */
    private void setData() {
        if (HelpUtils.mChangguanList != null) {
            ArrayList<HotArena> arrayList = (ArrayList<HotArena>) JSON.parseArray(HelpUtils.mChangguanList.toJSONString(), HotArena.class);
            changguanAdapter.setDatas(arrayList);
        }
        initData();
    }

    /**
     * SwipeRefreshLayout callback. It only starts the request; the screen updates when the
     * response arrives.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Closes the popup, which fires onPopDismiss, and shows the chosen name. Only when the city
     * code differs does it switch the app's city, request new init data, and ask the discovery
     * fragment to reload. Choosing the current city just closes the popup.
     */
    @Override
    public void onTextClick(CityModel s) {
        if (cityPop != null && cityPop.isShowing()) {
            cityPop.dismiss();
        }
        homeCityName.setText(s.getCityName());
        if (MyApplication.getInstance().myCityInfo.citycode != s.getCityID()) {
            MyApplication.getInstance().changeCity(s, getActivity());
            refreshData();
            activity.discoveryFrg.getDate();
        }
    }


    ChangguanAdapter changguanAdapter;

    /**
     * Horizontal strip of recommended venues. setDatas replaces the whole list and redraws every
     * row, and a tap on a row opens the venue detail with that venue's id and name.
     */
    class ChangguanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<HotArena> datas;

        public ChangguanAdapter() {
        }

        public ChangguanAdapter(ArrayList<HotArena> datas) {
            this.datas = datas;
        }

        public ArrayList<HotArena> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<HotArena> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View changguan = LayoutInflater.from(getActivity()).inflate(R.layout.liu_home_changguan_item, parent, false);
            return new ChangguanHolder(changguan);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ChangguanHolder) {
                // datas is non-null here, because getItemCount returns 0 while it is null.
                final HotArena hotArena = datas.get(position);
                ChangguanHolder holder1 = (ChangguanHolder) holder;
                holder1.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ArenaDetail.class);
                        intent.putExtra("venueID", hotArena.getVenueID());
                        intent.putExtra("venueName", hotArena.getVenueName());
                        startActivity(intent);
                    }
                });
                // The thumbnail is loaded through the fragment's AsyncImageLoader, with a
                // placeholder shown until it arrives.
                loader.showImageAsyn(holder1.imageView, "http://image.sports-app.example/app/" + hotArena.getImg(), R.mipmap.venues_bg_placeholder_nor);
                holder1.textView.setText(hotArena.getVenueName());
            }
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * Looks up its three views once for each row it is created for.
         */
        class ChangguanHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            com.misarix.dx.dx.liu.views.RoundAngleImageView imageView;
            TextView textView;

            public ChangguanHolder(View itemView) {
                super(itemView);
                layout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
                imageView = (com.misarix.dx.dx.liu.views.RoundAngleImageView) itemView.findViewById(R.id.itemImg);
                textView = (TextView) itemView.findViewById(R.id.itemText);
            }
        }
    }
}
