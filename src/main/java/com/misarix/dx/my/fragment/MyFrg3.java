/*
 * Shows a user profile screen with avatar, name, signature, favourite and order counts, and rows
 * that open other activities. onCreateView inflates the layout, binds the views and fires a count
 * request. onResume and refreshInit both repaint from MyApplication's user data with setData and
 * then request the counts again with refreshNums. The request carries action id 2, and Success
 * fills the two count labels when a reply with that id comes back. Login state decides whether
 * llLogin or llLogout shows, and whether a tap opens its target or the login screen.
 */
package com.misarix.dx.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.HealthyAct;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.RingListAct;
import com.misarix.dx.act.SettingAct2;
import com.misarix.dx.act.UserInfoAct2;
import com.misarix.dx.act.Wallet2Act;
import com.misarix.dx.act.WebViewGiftAct;
import com.misarix.dx.card.act.CardListMine;
import com.misarix.dx.data.datainfo.CardBagReqInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.match.act.MatchOfMineListAct;
import com.misarix.dx.my.activity.CollectionListAct;
import com.misarix.dx.my.activity.MimeActivity;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.act.RegisterAct;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.NetAddressUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

public class MyFrg3 extends NetWorkFragment {
    /**
     * Passed to the base class's initReceiver in onCreate as this fragment's receiver name.
     */
    public static final String receiver_tag = "MyFrg3Receiver";
    /**
     * The fields are package-private so that MyFrg3$$ViewInjector, in the same package, can assign
     * them. They are null before onCreateView and again after onDestroyView.
     */
    @InjectView(R.id.iv_head)
    CircularImage ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    @InjectView(R.id.tv_edit)
    TextView tvEdit;
    @InjectView(R.id.tv_check_order)
    TextView tvCheckOrder;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.iv_wallet)
    ImageView ivWallet;
    @InjectView(R.id.iv_device)
    ImageView ivDevice;
    @InjectView(R.id.ll_active)
    LinearLayout llActive;
    @InjectView(R.id.ll_match)
    LinearLayout llMatch;
    @InjectView(R.id.ll_health)
    LinearLayout llHealth;
    @InjectView(R.id.tv_collection)
    TextView tvCollection;
    @InjectView(R.id.tv_collection_num)
    TextView tvCollectionNum;
    @InjectView(R.id.tv_order_num)
    TextView tvOrderNum;
    @InjectView(R.id.ll_collection)
    LinearLayout llCollection;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_reginster)
    TextView tvReginster;
    @InjectView(R.id.ll_order)
    LinearLayout llOrder;
    @InjectView(R.id.ll_wallet)
    LinearLayout llWallet;
    @InjectView(R.id.ll_device)
    LinearLayout llDevice;
    @InjectView(R.id.ll_login)
    LinearLayout llLogin;
    @InjectView(R.id.ll_logout)
    LinearLayout llLogout;
    @InjectView(R.id.ll_vip_card)
    LinearLayout llVipCard;

    @InjectView(R.id.ll_invite_code)
    LinearLayout llInviteCode;

    /**
     * Both branches load the avatar from a fixed base address plus userInfo.img and fill in the
     * name and signature; only the placeholder image differs. An empty or null signature hides
     * tvDesc completely instead of showing blank text. This method touches bound views, so it must
     * run only while the view exists.
     */
    private void setData() {
        if (MyApplication.getInstance().isLogin()) {
            ImageLoadHelper.loadPic(getActivity(),"http://image.sportsapp.example/app/" + MyApplication.getInstance().userInfo.img, ivHead,R.mipmap.my_headerno2);
            tvName.setText(MyApplication.getInstance().userInfo.username);
            if (TextUtils.isEmpty(MyApplication.getInstance().userInfo.signature)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setText(MyApplication.getInstance().userInfo.signature);
                tvDesc.setVisibility(View.VISIBLE);
            }
            hideLoginResi(true);
        } else {
            ImageLoadHelper.loadPic(getActivity(),"http://image.sportsapp.example/app/" + MyApplication.getInstance().userInfo.img, ivHead,R.mipmap.ic_default_avatar);
            tvName.setText(MyApplication.getInstance().userInfo.username);
            if (TextUtils.isEmpty(MyApplication.getInstance().userInfo.signature)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setText(MyApplication.getInstance().userInfo.signature);
                tvDesc.setVisibility(View.VISIBLE);
            }
            // Counts are fetched only while logged in, so they are reset here; without this,
            // values from an earlier session would stay on screen.
            tvCollectionNum.setText("0");
            tvOrderNum.setText("0");
            hideLoginResi(false);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReceiver(receiver_tag);
    }

    /**
     * Sets the login and logout rows first, then sends a GET to the user-centre address with the
     * login parameter map, but only when logged in; nothing is sent while logged out. The helper
     * is created here if it is still null.
     */
    private void refreshNums() {
        hideLoginResi(MyApplication.getInstance().isLogin());
        if (MyApplication.getInstance().isLogin()) {
            if (okHttpActionHelper == null)
                okHttpActionHelper = new MainOkHttpHelper();
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            // Action id 2 is the value Success switches on to recognise this reply, so the two
            // must change together.
            okHttpActionHelper.get(2, NetAddressUtil.uesrCenter, pa, this);
        }
    }

    /**
     * Takes a boxed Boolean, so passing null would throw on unboxing; the callers here pass the
     * primitive result of isLogin(). true shows llLogin and hides llLogout, and false does the
     * reverse.
     */
    private void hideLoginResi(Boolean isLogin) {
        if (isLogin) {
            llLogin.setVisibility(View.VISIBLE);
            llLogout.setVisibility(View.GONE);
        } else {
            llLogout.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and calling ButterKnife.inject must both come before refreshNums, because
        // hideLoginResi touches llLogin and llLogout.
        View view = inflater.inflate(R.layout.my3, container, false);
        ButterKnife.inject(this, view);
        okHttpActionHelper = new MainOkHttpHelper();
        refreshNums();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every view field is null, so setData, refreshNums and the Success count
        // update must not run until onCreateView binds the views again.
        ButterKnife.reset(this);
    }

    @Override
    public void requestInit() {

    }


    /**
     * The id list mirrors the listeners that MyFrg3$$ViewInjector attaches. When logged in, each
     * id opens its own activity, and iv_head matches no case, so it does nothing. When logged out,
     * only settings, login and register open their own screens; any other tap, iv_head included,
     * opens LoginAct.
     */
    @OnClick({R.id.iv_head, R.id.tv_edit, R.id.ll_collection, R.id.ll_order, R.id.tv_check_order, R.id.iv_setting, R.id.ll_wallet, R.id.ll_vip_card, R.id.ll_active, R.id.ll_match, R.id.ll_device, R.id.ll_health, R.id.tv_login, R.id.tv_reginster, R.id.ll_invite_code})
    public void onClick(View view) {
        if (MyApplication.getInstance().isLogin()) {
            switch (view.getId()) {
                case R.id.tv_edit:
                    Intent intent = new Intent(getActivity(), UserInfoAct2.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.tv_login:
                    Log.d("TAGDD", "Login");
                    intent = new Intent(getActivity(), LoginAct.class);
                    startActivity(intent);
                    break;
                case R.id.tv_reginster:
                    Log.d("TAGDD", "resign");
                    intent = new Intent(getActivity(), RegisterAct.class);
                    startActivity(intent);
                    break;
                case R.id.ll_collection:

                    intent = new Intent(getActivity(), CollectionListAct.class); //收藏
                    getActivity().startActivity(intent);
                    break;
                case R.id.ll_order:
                    intent = new Intent(getActivity(), OrderListAct.class); //订单
                    getActivity().startActivity(intent);
                    break;
                case R.id.tv_check_order:
                    intent = new Intent(getActivity(), OrderListAct.class);//订单
                    getActivity().startActivity(intent);
                    break;

                case R.id.iv_setting:
                    intent = new Intent(getActivity(), SettingAct2.class);
                    getActivity().startActivity(intent);
                    break;

                case R.id.ll_wallet:
                    // The wallet screen receives a CardBagReqInfo under the key "CardBagReqInfo"
                    // with showtype 1 and venueid 0; the key must match the one the receiving
                    // activity reads.
                    CardBagReqInfo cardBagReqInfo = new CardBagReqInfo();
                    cardBagReqInfo.showtype = 1;
                    cardBagReqInfo.venueid = 0;
                    intent = new Intent(getActivity(), Wallet2Act.class);
                    intent.putExtra("CardBagReqInfo", cardBagReqInfo);
                    getActivity().startActivity(intent);
                    break;
                case R.id.ll_vip_card:  //会员卡
                    startActivity(new Intent(getContext(), CardListMine.class));
                    break;
                case R.id.ll_active:
                    intent = new Intent(getActivity(), MimeActivity.class);  //我的活动
                    getActivity().startActivity(intent);
                    break;
                case R.id.ll_match:
                    intent = new Intent(getActivity(), MatchOfMineListAct.class);  //我的赛事
                    getActivity().startActivity(intent);
                    break;
                case R.id.ll_device:
                    intent = new Intent(getActivity(), RingListAct.class);   //我的设备
                    startActivity(intent);
                    break;
                case R.id.ll_health:
                    intent = new Intent(getActivity(), HealthyAct.class);
                    getActivity().startActivity(intent);
                    break;

                // Opens a web page activity with a PassInfo extra that holds a title and the
                // invitation address after StrUtil.dealUrlStr has processed it.
                case R.id.ll_invite_code:
                    intent = new Intent(getActivity(), WebViewGiftAct.class);
                    PassInfo p = new PassInfo();
                    p.title="邀请好友迎大礼";
                    p.value = StrUtil.dealUrlStr("https://api.sportsapp.example/sports/h5/invitation/code");
                    intent.putExtra("PassInfo", p);
                    getActivity().startActivity(intent);
                    break;

            }
        } else {
            if (view.getId() == R.id.iv_setting) {
                Intent intent = new Intent(getActivity(), SettingAct2.class);
                getActivity().startActivity(intent);
            } else if (view.getId() == R.id.tv_login) {
                Intent intent = new Intent(getActivity(), LoginAct.class);
                getActivity().startActivity(intent);
            } else if (view.getId() == R.id.tv_reginster) {
                Intent intent = new Intent(getActivity(), RegisterAct.class);
                getActivity().startActivity(intent);
            } else {
                if (!MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginAct.class);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen repaints the user data and requests the counts again; on first
        // display this follows the request already sent from onCreateView.
        LOG.Http("执行onResume");
        setData();
        refreshNums();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void Success(int ActionId, JSONObject object) {
        switch (ActionId) {
            case 2:
                // Expects a reply whose infobean holds favoriteNum and summaryNum. Prefixing ""
                // turns a null from getString into the text "null". For example, favoriteNum 5 and
                // summaryNum 12 show as "5" and "12".
                JSONObject infobean = object.getJSONObject("infobean");
                tvCollectionNum.setText("" + infobean.getString("favoriteNum"));
                tvOrderNum.setText("" + infobean.getString("summaryNum"));
                break;
            default:
                break;
        }
    }

    /**
     * Exception and Failed leave the counters untouched, so the labels keep their last shown
     * values, or the "0" set while logged out.
     */
    @Override
    public void Exception(int ActionId, String excep) {
    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * Does the same repaint as onResume: user data first, then the counts.
     */
    @Override
    public void refreshInit() {
        setData();
        refreshNums();
    }

    @Override
    public void Failed(int ActionId, int excep) {

    }
}
