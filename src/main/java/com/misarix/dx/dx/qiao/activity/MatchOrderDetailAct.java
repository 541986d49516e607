/*
 * Shows one match registration order and offers the action that fits its status: pay, refund or
 * refund progress. onCreate binds the views and reads the "orderNo" extra, and initView sets up a
 * collapsed group list. Every onResume refetches the order with action ID 1. Success hands the
 * parsed "infobean" object to doMatchOrderDetail, which fills the views, stores matchID and
 * gameID, and sets the top bar's right button. onClick later reads that stored state to open the
 * match page or to expand and collapse the group list.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.PaymentStatusDict;
import com.misarix.dx.dx.qiao.adapter.MatchOrderDetailAdapter;
import com.misarix.dx.dx.qiao.data.MatchOrderDetailInfo;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Network replies come back through the Success, Failed and Exception hooks, because requests pass
 * this activity as their listener.
 */
public class MatchOrderDetailAct extends NetWorkBaseAct {

    /**
     * Created empty in initView and filled with the order's group list each time an order loads.
     */
    MatchOrderDetailAdapter adapter;
    @InjectView(R.id.ivHead)
    CircularImage ivHead;
    @InjectView(R.id.venueNameTv)
    TextView venueNameTv;
    @InjectView(R.id.llTop)
    LinearLayout llTop;
    @InjectView(R.id.orderNameTv)
    TextView orderNameTv;
    @InjectView(R.id.orderNoTv)
    TextView orderNoTv;
    @InjectView(R.id.createTimeTv)
    TextView createTimeTv;
    @InjectView(R.id.startTimeTv)
    TextView startTimeTv;
    @InjectView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @InjectView(R.id.teamNameTv)
    TextView teamNameTv;
    @InjectView(R.id.teamManTv)
    TextView teamManTv;
    @InjectView(R.id.teamCallTv)
    TextView teamCallTv;
    @InjectView(R.id.teamNoTv)
    TextView teamNoTv;
    @InjectView(R.id.orderAmountTv)
    TextView orderAmountTv;
    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;
    @InjectView(R.id.payStatusTv)
    TextView payStatusTv;
    @InjectView(R.id.matchDetailRv)
    RecyclerView matchDetailRv;
    @InjectView(R.id.tvDetail)
    TextView tvDetail;
    @InjectView(R.id.btnDetail)
    LinearLayout btnDetail;
    @InjectView(R.id.matchPlayerMess)
    LinearLayout matchPlayerMess;
    @InjectView(R.id.isRefundTv)
    TextView isRefundTv;
    @InjectView(R.id.orderPayTv)
    TextView orderPayTv;
    @InjectView(R.id.orderMoneyLL)
    LinearLayout orderMoneyLL;
    /**
     * Comes from the intent and is sent as the request's path value. It is also used as the lookup
     * key for the order shown.
     */
    public String orderNo;
    /**
     * Stays null until the first order loads, so onClick can use it to ignore header taps made
     * before any data arrives.
     */
    public Long matchID;
    public Long gameID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_order_detail);
        ButterKnife.inject(this);
        // Must be read before onResume runs getData, since the request is built from it.
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("订单详情");
        adapter = new MatchOrderDetailAdapter(MatchOrderDetailAct.this);
        // A vertical linear layout lists the groups one per row.
        LinearLayoutManager manager = new LinearLayoutManager(Global.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        matchDetailRv.setLayoutManager(manager);
        matchDetailRv.setHasFixedSize(true);
        matchDetailRv.setAdapter(adapter);
        // The group list starts hidden, and btnDetail toggles it. As a result, the first tap
        // always expands it.
        matchDetailRv.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the status shown is current after returning from the
        // payment, refund or progress screens this activity opens.
        getData();
    }

    private void getData() {
        dialogUtil.showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> list = new ArrayList<>();
        // String concatenation turns a missing (null) order number into the text "null" rather
        // than throwing.
        list.add("" + orderNo);
        // Action ID 1 is the value Success switches on to recognise this reply.
        MatchHttpHelper.getInstance().get(1, "order", list, map, this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // fastjson returns null when "infobean" is absent, and doMatchOrderDetail then
                // does nothing.
                MatchOrderDetailInfo matchOrderDetailInfo = object.getObject("infobean", MatchOrderDetailInfo.class);
                doMatchOrderDetail(matchOrderDetailInfo);
                break;
        }
    }

    /**
     * Copies the order into the views and chooses the top bar's right button from the status
     * fields. Every call overwrites the previous button and listener, so repeated reloads don't
     * stack actions.
     */
    private void doMatchOrderDetail(final MatchOrderDetailInfo matchOrderDetailInfo) {
        if (matchOrderDetailInfo != null) {
            matchID = matchOrderDetailInfo.getMatchCommonVo().getMatchID();
            gameID = matchOrderDetailInfo.getMatchCommonVo().getGameID();
            ImageLoadHelper.loadPic(MatchOrderDetailAct.this, "http://image.sports.example/app/" + matchOrderDetailInfo.getMatchPhoto(), ivHead, R.mipmap.my_headerno2);
            orderNameTv.setText(matchOrderDetailInfo.getOrderTitle());
            orderNoTv.setText(matchOrderDetailInfo.getOrderNo());
            // The pattern gives month, day and time, for example 03月15日14:30.
            createTimeTv.setText(ZhUtils.getTime(matchOrderDetailInfo.getCreateTime(), "MM月dd日HH:mm"));
            startTimeTv.setText(ZhUtils.getTime(matchOrderDetailInfo.getMatchCommonVo().getMatchStartTime(), "MM月dd日HH:mm"));
            paymentTypeTv.setText(PayUtil.getPayStatus(matchOrderDetailInfo.getPaymentType()));
            teamNameTv.setText(matchOrderDetailInfo.getRegisterTeamVo().getUnitName());
            teamManTv.setText(matchOrderDetailInfo.getRegisterTeamVo().getName());
            teamCallTv.setText(matchOrderDetailInfo.getRegisterTeamVo().getTel());
            teamNoTv.setText(matchOrderDetailInfo.getRegisterTeamVo().getInviteCode() + "");
            orderAmountTv.setText(matchOrderDetailInfo.getTotalAmount() + "元");
            // One AllUtil lookup supplies the status display name, the color resource ID and the
            // cancelButtonVisible flag used further down.
            AllUtil instance = AllUtil.get(matchOrderDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(instance.textColor));
            orderStatusTv.setText(instance.name);
            payStatusTv.setText(PaymentStatusDict.getPaymentStatusName(matchOrderDetailInfo.getPaymentStatus()));
            // Replaces the group list with the new data. The list's visibility is left as the user
            // last set it.
            adapter.setNewData(matchOrderDetailInfo.getGroupVo());
            // A value of 0 shows "不支持" (not supported), and any other value shows "支持"
            // (supported).
            isRefundTv.setText(matchOrderDetailInfo.getSubitemMatchApplyVo().getIsRefundMoney() == 0 ? "不支持" : "支持");
            orderPayTv.setText(matchOrderDetailInfo.getPaymentAmount() + "元");
            venueNameTv.setText(matchOrderDetailInfo.getMatchName());
            // An order status of 9 hides the amount row, and every other status shows it. Setting
            // VISIBLE explicitly restores the row if a reload changes the status.
            if (matchOrderDetailInfo.getOrderStatus() == 9) {
                orderMoneyLL.setVisibility(View.GONE);
            } else {
                orderMoneyLL.setVisibility(View.VISIBLE);
            }
            // Decision tree for the right button. If cancelButtonVisible is set and the status is
            // 0, the button is "付款" and opens PaySelect2Act. If the flag is set, the status is
            // nonzero and isRefundMoney is 1, the button is "退款" and opens ApplyRefundsAct. If the
            // flag is off and the status is 3, 10, 11, 12 or 13, the button is "进度" and opens
            // RefundDetailsAct. Every other case gets an empty label.
            if (instance.cancelButtonVisible) {
                if (matchOrderDetailInfo.getOrderStatus() != 0) {
                    //未支付的不能申请退款
                    if (matchOrderDetailInfo.getSubitemMatchApplyVo().getIsRefundMoney() == 1) {
                        topBar.setRight("退款", -1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The refund screen receives the order number under the same
                                // "orderNo" key this activity reads.
                                Intent x = new Intent(MatchOrderDetailAct.this, ApplyRefundsAct.class);
                                x.putExtra("orderNo", matchOrderDetailInfo.getOrderNo());
                                startActivity(x);
                            }
                        });
                    } else {
                        // An empty label hides the action text. The activity itself is passed as
                        // the listener.
                        topBar.setRight("", -1, MatchOrderDetailAct.this);
                    }
                } else {
                    //未付款才能支付
                    topBar.setRight("付款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(MatchOrderDetailAct.this, PaySelect2Act.class);
                            i.putExtra("orderNo", matchOrderDetailInfo.getOrderNo());
                            startActivity(i);
                        }
                    });
                }
            } else {
                if (matchOrderDetailInfo.getOrderStatus() == 3 || matchOrderDetailInfo.getOrderStatus() == 10 || matchOrderDetailInfo.getOrderStatus() == 11 || matchOrderDetailInfo.getOrderStatus()== 12 || matchOrderDetailInfo.getOrderStatus() == 13) {
                    topBar.setRight("进度", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent x = new Intent(MatchOrderDetailAct.this, RefundDetailsAct.class);
                            x.putExtra("orderNo", matchOrderDetailInfo.getOrderNo());
                            startActivity(x);
                        }
                    });
                } else {
                    topBar.setRight("", -1, MatchOrderDetailAct.this);
                }
            }
        }
    }

    @Override
    protected void Close() {
        super.Close();
        // After the base class has closed the screen, this activity is also removed from
        // MyApplication's activity list.
        MyApplication.getInstance().removeAct(this);
    }

    /**
     * Exceptions are not handled here, so the screen keeps whatever it showed before.
     */
    @Override
    protected void Exception(int actionId, String exception) {

    }

    /**
     * Failed requests are likewise ignored.
     */
    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress dialog so it does not outlive the activity's window.
        dialogUtil.stopDialog();
    }

    /**
     * Bound to llTop and btnDetail by the generated injector. Any other view's ID matches no case,
     * so the tap does nothing.
     */
    @OnClick({R.id.llTop, R.id.btnDetail})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTop:
                // The guard checks matchID, but the match page is opened with gameID under the
                // "gameID" key.
                if (matchID != null) {
                    startActivity(new Intent(MatchOrderDetailAct.this, MatchMainAct.class).putExtra("gameID", gameID));
                }
                break;
            case R.id.btnDetail:
                // The list expands and the label reads "收起" (collapse); tapping again hides the
                // list and restores "显示全部" (show all).
                if (matchDetailRv.getVisibility()==View.GONE){
                    matchDetailRv.setVisibility(View.VISIBLE);
                    tvDetail.setText("收起");
                } else {
                    matchDetailRv.setVisibility(View.GONE);
                    tvDetail.setText("显示全部");
                }
                break;
        }
    }
}
