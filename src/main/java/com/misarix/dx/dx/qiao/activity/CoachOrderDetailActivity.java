/*
 * Shows one coach course order, loaded by the orderNo from the starting Intent, and offers the
 * next step for it. onResume requests the detail through okHttpActionHelper as action 1 on every
 * return to the screen, and Success hands the parsed infobean to doTicketDetail. doTicketDetail
 * fills the views, keeps verifyCode and coachID for onClick, and picks the top bar's right button
 * and the verify-code button's state from the order status. onClick then shows a QR popup for the
 * verify code or opens the coach's profile.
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
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.dx.qiao.BaseAct_popWindow;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.PaymentStatusDict;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.CoachOrderDetailVo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.data.ParamsUtils;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.HashMap;

public class CoachOrderDetailActivity extends BaseAct_popWindow {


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
    @InjectView(R.id.payStatusTv)
    TextView payStatusTv;
    @InjectView(R.id.llTop)
    LinearLayout llTop;

    /**
     * Read from the Intent in onCreate and sent with the detail request.
     */
    public String orderNo;
    /**
     * Set from the loaded detail and passed as the coachId extra when the top layout is tapped;
     * null until the first load succeeds.
     */
    public Integer coachID;
    /**
     * Set from the loaded detail; the verify-code tap shows a QR popup only when it is neither
     * null nor empty.
     */
    String verifyCode;
    @InjectView(R.id.orderPayAmountTv)
    TextView orderPayAmountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_order_detail);
        ButterKnife.inject(this);
        this.orderNo = getIntent().getStringExtra("orderNo");
        initView();
        // Assigned after initView but before onResume runs, which is where initData first uses it.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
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
        // Reloads on every resume, not only the first, so returning from the refund or payment
        // screen fetches the order again.
        initData();
    }

    private void initData() {
        dialogUtil.showDialog();
        LOG.D(orderNo);
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        // The 1 here is the actionId that Success routes to doTicketDetail.
        okHttpActionHelper.get(1, ParamsUtils.orderCoachCourseDetail, map, this);
    }

    private void cancelOrder_refunds(String orderNo) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        ActionHelper.request(1, 1, "order/refund", pa, this);

    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // Failure and exception callbacks only close the loading dialog; the views keep whatever
        // they showed before.
        dialogUtil.stopDialog();

    }

    @Override
    public void onActionException(int actionId, String exception) {
        dialogUtil.stopDialog();

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // infobean is parsed straight into CoachOrderDetailVo; doTicketDetail ignores a
                // null result.
                CoachOrderDetailVo coachOrderDetailInfo = object.getObject("infobean", CoachOrderDetailVo.class);
                doTicketDetail(coachOrderDetailInfo);
                break;
            case 2:
                ZhUtils.ToastUtils.MyToast(getBaseContext(), "申请退款成功");
                MyApplication.getInstance().removeAct(this);
                break;
        }
    }

    private void doTicketDetail(final CoachOrderDetailVo coachOrderDetailInfo) {
        if (coachOrderDetailInfo != null) {
            //教练信息
            ImageLoadHelper.loadPic(this, coachOrderDetailInfo.getCoachImg(), ivHead, R.mipmap.my_headerno2);
            venueNameTv.setText(coachOrderDetailInfo.getCoachName());
            //订单信息
            orderNameTv.setText(coachOrderDetailInfo.getOrderTitle());
            orderNoTv.setText(coachOrderDetailInfo.getOrderNo());
            // getCreateTime must be non-null here, since longValue is called on it.
            String createTime = StrUtil.getTimeStrByTimestamp(coachOrderDetailInfo.getCreateTime().longValue(), "yyyy-MM-dd HH:mm");
            createTimeTv.setText(createTime);
            Integer paymentType = coachOrderDetailInfo.getPaymentType();
            verifyCode = coachOrderDetailInfo.getVerifyCode();
            coachID = coachOrderDetailInfo.getCoachID();
            payStatusTv.setText(PaymentStatusDict.getPaymentStatusName(coachOrderDetailInfo.getPaymentStatus()));
            paymentTypeTv.setText(PayUtil.getPayStatus(paymentType));
            // Quantity is shown with an X prefix, e.g. 2 becomes "X2"; both amounts go through
            // keep2Double and gain the 元 suffix.
            orderNum.setText("X" + coachOrderDetailInfo.getPurchaseQuantity());
            orderAmountTv.setText(WayUtils.keep2Double(coachOrderDetailInfo.getTotalAmount()) + "元");
            orderPayAmountTv.setText(WayUtils.keep2Double(coachOrderDetailInfo.getPaymentAmount()) + "元");
            //订单状态
            orderStatusTv.setText(AllUtil.getByCode(coachOrderDetailInfo.getOrderStatus()));
            // AllUtil.get supplies the colour, label and cancelButtonVisible flag for the status;
            // its name replaces the text set just above, so that is what the user sees.
            AllUtil instance = AllUtil.get(coachOrderDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(instance.textColor));
            orderStatusTv.setText(instance.name);
            //是否可以取消
            if (instance.cancelButtonVisible) {
                if (coachOrderDetailInfo.getOrderStatus() != 0) {
                    topBar.setRight("退款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent x = new Intent(CoachOrderDetailActivity.this, ApplyRefundsAct.class);
                            x.putExtra("orderNo", coachOrderDetailInfo.getOrderNo());
                            startActivity(x);
                        }
                    });

                    // Only status 4 turns the verify-code button orange and clickable; every other
                    // path through this method leaves it grey and disabled.
                    if (coachOrderDetailInfo.getOrderStatus() == 4) {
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
                            Intent i = new Intent(CoachOrderDetailActivity.this, PaySelect2Act.class);
                            i.putExtra("orderNo", coachOrderDetailInfo.getOrderNo());
                            startActivity(i);
                        }
                    });

                    verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                    verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                    verfiyCodeTv.setEnabled(false);
                }

            } else {
                // Without cancelButtonVisible, statuses 3 and 10 to 13 get a progress button to
                // RefundDetailsAct; for example status 12 shows it, while a status outside that
                // set gets an empty label with this activity as its listener.
                if ((coachOrderDetailInfo.getOrderStatus() == 3)
                        || coachOrderDetailInfo.getOrderStatus() == 10
                        || coachOrderDetailInfo.getOrderStatus() == 11
                        || coachOrderDetailInfo.getOrderStatus() == 12
                        || coachOrderDetailInfo.getOrderStatus() == 13

                        ) {
                    topBar.setRight("进度", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent x = new Intent(CoachOrderDetailActivity.this, RefundDetailsAct.class);
                            x.putExtra("orderNo", coachOrderDetailInfo.getOrderNo());
                            startActivity(x);
                        }
                    });
                } else {
                    topBar.setRight("", -1, this);
                }
                verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                verfiyCodeTv.setEnabled(false);

            }
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {


    }

    @Override
    protected void Exception(int actionId, String exception) {


    }

    @Override
    protected void Close() {
        // After the superclass close, also drops this screen from MyApplication's activity list.
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    @Override

    public void requestInit() {

    }


    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void showPopupWindow(View v, View qrcodeView) {
        super.showPopupWindow(v, qrcodeView);
    }

    @Override
    protected void disMissPopupWindow() {
        super.disMissPopupWindow();
    }

    @Override
    protected View QRCodeView(String verifyCode) {
        return super.QRCodeView(verifyCode);
    }

    @Override
    protected void Dialog(Activity activity, String text, MyMessageAlert.TwoBtnListener listener) {
        super.Dialog(activity, text, listener);
    }

    @Override
    @OnClick({R.id.verfiyCodeTv, R.id.llTop})
    public void onClick(View view) {
        // Both injected click targets land here and are told apart by view id.
        switch (view.getId()) {
            case R.id.verfiyCodeTv:
                // Nothing happens for a null or empty code, so no empty QR popup is built.
                if (verifyCode != null && !verifyCode.equals("")) {
                    showPopupWindow(view, QRCodeView(verifyCode));
                }

                break;
            case R.id.llTop:
                Intent intent = new Intent(this, CoachDetailActivity.class);
                // coachID may still be null if the detail has not loaded yet; it is put into the
                // Intent as it is.
                intent.putExtra("coachId", coachID);
                startActivity(intent);
                break;

        }
    }
}
