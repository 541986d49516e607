/*
 * Builds the "my" tab: a pull-to-zoom scroll view with a header (user picture, name, signature,
 * points) and a content area of menu rows. setData copies the profile from MyApplication's
 * userInfo into the header. It runs from initView, from onResume and when a broadcast of type 0
 * arrives. onClick opens each row's screen only while ViewUtil.isLogin() is true; otherwise every
 * row except settings opens the login screen. onActionSuccess writes follow and fan counts into
 * the header for a status-200 reply to action 1.
 */
package com.misarix.dx.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseFrg;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.card.act.CardListMine;
import com.misarix.dx.course.acts.CouponListMine;
import com.misarix.dx.data.datainfo.CardBagReqInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.langyalist.act.MyChallengeAct;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.act.CoachOrderListAct;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.venue.activitys.VenueListAct;
import com.misarix.dx.view.pulltozoomview.PullToZoomScrollViewEx;

/*	我的	*/
public class MyFrg extends BaseFrg implements OnActionListener {

    /**
     * 广播接收者
     */
    private RefreshReceiver refreshReceiver;
    /**
     * Broadcast action the receiver listens for; a sender must use it and may put an int under
     * receiver_valuesType to choose what is refreshed.
     */
    public static final String receiver_tag = "MyFrgReceiver";
    public static final String receiver_valuesType = "type";



