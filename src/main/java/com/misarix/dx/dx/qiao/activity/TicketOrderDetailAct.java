/*
 * Shows one venue ticket order. It reads the order number from the launching Intent, requests the
 * order detail each time the screen resumes, and fills the bound views from the returned infobean.
 * The order status, looked up through AllUtil, decides which action the top bar's right button
 * offers (refund, pay, refund progress, or none) and whether the verify-code button is enabled. A
 * click on the verify-code button shows the code as a QR popup. A click on the top block opens the
 * venue's detail screen with the venue id saved from the last response.
 */
package com.misarix.dx.dx.qiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dx.qiao.BaseAct_popWindow;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.PaymentStatusDict;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.TicketOrderDetailInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

public class TicketOrderDetailAct extends BaseAct_popWindow {

    /**
     * Order number taken from the "orderNo" Intent extra and sent with the detail request. It is
     * null if the extra is missing.
     */
    public String orderNo;

    @InjectView(R.id.ivHead)
    CircularImage ivHead;

    @InjectView(R.id.venueNameTv)
    TextView venueNameTv;

    @InjectView(R.id.orderNameTv)
    TextView orderNameTv;

    @InjectView(R.id.orderNoTv)
    TextView orderNoTv;

    @InjectView(R.id.createTimeTv)
    TextView createTimeTv;

    @InjectView(R.id.paymentTypeTv)
    TextView paymentTypeTv;

    @InjectView(R.id.orderNum)
    TextView orderNum;

    @InjectView(R.id.orderAmountTv)
    TextView orderAmountTv;

    @InjectView(R.id.orderStatusTv)
    TextView orderStatusTv;

    @InjectView(R.id.verfiyCodeTv)
    TextView verfiyCodeTv;

    /**
     * Filled from the detail response. onClick shows the QR popup only when this is non-null and
     * non-empty, so clicks before the first response do nothing.
     */
    String verifyCode;

    @InjectView(R.id.payStatusTv)
    TextView payStatusTv;

