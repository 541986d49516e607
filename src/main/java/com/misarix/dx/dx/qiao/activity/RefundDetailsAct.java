/*
 * Shows the status and progress of a refund for one order. onCreate reads the "orderNo" extra,
 * binds the views and sets up the top bar and list, and each onResume requests the refund-detail
 * endpoint as action 1. Success parses "infobean" into RefundDetailsInfo, fills the seller,
 * amount, expected arrival time, refund way and creation time, and passes the refund process steps
 * to RefundDetailsAdapter. The apply button appears only for refund status 2 or 4 and opens
 * ApplyRefundsAct for the same order.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.adapter.RefundDetailsAdapter;
import com.misarix.dx.dx.qiao.data.RefundDetailsInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

public class RefundDetailsAct extends NetWorkBaseAct {

    @InjectView(R.id.refundIvHeader)
    CircularImage refundIvHeader;
    @InjectView(R.id.refundNameTv)
    TextView refundNameTv;
    @InjectView(R.id.refundPriceTv)
    TextView refundPriceTv;
    @InjectView(R.id.refundTimeTv)
    TextView refundTimeTv;
    @InjectView(R.id.refundRvProess)
    RecyclerView refundRvProess;
    @InjectView(R.id.refundApplyBtn)
    TextView refundApplyBtn;
    @InjectView(R.id.refundWayTv)
    TextView refundWayTv;
    @InjectView(R.id.refundCreateTimeTv)
    TextView refundCreateTimeTv;

    String orderNo;
    RefundDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_details);
        ButterKnife.inject(this);
        orderNo = getIntent().getStringExtra("orderNo");

        // initView runs after injection so that refundRvProess is already bound when it gets its
        // layout manager.
        initView();
    }

    private void getData() {
        dialogUtil.showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        ActionHelper.request(1, 1, "order/refund/detail", map, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("退款详情");
        topBar.setLeftBack();
        // The adapter starts empty and is attached to the list only when data arrives in Success.
        adapter = new RefundDetailsAdapter(getBaseContext());
        refundRvProess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The progress dialog is closed 500 ms after a successful response, on a Handler created
        // with the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogUtil.stopDialog();

            }
        }, 500);
        switch (actionId) {
            case 1:
                JSONObject json= object.getJSONObject("infobean");
                // The nested object is serialised back to text and parsed again into
                // RefundDetailsInfo.
                RefundDetailsInfo refundDetailsInfo=JSON.parseObject(json.toJSONString(),RefundDetailsInfo.class);
                refundNameTv.setText(refundDetailsInfo.getSellerName());
                // The amount is shown with a leading plus sign because it is money coming back to
                // the user.
                refundPriceTv.setText("+"+refundDetailsInfo.getRefundAmount());
                String time = ZhUtils.getTime(refundDetailsInfo.getEstimateRefundTime(), "yyyy-MM-dd HH:mm");
                // Html.fromHtml renders the expected arrival time in orange between two dark text
                // segments.
                refundTimeTv.setText(Html.fromHtml("<font color='#1d1d26'>退款申请已经提交，审核通过后，预计</font><font color='#f95e00'>" + time + "</font><font color='#1d1d26'>之前到账</font>"));

                // The refund way code goes through the same PayUtil mapping that is used for
                // payment types.
                refundWayTv.setText(PayUtil.getPayStatus(refundDetailsInfo.getRefundWay()));
                refundCreateTimeTv.setText(ZhUtils.getTime(refundDetailsInfo.getCreateTime(),"yyyy-MM-dd HH:mm"));
                ImageLoadHelper.loadPic(this, "http://image.cdn.example/app/"+refundDetailsInfo.getSellerPhoto(), refundIvHeader,R.mipmap.my_headerno2);
                // The new steps replace the adapter's data, and the adapter is attached again on
                // every successful load.
                adapter.setNewData(refundDetailsInfo.getRefundProcesses());
                refundRvProess.setAdapter(adapter);

                // Refund status 2 or 4 shows the button to apply again; every other status hides
                // it without keeping its space.
                if(refundDetailsInfo.getRefundStatus()==2||refundDetailsInfo.getRefundStatus()==4){
                    refundApplyBtn.setVisibility(View.VISIBLE);
                }else {
                    refundApplyBtn.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @OnClick(R.id.refundApplyBtn)
    public void onClick() {
        Intent intent = new Intent(this, ApplyRefundsAct.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        // After ApplyRefundsAct is started, this screen removes itself from the application's
        // activity list.
        MyApplication.getInstance().removeAct(this);
    }

}
