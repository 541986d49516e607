/*
 * Shows one training course: reads a course id from the launching intent, requests its details,
 * then fills text fields, three lists, a badge, an image and a WebView page from the response.
 * onCreate injects views and calls initiate, which builds the alert, HTTP helper, lists and
 * WebView before reading the id and sending request 1. Responses arrive in Success keyed by action
 * id: 1 fills the screen through setData and stores trainDetailVo, while 11 and 12 confirm adding
 * or removing the course as a favorite. The favorite, share and enroll clicks all wait on
 * trainDetailVo, so they do nothing until request 1 has succeeded.
 */
package com.misarix.dx.train.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.dx.qiao.other.OpenFileWebChromeClient;
import com.misarix.dx.other.base.receiver.ReceiverHelper;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.train.TrainHttpHelper;
import com.misarix.dx.train.adapter.TrainDetailSportAdapter;
import com.misarix.dx.train.adapter.TrainDetailWeekAdapter;
import com.misarix.dx.train.adapter.TrainLiveAdapter;
import com.misarix.dx.train.entity.TrainDetailVo;
import com.misarix.dx.train.entity.TrainLiveVo;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.DirectSeedingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainDetailActivity extends NetWorkBaseAct {
    @InjectView(R.id.toolbar_leftLayout)
    LinearLayout toolbarLeftLayout;
    @InjectView(R.id.iv_collect)
    ImageView ivCollect;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.rv_week)
    RecyclerView rvWeek;
    @InjectView(R.id.rv_sport_type)
    RecyclerView rvSportType;
    @InjectView(R.id.rv_live)
    RecyclerView rvLive;
    @InjectView(R.id.wv_info)
    WebView wvInfo;
    @InjectView(R.id.tv_course_name)
    TextView tvCourseName;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_member_num)
    TextView tvMemberNum;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.iv_train_img)
    ImageView ivTrainImg;
    @InjectView(R.id.tv_train_name)
    TextView tvTrainName;
    @InjectView(R.id.iv_train_senior)
    ImageView ivTrainSenior;
    @InjectView(R.id.tv_train_tel)
    TextView tvTrainTel;
    @InjectView(R.id.tv_train_address)
    TextView tvTrainAddress;
    @InjectView(R.id.ll_enroll)
    LinearLayout llEnroll;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Created empty in initRv and only filled in setData once the detail response arrives.
     */
    TrainDetailWeekAdapter weekAdapter;
    TrainDetailSportAdapter sportAdapter;
    TrainLiveAdapter liveAdapter;

    /**
     * Built during field initialisation with this activity and installed on wvInfo in setWebView.
     */
    public OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);

    public final static String COURSE_ID = "courseId";
    /**
     * Stays -1 when there is no intent or the intent lacks the COURSE_ID extra; initData sends
     * whatever value is here.
     */
    public int courseId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.inject, since injection finds views in the
        // content view; initiate runs last because it uses the injected fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail);
        ButterKnife.inject(this);
        initiate();
    }

    /**
     * Views and adapters are configured before initData sends the request, so the response handler
     * always finds them ready; messageAlert and okHttpActionHelper are inherited fields set up
     * here.
     */
    private void initiate() {
        messageAlert = new MyMessageAlert(this);
        okHttpActionHelper = TrainHttpHelper.getInstance();
        initRv();
        setWebView();
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra(COURSE_ID, -1);
        }
        initData();

    }

    private void initData() {
        // The course id travels as the single path segment; action id 1 is what Success later uses
        // to pick the detail branch.
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);

        ArrayList<String> url = new ArrayList<>();
        url.add("" + courseId);

        okHttpActionHelper.get(1, ParamsUtils.trainCourseDetail, url, requestMap, this);
    }

    /**
     * Configures wvInfo for the course page: JavaScript, DOM storage and file access on, caching
     * off, image loading deferred on older devices, and a JS bridge named jsObject.
     */
    private void setWebView() {
        wvInfo.getSettings().setJavaScriptEnabled(true);
        wvInfo.getSettings().setDomStorageEnabled(true);
        wvInfo.getSettings().setAllowFileAccess(true);
        wvInfo.getSettings().setAppCacheEnabled(true);
        // Below API 19 images are held back during the page load and switched on again in
        // onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            wvInfo.getSettings().setLoadsImagesAutomatically(true);
        } else {
            wvInfo.getSettings().setLoadsImagesAutomatically(false);
        }
        // setMixedContentMode exists only from API 21, hence the guard; it lets a secure page load
        // plain-http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvInfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置WebChromeClient
        wvInfo.setWebChromeClient(mOpenFileWebChromeClient);

        // Together with the timestamp query that setData appends to the page URL, this makes each
        // opening fetch the page afresh.
        wvInfo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wvInfo.setWebViewClient(new WebViewClient() {

            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on for pre-19 devices once the page text has finished
                // loading.
                if (!wvInfo.getSettings().getLoadsImagesAutomatically()) {
                    wvInfo.getSettings().setLoadsImagesAutomatically(true);
                }
                // After 300 ms the WebView gets full width, wrap-content height and a 7 dp top
                // margin; the content height read first (held in a variable named width) is only
                // printed.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        int width = wvInfo.getContentHeight();
                        System.out.println("网页高度：" + width);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, ZhUtils.DimenTrans.dip2px(TrainDetailActivity.this, 7), 0, 0);
                        wvInfo.setLayoutParams(params);

                    }
                }, 300);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Only methods marked @JavascriptInterface on this object are callable from the page's
        // script, under the name jsObject.
        wvInfo.addJavascriptInterface(new TrainDetailActivity.JavaScriptInterface(), "jsObject");
    }


    private void initRv() {
        // Sport types and week sessions scroll horizontally, live cameras vertically; only the
        // live list reacts to item clicks, passing the row position to doJoinDirect.
        rvSportType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSportType.addItemDecoration(new HorizontalItemDe(this, 0, 8));
        sportAdapter = new TrainDetailSportAdapter(this);
        rvSportType.setAdapter(sportAdapter);

        rvWeek.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvWeek.addItemDecoration(new HorizontalItemDe(this, 0, 8));
        weekAdapter = new TrainDetailWeekAdapter(this);
        rvWeek.setAdapter(weekAdapter);

        rvLive.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLive.addItemDecoration(new VerticalItemDe(this, 0, 7));
        liveAdapter = new TrainLiveAdapter(this);
        rvLive.setAdapter(liveAdapter);

        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                doJoinDirect(position);
            }
        });
    }

    /**
     * Three gates before a stream opens: the network must be up, the camera status must be exactly
     * 1 (null counts as paused), then the connection type decides; on Wi-Fi the player starts at
     * once, on mobile data the user is asked first, and if neither is reported nothing happens.
     */
    private void doJoinDirect(int position) {

        if (!ZhUtils.isNetworkConnected(this)) {//网络未连接
            ZhUtils.ToastUtils.netErrToast(this);
            return;
        }

        final TrainLiveVo liveVo = liveAdapter.getItem(position);
        if (liveVo.getCameraStatus() == null || liveVo.getCameraStatus() != 1) {
            ZhUtils.ToastUtils.MyToast(this, "该直播已暂停");
            return;
        }

        if (ZhUtils.isWifiConnected(this)) {
            startActivity(new Intent(this, DirectSeedingActivity.class)
                    .putExtra("title", liveVo.getCameraName())
                    .putExtra("url", liveVo.getCameraUrl()));
        } else if (ZhUtils.isDataConnected(this)) {

            // left() starts the same player intent as the Wi-Fi branch; right() does nothing, so
            // declining leaves the user on this screen.
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "直播将消耗您的数据流量,是否继续播放？"), new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    startActivity(new Intent(TrainDetailActivity.this, DirectSeedingActivity.class)
                            .putExtra("title", liveVo.getCameraName())
                            .putExtra("url", liveVo.getCameraUrl()));
                }

                @Override
                public void right() {
                }
            }, 2);
        }
    }


    /**
     * Null until the first successful detail response; onViewClicked checks it before favoriting,
     * sharing or dialing.
     */
    TrainDetailVo trainDetailVo;

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            // getJSONObject yields null when the response lacks "infobean", and setData then
            // leaves the screen unfilled.
            case 1:
                JSONObject infobean = object.getJSONObject("infobean");
                setData(infobean);
                break;

            case 11:
                // Both favorite branches broadcast a refresh with the same tag, then update the
                // icon and the local favorite flag so the next tap on ivCollect goes the opposite
                // way.
                ReceiverHelper.sendRefreshReceiver(this, "CollectionListActTag");

                ivCollect.setImageResource(R.mipmap.btn_particulars_collec_chose);
                trainDetailVo.setFavorite(1);
                break;
            case 12:
                ReceiverHelper.sendRefreshReceiver(this, "CollectionListActTag");

                ivCollect.setImageResource(R.mipmap.btn_particulars_collect);
                trainDetailVo.setFavorite(0);
                break;
        }

    }

    /**
     * The infobean is re-serialised and parsed into TrainDetailVo with fastjson; every line below
     * reads getTrainCourse() and getTrainInfo() without a null check, so both must be present in
     * the response.
     */
    private void setData(JSONObject infobean) {

        if (infobean != null) {
            llContainer.setVisibility(View.VISIBLE);
            TrainDetailVo detailVo = JSON.parseObject(infobean.toJSONString(), TrainDetailVo.class);
            this.trainDetailVo = detailVo;
            tvCourseName.setText(detailVo.getTrainCourse().getCourseName());

            List<Integer> sportTypes = detailVo.getSportTypes();
            // A null or empty list hides its row; the week and live lists below follow the same
            // rule.
            if (sportTypes == null || sportTypes.size() == 0) {
                rvSportType.setVisibility(View.GONE);
            } else {
                rvSportType.setVisibility(View.VISIBLE);
                sportAdapter.setNewData(HelpUtils.getSportTypeNameById(sportTypes));
            }

            // Shows the course span as two "M月d日" dates joined by "-", e.g. a course from 5 March
            // to 20 June reads "3月5日-6月20日".
            tvTime.setText(ZhUtils.timeFormat("M月d日", detailVo.getTrainCourse().getCourseBeginTime())
                    + "-" + ZhUtils.timeFormat("M月d日", detailVo.getTrainCourse().getCourseEndTime()));

            ArrayList<String> schoolSessions = detailVo.getTrainCourse().getSchoolSessions();
            if (schoolSessions == null || schoolSessions.size() == 0) {
                rvWeek.setVisibility(View.GONE);
            } else {
                rvWeek.setVisibility(View.VISIBLE);
                weekAdapter.setNewData(schoolSessions);
            }

            tvAddress.setText(detailVo.getTrainCourse().getCourseAddress());
            tvMemberNum.setText("限" + detailVo.getTrainCourse().getMaxPeopleCount() + "人报名");
            tvPrice.setText(ZhUtils.keep2Double(detailVo.getTrainCourse().getPresentPrice()) + "元/人起");

            ImageLoadHelper.loadPic(this, detailVo.getTrainInfo().getLogo(), ivTrainImg);
            tvTrainName.setText(detailVo.getTrainInfo().getTrainName());

            tvTrainTel.setText("电话:  " + detailVo.getTrainInfo().getPhone());
            tvTrainAddress.setText("地址:  " + detailVo.getTrainInfo().getTrainAddress());

            // The senior badge appears only when senior is non-null and non-zero.
            if (detailVo.getTrainInfo().getSenior() == null || detailVo.getTrainInfo().getSenior() == 0) {
                ivTrainSenior.setVisibility(View.GONE);
            } else {
                ivTrainSenior.setVisibility(View.VISIBLE);
            }

            List<TrainLiveVo> cameraDevices = detailVo.getTrainCameraDevices();
            if (cameraDevices == null || cameraDevices.size() == 0) {
                rvLive.setVisibility(View.GONE);
            } else {
                rvLive.setVisibility(View.VISIBLE);
                liveAdapter.setNewData(cameraDevices);
            }

            // The current time as a query parameter gives each load a distinct URL, so neither the
            // WebView nor any HTTP cache can serve an old page.
            wvInfo.loadUrl("http://image.sports-app.example/app/" + detailVo.getTrainCourse().getCourseUrl() + "?a=" + System.currentTimeMillis());

            // Only a favorite value of exactly 1 counts as favorited; null or any other value
            // shows the plain icon, matching the toggle rule in onViewClicked.
            if (detailVo.getFavorite() == null || detailVo.getFavorite() != 1) {
                ivCollect.setImageResource(R.mipmap.btn_particulars_collect);
            } else {
                ivCollect.setImageResource(R.mipmap.btn_particulars_collec_chose);
            }

            // The share payload lives in the inherited shareContentRet and is filled in the same
            // call that sets trainDetailVo, so the share click only goes on once both exist.
            shareContentRet = new ShareContentRet();
            shareContentRet.title = detailVo.getTrainCourse().getCourseName();
            shareContentRet.content = "授课时间：" + ZhUtils.timeFormat("yyyy年MM月dd日", detailVo.getTrainCourse().getCourseBeginTime())
                    + "-" + ZhUtils.timeFormat("yyyy年MM月dd日", detailVo.getTrainCourse().getCourseEndTime());
            shareContentRet.img = "http://image.sports-app.example/app/" + detailVo.getTrainCourse().getCourseImage();
            shareContentRet.url = "http://img.sports-app.example/app/" + detailVo.getTrainCourse().getShareUrl();
        }
    }

    /**
     * Failures and exceptions get no handling here, so the screen stays as it was when a request
     * fails.
     */
    @Override
    protected void Failed(int actionId, int exception) {
    }

    @Override
    protected void Exception(int actionId, String exception) {
    }

    @Override
    public void requestInit() {
    }

    @Override
    public void requestOtherInit() {
        // Stops the progress dialog that doCollect and doUnCollect show before sending their
        // requests.
        dialogUtil.stopDialog();
    }

    @OnClick({ R.id.iv_collect, R.id.toolbar_leftLayout,R.id.iv_share, R.id.ll_enroll})
    public void onViewClicked(View view) {
        // The back layout closes the screen through MyApplication.removeAct; favoriting sends
        // logged-out users to LoginAct, otherwise it toggles on the current favorite value; enroll
        // dials the training's phone number.
        switch (view.getId()) {
            case R.id.toolbar_leftLayout:
                MyApplication.getInstance().removeAct(this);
                break;
            case R.id.iv_collect:
                if (!MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginAct.class));
                } else if (trainDetailVo != null) {
                    if (trainDetailVo.getFavorite() == null || trainDetailVo.getFavorite() != 1) {
                        doCollect();
                    } else {
                        doUnCollect();
                    }
                }
                break;
            case R.id.iv_share:
                if (trainDetailVo != null) {
                    share(0,0);
                }
                break;
            case R.id.ll_enroll:
                if (trainDetailVo != null) {
                    ZhUtils.callPhone(this, trainDetailVo.getTrainInfo().getPhone());
                }
                break;
        }
    }

    /**
     * Removes the favorite with a DELETE under action id 12; the course id goes in the request map
     * and the path list is empty.
     */
    private void doUnCollect() {
        dialogUtil.showDialog();
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("trainCourseID", "" + trainDetailVo.getTrainCourse().getTrainCourseID());
        okHttpActionHelper.delete(12, ParamsUtils.trainCourseFavorite, new ArrayList<String>(), requestMap, this);

    }

    /**
     * Adds the favorite with a POST under action id 11, which Success answers by setting favorite
     * to 1.
     */
    private void doCollect() {
        dialogUtil.showDialog();
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("trainCourseID", "" + trainDetailVo.getTrainCourse().getTrainCourseID());

        okHttpActionHelper.post(11, ParamsUtils.trainCourseFavorite, requestMap, this);

    }


    /**
     * Methods exposed to the page as jsObject; WebView calls them off the UI thread, which is why
     * resize and openShareDialog go through runOnUiThread.
     */
    class JavaScriptInterface {

        @JavascriptInterface
        public void resize(final float height) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void openShareDialog(String img) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }


        @JavascriptInterface
        public void openTel(String phone) {
            // A DIAL intent only opens the dialer with the number filled in and places no call;
            // FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started.
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }
}