    @InjectView(R.id.llTop)
    LinearLayout llTop;
    /**
     * Venue id from the last detail response, passed to VenueDetailAct when llTop is clicked. It
     * is null until a response has been handled.
     */
    public Integer venueID;
    @InjectView(R.id.orderPayAmountTv)
    TextView orderPayAmountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_order_detail);
        // Injection must follow setContentView so the required views exist. orderNo is read here,
        // before onResume triggers the first request.
        ButterKnife.inject(this);
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("订单详情");
        topBar.setLeftBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status after the user returns from the pay,
        // refund or progress screens started below.
        initData();
    }

    private void initData() {
        // The dialog shown here is stopped by onActionFailed and onActionException.
        dialogUtil.showDialog();
        LOG.D(orderNo);
        // getLoginRequestMap(true) supplies the login parameters, and orderNo is the one
        // order-specific field added to them.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        ActionHelper.request(1, 1, "order/venue/ticket/detail", map, this);
    }

    private void cancelOrder_refunds(String orderNo) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        ActionHelper.request(1, 1, "order/refund", pa, this);
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        dialogUtil.stopDialog();
    }

    @Override
    public void onActionException(int actionId, String exception) {
        dialogUtil.stopDialog();
    }

    @Override
    protected void Failed(int actionId, int HttpStatus) {

    }

    @Override
    protected void Exception(int actionId, String Exception) {

    }

    @Override
    protected void Success(int actionId, JSONObject root) {
        // Action id 1 carries the order detail under the key "infobean". Id 2 reports a refund
        // request: it shows a toast and removes this activity from the application's list.
        switch (actionId) {
            case 1:
                LOG.Http("订单详情" + root.toString());
                TicketOrderDetailInfo ticketOrderDetailInfo = root.getObject("infobean", TicketOrderDetailInfo.class);
                doTicketDetail(ticketOrderDetailInfo);
                break;
            case 2:
                LOG.D("退款订单成功" + root.toString());
                ZhUtils.ToastUtils.MyToast(getBaseContext(), "申请退款成功");
                MyApplication.getInstance().removeAct(this);
                break;
            default:
                break;
        }
    }

    private void doTicketDetail(final TicketOrderDetailInfo ticketOrderDetailInfo) {
        if (ticketOrderDetailInfo != null) {
            ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + ticketOrderDetailInfo.getImg(), ivHead, R.mipmap.my_headerno2);
            venueNameTv.setText(ticketOrderDetailInfo.getVenueName());
            orderNameTv.setText(ticketOrderDetailInfo.getOrderTitle());
            orderNoTv.setText(ticketOrderDetailInfo.getOrderNo());
            // The creation time arrives as a timestamp and is formatted as yyyy-MM-dd HH:mm for
            // display.
            String createTime = StrUtil.getTimeStrByTimestamp(ticketOrderDetailInfo.getCreateTime().longValue(), "yyyy-MM-dd HH:mm");
            createTimeTv.setText(createTime);
            Integer paymentType = ticketOrderDetailInfo.getPaymentType();
            verifyCode = ticketOrderDetailInfo.getVerifyCode();
            venueID = ticketOrderDetailInfo.getVenueID();
            payStatusTv.setText(PaymentStatusDict.getPaymentStatusName(ticketOrderDetailInfo.getPaymentStatus()));
            paymentTypeTv.setText(PayUtil.getPayStatus(paymentType));
            // The quantity gets an X prefix, so 2 shows as "X2". Both amounts are formatted by
            // WayUtils.keep2Double and given the 元 suffix.
            orderNum.setText("X" + ticketOrderDetailInfo.getBuyQuantity());
            orderAmountTv.setText(WayUtils.keep2Double(ticketOrderDetailInfo.getTotalAmount()) + "元");
            orderPayAmountTv.setText(WayUtils.keep2Double(ticketOrderDetailInfo.getPaymentAmount()) + "元");
            orderStatusTv.setText(AllUtil.getByCode(ticketOrderDetailInfo.getOrderStatus()));
            // AllUtil.get maps the status to a text color, a display name and cancelButtonVisible.
            // Its name replaces the text that getByCode set two lines above.
            AllUtil all = AllUtil.get(ticketOrderDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(all.textColor));
            orderStatusTv.setText(all.name);
            // Example: status 0 offers 付款, which opens PaySelect2Act. Status 4 offers 退款 and is
            // the only case that enables the verify-code button, on the _f95e00 background. Any
            // other status in this branch offers 退款 and leaves the button grey and disabled.
            if (all.cancelButtonVisible) {
                if (ticketOrderDetailInfo.getOrderStatus() != 0) {
                    topBar.setRight("退款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TicketOrderDetailAct.this, ApplyRefundsAct.class);
                            intent.putExtra("orderNo", ticketOrderDetailInfo.getOrderNo());
                            startActivity(intent);
                        }
                    });
                    if (ticketOrderDetailInfo.getOrderStatus() == 4) {
                        verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                        verfiyCodeTv.setBackgroundResource(R.color._f95e00);
                        verfiyCodeTv.setEnabled(true);

                    } else {
                        verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                        verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                        verfiyCodeTv.setEnabled(false);
                    }
                } else {
                    topBar.setRight("付款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TicketOrderDetailAct.this, PaySelect2Act.class);
                            intent.putExtra("orderNo", ticketOrderDetailInfo.getOrderNo());
                            startActivity(intent);
                        }
                    });
                    verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                    verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                    verfiyCodeTv.setEnabled(false);
                }
            } else {
                // When cancelButtonVisible is false, statuses 3 and 10 to 13 get a 进度 button that
                // opens RefundDetailsAct with the order number. Every other status gets an
                // empty-text right button whose listener is this activity's onClick.
                if (ticketOrderDetailInfo.getOrderStatus() == 3 || ticketOrderDetailInfo.getOrderStatus() == 10 ||
                        ticketOrderDetailInfo.getOrderStatus() == 11 || ticketOrderDetailInfo.getOrderStatus() == 12
                        || ticketOrderDetailInfo.getOrderStatus() == 13) {
                    topBar.setRight("进度", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TicketOrderDetailAct.this, RefundDetailsAct.class);
                            intent.putExtra("orderNo", ticketOrderDetailInfo.getOrderNo());
                            startActivity(intent);
                        }
                    });
                } else {
                    topBar.setRight("", -1, this);
                }
                // Both cases in this branch leave the verify-code button grey and disabled.
                verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                verfiyCodeTv.setEnabled(false);
            }
        }

    }

    @Override
    protected void Close() {
        super.Close();
        // After the base close, the activity is also removed from the list kept by MyApplication,
        // as Success does after a refund request.
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    public void requestInit() {

    }

    /**
     * These overrides pass straight through to BaseAct_popWindow. onClick reaches showPopupWindow
     * and QRCodeView through them.
     */
    @Override
    protected void showPopupWindow(View v, View view) {
        super.showPopupWindow(v, view);
    }

    @Override
    protected void disMissPopupWindow() {
        super.disMissPopupWindow();
    }

    @Override
    protected View QRCodeView(String content) {
        return super.QRCodeView(content);
    }

    @Override
    protected void Dialog(Activity context, String des, MyMessageAlert.TwoBtnListener listener) {
        super.Dialog(context, des, listener);
    }

    /**
     * Clicks arrive here from the listeners set in the view injector. The verify-code case needs a
     * loaded, non-empty code. The llTop case passes venueID, which may still be null before the
     * first response.
     */
    @OnClick({R.id.verfiyCodeTv, R.id.llTop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verfiyCodeTv:
                if (verifyCode != null && !verifyCode.equals("")) {
                    showPopupWindow(v, QRCodeView(verifyCode));
                }
                break;
            case R.id.llTop:
                Intent intent = new Intent(this, VenueDetailAct.class);
                intent.putExtra("venueID",venueID);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