    /**
     * Runs from onCreate, when the fragment is attached, so getActivity() gives the host activity
     * that onDestroy later unregisters from.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MyFrg.receiver_tag);   //只有持有相同的action的接受者才能接收此广播
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }


    private PullToZoomScrollViewEx scrollView;
    @Override
    protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initReceiver();
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same host activity used in initReceiver, pairing the registration
        // done in onCreate.
        getActivity().unregisterReceiver(refreshReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        LOG.Http("执行onResume");
        // The header is refilled from userInfo each time the fragment resumes, so it reflects the
        // current values then.
        setData();
        getRedPoint();
    }
    @Override
    protected void initView() {
        super.initView();
        // The three inflated parts go into the scroll view's header, zoom and content slots; later
        // lookups search the part they were inflated into, not the fragment's root view.
        scrollView = (PullToZoomScrollViewEx)view.findViewById(R.id.scrollView);
        View headerview = View.inflate(getActivity(), R.layout.my_headview, null);
        View zoomview = View.inflate(getActivity(), R.layout.my_zoomview, null);
        View contentview = View.inflate(getActivity(), R.layout.my_contentview, null);

        scrollView.setHeaderView(headerview);
        scrollView.setZoomView(zoomview);
        scrollView.setScrollContentView(contentview);

        LOG.Http(MyApplication.getInstance().userInfo.signature + "!!");
        ivHeader = (ImageView)headerview.findViewById(R.id.ivHeader);
        // tvName is bound to the view with id tvCity, so the username from setData appears there.
        tvName = (TextView)headerview.findViewById(R.id.tvCity);
        tvMsg = (TextView)headerview.findViewById(R.id.tvMsg);
        tvPoint = (TextView)headerview.findViewById(R.id.tvPoint);
        tvPoint1 = (TextView)headerview.findViewById(R.id.tvPoint1);
        tvPoint2 = (TextView)headerview.findViewById(R.id.tvPoint2);
        llEditData = (LinearLayout)headerview.findViewById(R.id.llEditData);


        llOrder = (LinearLayout)contentview.findViewById(R.id.llOrder);
        llCouchOrder = (LinearLayout)contentview.findViewById(R.id.llCouchOrder);
        llCoach = (LinearLayout)contentview.findViewById(R.id.llCoach);
        llGymnasium = (LinearLayout)contentview.findViewById(R.id.llGymnasium);
        llPK = (LinearLayout)contentview.findViewById(R.id.llPK);
        llActive = (LinearLayout)contentview.findViewById(R.id.llActive);

        llMatch = (LinearLayout)contentview.findViewById(R.id.llMatch);
        llPreferential = (LinearLayout)contentview.findViewById(R.id.llPreferential);
        llChallenge = (LinearLayout)contentview.findViewById(R.id.llChallenge);
        llGift = (LinearLayout)contentview.findViewById(R.id.llGift);


        llCardBag = (LinearLayout)contentview.findViewById(R.id.llCardBag);
        llWallet = (LinearLayout)contentview.findViewById(R.id.llWallet);
        llSettings = (LinearLayout)contentview.findViewById(R.id.llSettings);
        llHealthy = (LinearLayout)contentview.findViewById(R.id.llHealthy);
        llAbout = (LinearLayout)contentview.findViewById(R.id.llAbout);

        ivRedPointCardBag = (ImageView)contentview.findViewById(R.id.ivRedPointCardBag);
        ivRedPointPreferential = (ImageView)contentview.findViewById(R.id.ivRedPointPreferential);

        // Called only after the header fields are found, since setData writes into ivHeader,
        // tvName, tvMsg and tvPoint.
        setData();


        // The header picture, the edit area and every menu row all route taps to this fragment's
        // onClick.
        llEditData.setOnClickListener(this);
        ivHeader.setOnClickListener(this);

        llOrder.setOnClickListener(this);
        llCouchOrder.setOnClickListener(this);
        llCoach.setOnClickListener(this);
        llGymnasium.setOnClickListener(this);
        llPK.setOnClickListener(this);
        llActive.setOnClickListener(this);
        llMatch.setOnClickListener(this);
        llPreferential.setOnClickListener(this);
        llChallenge.setOnClickListener(this);
        llGift.setOnClickListener(this);
        llCardBag.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        llSettings.setOnClickListener(this);
        llHealthy.setOnClickListener(this);
        llAbout.setOnClickListener(this);
    }
    void getRedPoint(){
    }
    ImageView ivHeader;
    TextView tvName,tvMsg,tvPoint,tvPoint1,tvPoint2;
    LinearLayout llEditData,llOrder,llCouchOrder,llCoach,llGymnasium,llPK,llActive,llMatch,llPreferential,llChallenge,llGift,llCardBag,llWallet,llSettings,llHealthy,llAbout;
    ImageView ivRedPointCardBag,ivRedPointPreferential;

    /**
     * The picture URL is a fixed base followed by userInfo.img, with my_headerno2 as the fallback
     * image. tvPoint gets integral here, but onActionSuccess may write the follow count into the
     * same view, so whichever runs last wins.
     */
    void setData(){
        ImageLoadHelper.loadPic(getActivity(), "http://image.sportsapp.example/app/" + MyApplication.getInstance().userInfo.img, ivHeader, R.mipmap.my_headerno2);
        tvName.setText(MyApplication.getInstance().userInfo.username);
        tvMsg.setText(MyApplication.getInstance().userInfo.signature);
        tvPoint.setText(MyApplication.getInstance().userInfo.integral);
    }
    public int State;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Branches compare view ids; vLeft and llMatch reach empty branches, so tapping them while
        // logged in does nothing.
        if(ViewUtil.isLogin()){
            if(view.getId() == R.id.vLeft){
                // 不做处理
            }else if(view.getId() == R.id.ivHeader){
                Intent it = new Intent(getActivity(), UserInfoAct2.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llEditData){
                Intent it = new Intent(getActivity(), UserInfoAct2.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llOrder){
                Intent it = new Intent(getActivity(), OrderListAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llCouchOrder){
                Intent it = new Intent(getActivity(), CoachOrderListAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llCoach){
                Intent it = new Intent(getActivity(), MyCoachListAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llGymnasium){
                Intent it = new Intent(getActivity(), VenueListAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llPK){
                Intent it = new Intent(getActivity(), MyPKListAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llActive){
                Intent it = new Intent(getActivity(), MyActiveListAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llMatch){
                // 不做处理
            }else if(view.getId() == R.id.llChallenge){
                Intent it = new Intent(getActivity(), MyChallengeAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llPreferential){

                // 优惠券
                startActivity(new Intent(getActivity(), CouponListMine.class));
            }else if(view.getId() == R.id.llGift){
                Intent it = new Intent(getActivity(), WebViewGiftAct.class);
                // The title and the URL from StrUtil.dealUrlStr travel as one PassInfo extra under
                // the key "PassInfo"; putExtra accepts it only as a Serializable or Parcelable.
                PassInfo p = new PassInfo();
                p.title = "邀请好友迎大礼";
                p.value = StrUtil.dealUrlStr("https://api.sportsapp.example/sports/h5/invitation/code");
                it.putExtra("PassInfo", p);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llCardBag){
                startActivity(new Intent(getActivity(), CardListMine.class));
            }else if(view.getId() == R.id.llWallet){
                // info is attached under the key "CardBagReqInfo", so it too must be Serializable
                // or Parcelable for putExtra.
                CardBagReqInfo info = new CardBagReqInfo();
                info.showtype = 1;
                info.venueid = 0;
                Intent it = new Intent(getActivity(), Wallet2Act.class);
                it.putExtra("CardBagReqInfo",info);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llSettings){
                Intent it = new Intent(getActivity(), SettingAct2.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llHealthy){
                Intent it = new Intent(getActivity(), HealthyAct.class);
                getActivity().startActivity(it);
            }else if(view.getId() == R.id.llAbout){
                Intent it = new Intent(getActivity(), AboutMeAct.class);
                getActivity().startActivity(it);
            }
        }else{
            // Example: a logged-out tap on llOrder, the header or even llMatch opens LoginAct;
            // only llSettings still reaches SettingAct2.
            if(view.getId() == R.id.llSettings){
                Intent it = new Intent(getActivity(), SettingAct2.class);
                getActivity().startActivity(it);
            }else{
                Intent it = new Intent(getActivity(), LoginAct.class);
                getActivity().startActivity(it);
            }
        }

    }

    @Override
    public void onActionSuccess(int actionId, String result) {
        JSONObject json = JSONObject.parseObject(result);
        // The reply must contain status, because getInteger's Integer result is unboxed into an
        // int here.
        int status = json.getInteger("status");
        String message = json.getString("message");
        Log.i("doinit", json.toString());
        if (message != null) {
            Log.i("doinit", message);
        }


        // Only status 200 is acted on, and within it only actionId 1; any other reply is just
        // logged.
        if (status == 200) {
            switch (actionId) {
                case 1:
                    JSONObject object = json.getJSONObject("infobean");
                    int followNum = object.getInteger("followNum");      //关注数量
                    int fansNum = object.getInteger("fansNum");          //粉丝数量
                    // The counts are turned into strings first, because TextView.setText(int)
                    // would treat them as resource ids. For example, followNum 12 and fansNum 30
                    // show "12" in tvPoint and "30" in tvPoint2.
                    tvPoint.setText(followNum+"");
                    tvPoint2.setText(fansNum+"");
                    break;
            }
        }
    }


    /**
     * 请求失败后的回调
     */
    @Override
    public void onActionFailed(int actionId, int status) {

    }

    /**
     * 请求错误后的回调
     */
    @Override
    public void onActionException(int actionId, String e) {

    }

    /**
     * An inner, non-static class, so onReceive can call the enclosing fragment's setData directly.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {  //自己定义的接收事件
            if (intent.getAction().equals(MyFrg.receiver_tag)) {
                // A missing "type" extra defaults to 0, so a broadcast carrying only the action
                // refreshes the header; other types are ignored.
                int receiver_type = intent.getIntExtra(MyFrg.receiver_valuesType,0);
                switch (receiver_type) {
                    case 0:
                        setData();//刷新用户信息显示
                        break;

                }
            }
        }
    }
}
