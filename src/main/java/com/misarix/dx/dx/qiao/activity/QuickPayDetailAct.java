/*
 * Shows the details of one quick-pay order, whose number arrives in the launching intent as
 * orderNo. Each onResume shows a progress dialog and sends a detail request. The network base
 * class then calls Success with action 1, which parses the infobean object and fills the views in
 * doQucikInfo. When the order status is 0, the toolbar gains a right button that opens
 * PaySelect2Act for this order; otherwise that button is cleared.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.PaymentStatusDict;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.QuickPayInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

public class QuickPayDetailAct extends NetWorkBaseAct {
    @InjectView(R.id.ivHead)
    CircularImage ivHead;
    @InjectView(R.id.venueNameTv)
    TextView venueNameTv;
    @InjectView(R.id.llTop)
    LinearLayout llTop;
    /**
     * Read once in onCreate from the intent extra and sent with every detail request.
     */
    public String orderNo;
    @InjectView(R.id.orderNameTv)
    TextView orderNameTv;
    @InjectView(R.id.orderNoTv)
    TextView orderNoTv;
    @InjectView(R.id.createTimeTv)
    TextView createTimeTv;
    @InjectView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @InjectView(R.id.orderAmountTv)
    TextView orderAmountTv;
    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;
    @InjectView(R.id.payStatusTv)
    TextView payStatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_order_detail);
        ButterKnife.inject(this);
        // Must be read before the first onResume, which uses it in the request.
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
    }

    /**
     * 初始化界面数据
     */
    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("订单详情");

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate refreshes the details each time the screen
        // returns to the front, for example after coming back from the payment screen.
        getData();
    }

    /**
     * 查询快捷支付详细信息
     */
    private void getData() {
        dialogUtil.showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        // Both leading arguments are 1, and Success handles only action 1, so a change here must
        // be matched there.
        ActionHelper.request(1, 1, "order/venue/taiqian/queryQuickPayDetail", map, QuickPayDetailAct.this);

    }

    @Override
    protected void Success(int action, JSONObject result) {
        // The dialog is closed 500 ms later through a Handler rather than at once, and the close
        // is posted for every action before the result is looked at.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialogUtil.stopDialog();
            }
        }, 500);
        switch (action) {
            case 1:
                // getObject returns the infobean member as a QuickPayInfo; when it is null,
                // doQucikInfo does nothing and the views keep their previous content.
                QuickPayInfo quickPayInfo = result.getObject("infobean", QuickPayInfo.class);
                doQucikInfo(quickPayInfo);
                break;
        }
    }

    private void doQucikInfo(final QuickPayInfo quickPayInfo) {
        if (quickPayInfo != null) {
            ImageLoadHelper.loadPic(QuickPayDetailAct.this, "http://image.sportsapp.example/app/" + quickPayInfo.getImg(), ivHead, R.mipmap.my_headerno2);
            venueNameTv.setText(quickPayInfo.getVenueName());
            orderNameTv.setText(quickPayInfo.getOrderTitle());
            orderNoTv.setText(quickPayInfo.getOrderNo());
            createTimeTv.setText(ZhUtils.getTime(quickPayInfo.getCreateTime(), "MM月dd日HH:mm"));
            paymentTypeTv.setText(PayUtil.getPayStatus(quickPayInfo.getPaymentType()));
            orderAmountTv.setText(WayUtils.keep2Double(quickPayInfo.getTotalAmount()) + "元");
            orderStatusTv.setText(AllUtil.getByCode(quickPayInfo.getOrderStatus()));
            AllUtil allUtil = AllUtil.get(quickPayInfo.getOrderStatus());
            // The status text color comes from the AllUtil entry for the same order status code
            // used for the text above.
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(allUtil.textColor));
            payStatusTv.setText(PaymentStatusDict.getPaymentStatusName(quickPayInfo.getPaymentStatus()));
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuickPayDetailAct.this, VenueDetailAct.class);
                    intent.putExtra("venueID", quickPayInfo.getVenueID());
                    startActivity(intent);
                }
            });
            // The else branch matters because getData runs on each resume: once the status is no
            // longer 0, it clears a pay button set by an earlier response.
            if (quickPayInfo.getOrderStatus() == 0) {
                topBar.setRight("付款", -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(QuickPayDetailAct.this, PaySelect2Act.class);
                        i.putExtra("orderNo",quickPayInfo.getOrderNo());
                        startActivity(i);
                    }
                });
            } else {
                topBar.setRight("", -1, null);
            }
        }
    }

    @Override
    protected void Failed(int action, int result) {

    }

    @Override
    protected void Exception(int action, String result) {

    }

    @Override
    protected void Close() {
        // After the base close runs, the activity is also taken off the application's tracked
        // list.
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }
}
