/*
 * Shows the wallet screen and keeps its balance current. onCreate builds the views, requests the
 * balance with action id 1, and registers a receiver that requests it again when a "PayCode"
 * broadcast arrives. Replies come back through Success, keyed by action id: id 1 fills the balance
 * text and shows or hides the withdrawal row, and id 2 carries the bracelet code that decides
 * which ring-pay screen opens. Most row clicks open a screen directly; the ring-pay row first asks
 * the server for the code with id 2. Failed and Exception are empty, so a failed request leaves
 * the screen as it was.
 */
package com.misarix.dx.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.card.act.CardListMine;
import com.misarix.dx.club.withdraw.acts.FundMainAct;
import com.misarix.dx.course.acts.CouponListMine;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.act.PayCodeAct;
import com.misarix.dx.refactoring.act.WalletAccountDetailsAct;
import com.misarix.dx.refactoring.act.WalletRechargeListAct;
import com.misarix.dx.refactoring.act.WalletRuleAct;
import com.misarix.dx.refactoring.data.datainfo.SportUserWalletBalanceVoInfo;
import com.misarix.dx.ring.RingPay.ApplyRingPayAct;
import com.misarix.dx.ring.RingPay.RingAct;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

public class Wallet2Act extends NetWorkBaseAct {

    LinearLayout vPage;

    LinearLayout llPayCode;
    LinearLayout llDeposit;
    TextView tvPrice;
    LinearLayout llUseList;
    LinearLayout llCashList;
    LinearLayout llRingPay;

    LinearLayout llCard;
    LinearLayout llCoupon;

    LayoutInflater layoutInflater;
    PopUtil popUtil;

    /**
     * Created and registered in initReceiver, so it exists only after onCreate has finished.
     */
    RefreshReceiver refreshReceiver;

    /**
     * The filter holds only the "PayCode" action, so onReceive sees no other broadcasts. onCreate
     * calls this last, after the first balance request has been sent.
     */
    private void initReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PayCode");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet2);

        // Must be assigned before initData() and getDeviceName(), because both post through
        // okHttpActionHelper.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        layoutInflater = getLayoutInflater();
        popUtil = new PopUtil(this, getLayoutInflater());
        // Runs before initData() because the balance reply writes into tvPrice and llCashList,
        // which initView looks up.
        initView();
        initData();
        initReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1010 with RESULT_OK reloads the balance. Any other result is ignored,
        // and super.onActivityResult is not called.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1010)
                initData();
        }
    }

    /**
     * Posts to "wallet/balance" with action id 1 and the login parameter map. The reply is handled
     * by case 1 of Success.
     */
    void initData() {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        okHttpActionHelper.post(1, "wallet/balance", map, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("我的钱包");
        topBar.setLeftBack();
        // Makes this activity the listener for the top bar's "说明" item. onClick handles the
        // R.id.vRight id by opening WalletRuleAct.
        topBar.setRight("说明", 0, this);
        vPage = (LinearLayout) findViewById(R.id.vPage);
        llPayCode = (LinearLayout) findViewById(R.id.llPayCode);
        llDeposit = (LinearLayout) findViewById(R.id.llDeposit);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        llUseList = (LinearLayout) findViewById(R.id.llUseList);
        llCashList = (LinearLayout) findViewById(R.id.llCashList);
        llRingPay = (LinearLayout) findViewById(R.id.llRingPay);
        llCard = (LinearLayout) findViewById(R.id.ll_card);
        llCoupon = (LinearLayout) findViewById(R.id.ll_coupon);
        llPayCode.setOnClickListener(this);
        llDeposit.setOnClickListener(this);
        llUseList.setOnClickListener(this);
        llCashList.setOnClickListener(this);
        llRingPay.setOnClickListener(this);
        llCard.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
    }

    /**
     * Opening the ring-pay screen is deferred: this posts action id 2, and Success case 2 picks
     * the target screen from the reply.
     */
    private void getDeviceName() {
        HashMap<String, String> loginRequestMap = ZhUtils.getLoginRequestMap(true);
        okHttpActionHelper.post(2, "user/getBraceletNFCCode", loginRequestMap, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch compares the clicked view's id against one row. An id that matches no branch
        // does nothing beyond super.onClick.
        if (v.getId() == R.id.llDeposit) {
            Intent intent = new Intent(this, WalletRechargeListAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llUseList) {
            Intent intent = new Intent(this, WalletAccountDetailsAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llCashList) {
            startActivity(new Intent(this, FundMainAct.class));
        } else if (v.getId() == R.id.llPayCode) {
            Intent intent = new Intent(this, PayCodeAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llRingPay) {
            // No screen opens here; the choice between ApplyRingPayAct and RingAct waits for the
            // reply to this request.
            getDeviceName();
        } else if (v.getId() == R.id.vRight) {
            Intent intent = new Intent(this, WalletRuleAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_card) {
            startActivity(new Intent(this, CardListMine.class));
        } else if (v.getId() == R.id.ll_coupon) {
            startActivity(new Intent(this, CouponListMine.class));
        }
    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // The "infobean" object is turned back into a JSON string and parsed by fastjson
                // into SportUserWalletBalanceVoInfo.
                JSONObject json = object.getJSONObject("infobean");
                SportUserWalletBalanceVoInfo sportUserWalletBalanceVoInfo = JSON.parseObject(
                        json.toJSONString(), SportUserWalletBalanceVoInfo.class);

                // The balance goes through StrUtil.getDoubleStr and gets "元" appended before it is
                // shown.
                tvPrice.setText(StrUtil.getDoubleStr(sportUserWalletBalanceVoInfo.getWalletBalance()) + "元");

                // 创建过联赛的用户才显示提现入口
                if (sportUserWalletBalanceVoInfo.isHasCreateLeague()) {
                    llCashList.setVisibility(View.VISIBLE);
                } else {
                    llCashList.setVisibility(View.GONE);
                }
                break;
            case 2:
                // An absent (null) or empty "infobean" string sends the user to ApplyRingPayAct.
                // Any other value is passed to RingAct as the "Device" extra.
                String Device = object.getString("infobean");
                if (Device == null || Device.equals("")) {
                    Intent intent = new Intent(this, ApplyRingPayAct.class);
                    startActivity(intent);
                } else {
                    Intent i = new Intent(this, RingAct.class);
                    i.putExtra("Device", Device);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The handlers below are empty, so failures, exceptions and the request init hooks cause no
     * visible change.
     */
    @Override
    protected void Failed(int actionId, int exception) {
    }

    @Override
    public void requestInit() {
    }

    @Override
    protected void Exception(int actionId, String exception) {
    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * An inner, non-static class, so onReceive can call the activity's initData directly.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PayCode")) {

                // A missing "PayCode_type" extra defaults to 0, so a bare "PayCode" broadcast also
                // reloads the balance. Any other type value is ignored.
                int receiverType = intent.getIntExtra("PayCode_type", 0);
                switch (receiverType) {
                    case 0:
                        initData();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
